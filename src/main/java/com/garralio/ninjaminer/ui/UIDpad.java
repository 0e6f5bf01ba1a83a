/*
 * An on-screen direction pad near the Screen.x1/Screen.y2 corner that turns a fresh touch inside
 * its circle into one of four key codes stored in GameInput.lastKey. Its size scales with the
 * physical pixel density and is fixed at construction. Touches are read from GameInput's shared
 * fields, and only while State.dpad is on.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UIDpad extends UIElement {
	private final static float offset = -5;

	private final Sprite spr;
	private final float radius;
	private final float x;
	private final float y;

	public UIDpad(TextureAtlas atlas) {
		// The ratio of 2.2 cm worth of pixels to screen height is clamped to 0.15–0.35; 60 pixels
		// per cm on a 720-high screen gives 0.183.
		float scale = 2.2f * Gdx.graphics.getPpcX() / Screen.height;
		if (scale < 0.15f)
			scale = 0.15f;
		else if (scale > 0.35f)
			scale = 0.35f;
		this.radius = Screen.borderHeight * scale;

		// The negative offset puts the centre 5 units closer to the corner than one radius in from
		// the edges.
		x = Screen.x1 + offset + radius;
		y = Screen.y2 - offset - radius;

		spr = new Sprite(atlas.findRegion("dpad"));
		spr.setOrigin(spr.getWidth() / 2f, spr.getHeight() / 2f);
		// Scaled so that the drawn pad is 90% of the touch circle's diameter.
		spr.setScale(0.9f * (radius * 2 / spr.getWidth()));
		spr.setPosition(x - spr.getWidth() / 2, y - spr.getHeight() / 2);
	}

	@Override
	public void render(SpriteBatch sb) {
		if (State.dpad)
			spr.draw(sb);
	}

	@Override
	public void onTouchEvent() {
		if (State.dpad) {
			if (GameInput.justPressed) {
				Gdx.app.log("Dpad", "Pressed");
				float distance = Utils.getDistance(x, y, GameInput.tX,
						GameInput.tY);
				if (distance < radius) {
					float direction = Utils.getDirection2(x, y, GameInput.tX,
							GameInput.tY);
					if (direction < 0)
						direction += MathUtils.PI2;

					// After normalising to 0..2π, adding π/4 centres each quarter sector on an
					// axis. The result spans π/4..9π/4, so case 4 is the tail of the right sector.
					// A touch at π/2 becomes 3π/4, which gives index 1.
					direction += MathUtils.PI / 4;
					Gdx.app.log("Dpad", "In radius: " + direction);
					// Quarter sectors: right, up, left, down (game's own key codes)
					switch (MathUtils.floor(direction / (MathUtils.PI / 2f))) {
					case 0:
					case 4:
						GameInput.lastKey = GameInput.RIGHT;
						break;
					case 1:
						GameInput.lastKey = GameInput.UP;
						break;
					case 2:
						GameInput.lastKey = GameInput.LEFT;
						break;
					case 3:
						GameInput.lastKey = GameInput.DOWN;
						break;
					}
				}
			}
		}
	}
}
