/*
 * A key pickup whose shared frames are attached at scale 1 on its first render, then drawn by
 * Entity.render.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class EntityKey extends Entity {

	public static Array<AtlasRegion> frames;

	public EntityKey(int x, int y) {
		super(x, y);
	}

	@Override
	public void render(SpriteBatch batch) {
		if (animation == null)
			setFrames(frames, 1);
		super.render(batch);
	}

}
