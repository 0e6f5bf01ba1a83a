/*
 * A gold pickup that attaches its animation on first render, at 0.8 scale and always playing
 * backwards.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class EntityGold extends Entity {

	public static Array<AtlasRegion> reg;
	public byte type;

	public EntityGold(int x, int y) {
		super(x, y);
	}

	public void init(byte type) {
		// The type argument is not used; every gold piece gets the same frames.
		setFrames(reg, 0.8f);
		animation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
	}

	@Override
	public void render(SpriteBatch batch) {
		if (animation == null)
			init(type);
		super.render(batch);
	}

}
