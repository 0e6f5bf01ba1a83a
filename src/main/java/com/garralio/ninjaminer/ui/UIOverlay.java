/*
 * Fading full-screen overlay: each render steps alpha toward maximum or toward 0 depending on dir,
 * then draws the tinted region over the screen bounds.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.utils.Screen;

/**
 * Fading overlay drawn over the whole screen
 *
 */
public class UIOverlay extends UIElement {
	public static final byte DARKEN = 0, LIGHTEN = 1;
	/**
	 * Starts at 0.5 with dir LIGHTEN, so a new overlay fades out unless darkened.
	 */
	private float alpha = 0.5f;
	private float maximum = 0.5f;
	public byte dir = LIGHTEN;
	private TextureRegion reg;
	
	public UIOverlay(TextureRegion reg) {
		this.reg = reg;
	}
	
	@Override
	public void render(SpriteBatch sb) {
		if (dir == DARKEN) {
			if (alpha < maximum) {
				// Fixed step per render call, not per second: from 0 to 0.5 takes 20 frames.
				alpha += 0.025f;
				if (alpha > maximum) alpha = maximum;
			}
		} else {
			if (alpha > 0) {
				alpha -= 0.025f;
				if (alpha < 0) alpha = 0f;
			}
		}
		
		if (alpha != 0f) {
			sb.setColor(1f, 1f, 1f, alpha);
			sb.draw(reg, Screen.x1, Screen.y1, Screen.borderWidth, Screen.borderHeight);
			// Resets the batch color so later draws are not tinted.
			sb.setColor(1f, 1f, 1f, 1f);
		}
	}
	
	public void turnOn() {
		dir = DARKEN;
		// Jumps straight to full darkness without fading.
		alpha = maximum;
	}
	
	public void setMaximum(float m) {
		maximum = m;
	}
	
	public void turnDark() {
		dir = DARKEN;
	}
	
	public void turnLight() {
		dir = LIGHTEN;
	}
	
	public void turnOff() {
		dir = LIGHTEN;
		alpha = 0f;
	}
	
	public boolean isDark() {
		return (alpha >= maximum);
	}
	
	public boolean isWhite() {
		return (alpha <= 0f);
	}
}
