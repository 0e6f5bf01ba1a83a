/*
 * Holds a rectangle as a center point plus half extents, and tests whether a point lies inside it,
 * edges included.
 */
package com.garralio.ninjaminer.ui;

public class TouchZone { 
	public float x;
	public float y;
	public float halfWidth;
	public float halfHeight;
	
	public TouchZone(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		halfWidth = width * 0.5f;
		halfHeight = height * 0.5f;
	}
	
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public boolean test(float x, float y) {
		return (Math.abs(this.x - x) <= halfWidth && Math.abs(this.y - y) <= halfHeight);
	}
}
