/*
 * Moves an enemy up and down along its tile column between two turning points found by setBounds,
 * which must run before update. update shifts eY by SPEED per call, reverses at downY and upY, and
 * switches the animation to play forwards going down and backwards going up. render copies eY into
 * y and mirrors the sprite horizontally by direction.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.activity.Game.DamageType;

public class EntitySpider extends EntityEnemy {

	private static final float SPEED = 0.8f;
	public static final DamageType damageType = Game.DamageType.SPIDER;
	public static Array<AtlasRegion> frames;
	private boolean down;
	private int downY, upY;

	public EntitySpider(int x, int y, boolean dir) {
		super(x, y);
		down = dir;
		width = 12;
		// This 12x12 box stays the hit and culling size; the sprite size only sets rWidth and
		// rHeight.
		height = 12;
	}

	@Override
	public DamageType getDamageType() {
		return Game.DamageType.SPIDER;
	}

	@Override
	public void update() {
		if (animation == null)
			init();
		if (down) {
			eY += SPEED;
			if (eY >= downY) {
				down = false;
				animation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
			}
		} else {
			eY -= SPEED;
			if (eY <= upY) {
				down = true;
				animation.setPlayMode(Animation.PlayMode.LOOP);
			}
		}
	}

	@Override
	public void init() {
		setFrames(frames, 1);
	}

	@Override
	public void setBounds(Level level) {
		final int cX = x / 32;
		final int cY = y / 32;
		for (int i = cY; i < Level.height - 1; i++) {
			LevelCell cellRef = level.cell[cX][i + 1];
			switch (cellRef.item) {
				case Level.BLOCK_WALL:
				case Level.BLOCK_T_RU:
				case Level.BLOCK_T_LU:
				case Level.BLOCK_T_LD:
				case Level.BLOCK_T_RD:
				// Unlike the bat, the spider also stops at breakable barriers.
				case Level.BLOCK_TOOL_BREAKABLE:
					// An active-button wall counts as open, so the scan continues past it.
					if (cellRef.item == Level.BLOCK_WALL && cellRef.prop > 0 && level.isButtonActive(cellRef.prop, cX, cY))
						break;
					// Example: y=100 gives cY=3; a wall in row 6 is met at i=5, so downY=180.
					// Setting i to Level.height ends the loop.
					downY = i * 32 + 20;
					i = Level.height;
				default:
			}
		}
		for (int i = cY; i >= 1; i--) {
			LevelCell cellRef = level.cell[cX][i - 1];
			switch (cellRef.item) {
				case Level.BLOCK_WALL:
				case Level.BLOCK_T_RU:
				case Level.BLOCK_T_LU:
				case Level.BLOCK_T_LD:
				case Level.BLOCK_T_RD:
				case Level.BLOCK_TOOL_BREAKABLE:
					if (cellRef.item == Level.BLOCK_WALL && cellRef.prop > 0 && level.isButtonActive(cellRef.prop, cX, cY))
						break;
					// Same rule upward: with cY=3 and a wall in row 1, i=2 gives upY=76.
					upY = i * 32 + 12;
					i = 0;
				default:
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		x = (int) eX;
		y = (int) eY;
		rX = x - rWidth / 2 + dX;
		rY = y - rHeight / 2 + dY;
		if (inBounds())
			batch.draw(animation.getKeyFrame(Game.fDT), rX, rY, rWidth / 2, rHeight / 2, rWidth, rHeight,
					down ? 1 : -1, 1, 0f);
	}

	@Override
	public boolean hitTest(Entity e) {
		return Entity.hitTest(this, e);
	}

}
