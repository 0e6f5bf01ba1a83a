package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.activity.Game.DamageType;

/* EntityEnemy handles all enemies as interactive Entities. */
public abstract class EntityEnemy extends Entity {

	/* Although methods like hitTest, update and render can be abstract and overridden, certain setup methods specific
	 * to the enemy should be implemented in the respective enemy class itself. */
	protected float eX, eY;

	/* Most enemies tend to have no animation supplied to them in the constructor */
	public EntityEnemy(int x, int y) {
		super(x, y);
		eX = x;
		eY = y;
	}

	/* Used when an animation is necessary at initialisation. */
	public EntityEnemy(Array<AtlasRegion> areg, int x, int y) {
		super(areg, x, y, 1);
		eX = x;
		eY = y;
	}

	@Override
	protected void updateRenderPosition(AtlasRegion ar, float scale) {
		// The scale argument is ignored here, and only the render size is set; width, height and
		// rX are left to the subclass and render.
		rWidth = ar.originalWidth * Level.SCALE;
		rHeight = ar.originalHeight * Level.SCALE;
	}

	@Override
	public void render(SpriteBatch batch) {
		x = (int) eX;
		y = (int) eY;
		rX = x - rWidth / 2 + dX;
		rY = y - rHeight / 2 + dY;
		if (inBounds())
			batch.draw(animation.getKeyFrame(Game.fDT), rX, rY, rWidth, rHeight);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		eX = x;
		eY = y;
	}

	@Override
	public void restoreY() {
		super.restoreY();
		// eY is resynced so that the next render does not snap y back to the old float position.
		eY = y;
	}

	@Override
	public void alterY(int i) {
		super.alterY(i);
		eY = y;
	}

	public abstract void init();

	public abstract DamageType getDamageType();

	public abstract void setBounds(Level level);

	public abstract void update();

	public abstract boolean hitTest(Entity e);
}
