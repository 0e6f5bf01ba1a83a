/*
 * Draws a portal as two copies of one coloured region: an outer ring and a smaller inner one
 * spinning the opposite way. The region is chosen from prop on first render, and the draw corners
 * rX, rY, iX and iY are kept in step whenever the portal moves.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.garralio.ninjaminer.activity.Game;

public class EntityPortal extends Entity {

	public static AtlasRegion p, b, g, r;
	private final static float outerSize = 32.533337f, innerSize = 16.0f;
	private float rotation, iX, iY;
	public byte prop;
	private AtlasRegion reg;

	public EntityPortal(int x, int y, byte type) {
		super(x, y);
		prop = type;
		rX = x - outerSize / 2;
		rY = y - outerSize / 2;
		iX = x - innerSize / 2;
		iY = y - innerSize / 2;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		rX = x - outerSize / 2;
		rY = y - outerSize / 2;
		iX = x - innerSize / 2;
		iY = y - innerSize / 2;
	}

	@Override
	public void restoreY() {
		super.restoreY();
		rY = y - outerSize / 2;
		iY = y - innerSize / 2;
	}

	@Override
	public void alterY(int i) {
		super.alterY(i);
		// super.alterY already shifts rY, so only the inner corner needs the same offset.
		iY += i;
	}

	public void init() {
		switch (prop) {
			case Level.PROP_R:
				reg = r;
				break;
			case Level.PROP_G:
				reg = g;
				break;
			case Level.PROP_B:
				reg = b;
				break;
			case Level.PROP_P:
				reg = p;
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		if (reg == null)
			init();
		// One full turn per unit of Game.fDT; the inner layer uses the negated angle.
		rotation = Game.fDT * 360;
		batch.draw(reg, rX, rY, outerSize / 2, outerSize / 2, outerSize, outerSize, 1, 1, rotation);
		batch.draw(reg, iX, iY, innerSize / 2, innerSize / 2, innerSize, innerSize, 1, 1, -rotation);
	}
}
