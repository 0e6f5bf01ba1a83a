/*
 * A collectible gem whose colour is picked from four atlas sequences and which loads its animation
 * lazily on first render.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class EntityGem extends Entity {

	public static Array<AtlasRegion> gemR, gemG, gemB, gemP;
	public byte type;

	public EntityGem(int x, int y) {
		super(x, y);
	}

	public void randomGem(Level level) {
		final int r = MathUtils.random(1, 4);
		// Writing r into the cell's prop keeps the level's record of the gem colour in step with
		// this entity.
		level.cell[cX][cY].prop = (byte) r;
		type = (byte) r;
		init(type);
	}

	public void init(byte type) {
		switch (type) {
			case Level.PROP_R:
				setFrames(gemR, 0.8f);
				break;
			case Level.PROP_G:
				setFrames(gemG, 0.8f);
				break;
			case Level.PROP_B:
				setFrames(gemB, 0.8f);
				break;
			case Level.PROP_P:
				setFrames(gemP, 0.8f);
		}
		// random(2) returns 0 to 2, so about one gem in three plays backwards.
		if (MathUtils.random(2) == 0)
			animation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
	}

	@Override
	public void render(SpriteBatch batch) {
		if (animation == null)
			init(type);
		super.render(batch);
	}
}
