/*
 * Tracks the camera's visible world rectangle and the range of 32-pixel tiles inside it, with an
 * optional short shake. Call setBounds to centre the rectangle on x and y, then update to turn it
 * into tile indices clamped to the level.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.utils.Screen;

public class Viewport {
	public static int startX, startY, endX, endY;
	public static float x, y, x1, y1, x2, y2, scale = 0.75f, dX, dY;

	private static byte shaking = 0;

	public static void shake(final byte amount) {
		shaking = amount;
	}

	public static void update() {
		startX = (int) (x1 / 32f);
		if (startX < 0) startX = 0;
		endX = (int) (x2 / 32f);
		if (endX > Level.width - 1) endX = Level.width - 1;
		// Takes one extra row below y1; for example, y1 = 100 gives 3 - 1 = 2.
		startY = (int) (y1 / 32f) - 1;
		if (startY < 0) startY = 0;
		endY = (int) (y2 / 32f);
		if (endY > Level.height - 1) endY = Level.height - 1;
	}

	public static void setBounds() {
		x1 = x - Screen.modulatedWidth * scale / 2f;
		x2 = x + Screen.modulatedWidth * scale / 2f;
		y1 = y - Screen.modulatedHeight * scale / 2f;
		y2 = y + Screen.modulatedHeight * scale / 2f;
		if (shaking > 0) {
			// The offset lies in [0, shaking + 4). It is applied after the bounds are set, so it
			// shows on the next call.
			x += (MathUtils.random(shaking) + 4) * MathUtils.random();
			y += (MathUtils.random(shaking) + 4) * MathUtils.random();
			shaking--;
		}
	}
}
