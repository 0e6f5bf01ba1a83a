/*
 * Moves an enemy back and forth along its tile row between two turning points. setBounds must run
 * first to set leftX and rightX; update then shifts eX by SPEED per call and reverses at each
 * point, and render copies eX and eY into x and y before drawing the sprite mirrored by direction.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.activity.Game.DamageType;

public class EntityBat extends EntityEnemy {

	private final static float SPEED = 1f;
	public final static DamageType damageType = Game.DamageType.BAT;
	public static Array<AtlasRegion> frames;
	private boolean right;
	private int leftX, rightX;

	public EntityBat(int x, int y, boolean right) {
		super(x, y);
		this.right = right;
		// This 12x12 box stays the hit and culling size, since EntityEnemy's updateRenderPosition
		// sets only rWidth and rHeight.
		width = 12;
		height = 12;
	}

	@Override
	public DamageType getDamageType() {
		return Game.DamageType.BAT;
	}

	@Override
	public void init() {
		setFrames(frames, 1);
	}

	/* Performs a programmatic trace of the bounds. Will continue until blocked by a solid tile or a
	 * state-specific tile */
	@Override
	public void setBounds(Level level) {
		final int cX = x / 32;
		final int cY = y / 32;
		for (int j = cX; j < Level.width - 1; j++) {
			LevelCell cellRef = level.cell[j + 1][cY];
			switch (cellRef.item) {
				case Level.BLOCK_WALL:
				case Level.BLOCK_T_RU:
				case Level.BLOCK_T_LU:
				case Level.BLOCK_T_LD:
				case Level.BLOCK_T_RD:
					// A wall with a positive prop whose button is active is treated as open: break
					// leaves only the switch, and the scan moves on to the next column.
					if (cellRef.item == Level.BLOCK_WALL && cellRef.prop > 0 && level.isButtonActive(cellRef.prop, cX, cY))
						break;
					// Example: x=100 gives cX=3; a wall in column 5 is met at j=4, so rightX=148.
					// Setting j to Level.width ends the loop.
					rightX = j * 32 + 20;
					j = Level.width;
				default:
			}
		}

		for (int j = cX; j >= 1; j--) {
			LevelCell cellRef = level.cell[j - 1][cY];
			switch (cellRef.item) {
				case Level.BLOCK_WALL:
				case Level.BLOCK_T_RU:
				case Level.BLOCK_T_LU:
				case Level.BLOCK_T_LD:
				case Level.BLOCK_T_RD:
					if (cellRef.item == Level.BLOCK_WALL && cellRef.prop > 0 && level.isButtonActive(cellRef.prop, cX, cY))
						break;
					leftX = j * 32 + 12;
					j = 0;
				default:
			}
		}
	}

	@Override
	public void update() {
		if (animation == null)
			init();
		if (right) {
			eX += SPEED;
			if (eX >= rightX)
				right = false;
		} else {
			eX -= SPEED;
			if (eX <= leftX)
				right = true;
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		x = (int) eX;
		y = (int) eY;
		rX = x - rWidth / 2 + dX;
		rY = y - rHeight / 2 + dY;;
		if (inBounds())
			batch.draw(animation.getKeyFrame(Game.fDT), rX, rY, rWidth / 2, rHeight / 2, rWidth, rHeight, right ? 1 : -1, 1, 0f);
	}

	@Override
	public boolean hitTest(Entity e) {
		return Entity.hitTest(this, e);
	}

}
