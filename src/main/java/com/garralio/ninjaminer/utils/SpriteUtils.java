/*
 * Helpers for centring a sprite's rotation origin and for loading an atlas with every region
 * flipped vertically.
 */
package com.garralio.ninjaminer.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class SpriteUtils
{
	public static void setOriginCenter(Sprite sprite)
	{
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
	}

	public static TextureAtlas loadAtlas(String filename)
	{
		TextureAtlas atlas = new TextureAtlas(filename);
		Array<TextureAtlas.AtlasRegion> sprites = atlas.getRegions();

		// Flipping happens once at load; flipping a region again would undo it.
		for(int idx = 0; idx < sprites.size; ++idx)
			sprites.get(idx).flip(false, true);

		return atlas;
	}
}
