/*
 * A mutable pair of int coordinates; the no-argument constructor leaves both at 0.
 */
package com.garralio.ninjaminer.utils;

public class PointInt {
	public int x, y;

	public PointInt() {
	}

	public PointInt(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
