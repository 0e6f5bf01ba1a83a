/*
 * A star entity with shared frames; its constructor only sets position, attaching no animation.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class EntityStar extends Entity {

	public static Array<AtlasRegion> frames;

	public EntityStar(int x, int y) {
		super(x, y);
	}
}
