/*
 * Draws a lantern from one shared region sized once by initLantern; init then places each lantern
 * centred and shifted 7 units in y, and render draws it without a viewport check.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class EntityLantern extends Entity {

	public static AtlasRegion frame;
	private static float lWidth, lHeight, lOrigX, lOrigY;
	private float rotation = 0;

	public EntityLantern(int x, int y) {
		super(x, y);
	}

	public static void initLantern(AtlasRegion reg) {
		frame = reg;
		lWidth = reg.originalWidth * Level.SCALE;
		lHeight = reg.originalHeight * Level.SCALE;
		lOrigX = lWidth / 2;
		// The rotation origin sits at the horizontal centre of the sprite's y=0 edge.
		lOrigY = 0;
	}

	public void init() {
		rX = x - lWidth / 2;
		rY = y - lHeight / 2 - 7;
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.draw(frame, rX, rY, lOrigX, lOrigY, lWidth, lHeight, 1, 1, rotation);
	}

}
