/*
 * A spinning axe that stays at its spawn point and turns SPEED degrees per update call, in one of
 * two directions chosen by prop. Its hit test checks only the blade point RADIUS units from the
 * pivot.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.activity.Game.DamageType;
import com.garralio.ninjaminer.utils.Utils;

public class EntityDAxe extends EntityEnemy {

	public static TextureAtlas.AtlasRegion frame;
	private static final float axisX = 18.133335f, axisY = 42.133335f, RADIUS = 32.0f, SPEED = 5f, SIZE = 200.0f;
	private int sign;
	private float rotation = 0.0f;

	public EntityDAxe(int x, int y, byte prop) {
		super(x, y);
		// prop 3 turns the axe with positive angles; any other value turns it negatively and also
		// flips the sprite vertically in render.
		sign = prop == 3 ? 1 : -1;
	}

	@Override
	public DamageType getDamageType() {
		return Game.DamageType.DAXE;
	}

	@Override
	public void update() {
		rotation += sign * SPEED;
		if (rotation > 360f)
			rotation -= 360f;
		else if (rotation < -360f)
			rotation += 360f;
	}

	@Override
	public void init() {
		// Offsets the draw position by the pivot (axisX, axisY) so the sprite rotates around the
		// spawn point x, y.
		rX = x - axisX;
		rY = y - axisY;
		rWidth = frame.getRegionWidth() * Level.SCALE;
		rHeight = frame.getRegionHeight() * Level.SCALE;
	}

	@Override
	public void alterY(int i) {
		super.alterY(i);
	}

	@Override
	public void restoreY() {
		super.restoreY();
		// Resets rY with the pivot offset instead of Entity's half-height centring.
		rY = y - axisY;
	}

	@Override
	public void setBounds(Level level) {}

	@Override
	public void render(SpriteBatch batch) {
		if (inBounds()) {
			if (rWidth == 0.0f)
				init();
			batch.draw(frame, rX, rY, axisX, axisY, rWidth, rHeight, 1.0f, sign, rotation);
		}
	}

	@Override
	public boolean hitTest(Entity e) {
		final float tX = x + MathUtils.cosDeg(rotation) * RADIUS;
		final float tY = y + MathUtils.sinDeg(rotation) * RADIUS;
		return Utils.getDistanceNoSqrt(tX, tY, e.x, e.y) <= SIZE;
	}
}
