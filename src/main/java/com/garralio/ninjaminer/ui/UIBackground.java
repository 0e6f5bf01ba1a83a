/*
 * Wraps a prepared sprite as a UIImage, passing zero for both other constructor arguments.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class UIBackground extends UIImage {
	
	public UIBackground(Sprite sprite) {
		super(sprite, 0, 0);
	}
}
