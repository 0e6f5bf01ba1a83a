package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.Game;

/* The Entity class abilities are split between conventional (static) and interactive (animated) entities from the level.
 * Entity is the parent class which grants graphical drawing and animation abilities. */
public class Entity {

	public int x, y, cX, cY, sX, sY, width, height;
	protected float rX, rY, rWidth, rHeight, dX, dY;
	protected Animation<TextureRegion> animation;

	/* This constructor should be called when the Entity requires to be rendered as part of an animation. */
	public Entity(Array<AtlasRegion> areg, int x, int y, float scale) {
		this.x = x;
		this.y = y;
		sX = x;
		sY = y;
		// The cell coordinates are the pixel position divided by the 32-pixel tile size; for
		// example, x = 100 gives cX = 3.
		cX = x / 32;
		cY = y / 32;
		setFrames(areg, scale);
	}

	/* Doesn't supply the render method with a list of animation frames yet.
	 * Used by Entities who do not generally need to be animated right from the beginning */
	public Entity(int x, int y) {
		this.x = x;
		this.y = y;
		sX = x;
		sY = y;
		cX = x / 32;
		cY = y / 32;
	}

	/* Initialises the animation and updates the render x and y coordinates. */
	public void setFrames(Array<AtlasRegion> areg, float scale) {
		animation = new Animation<TextureRegion>(0.05f, areg);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		updateRenderPosition(areg.get(0), scale);
	}

	protected void updateRenderPosition(AtlasRegion ar, float scale) {
		// Every size is scaled by 0.53333336 times the scale; for example, a 60-pixel frame at
		// scale 1 is drawn 32 wide.
		rWidth = ar.originalWidth * Level.SCALE * scale;
		rHeight = ar.originalHeight * Level.SCALE * scale;
		rX = x - rWidth / 2 + dX;
		rY = y - rHeight / 2 + dY;
		width = (int) rWidth; // width of sprite equal to the width of each frame
		height = (int) rHeight; // height of sprite equal to the height of each frame
	}

	public void render(SpriteBatch batch) {
		if (inBounds())
			batch.draw(animation.getKeyFrame(Game.fDT), rX, rY, rWidth, rHeight);
	}

	/* Re-usable hitTest functionality which can be implemented by every interactive Entity. */
	public static boolean hitTest(Entity e1, Entity e2) {
		// This is an axis-aligned box overlap measured from the centres: the two centres must be
		// closer than half the summed widths on x and half the summed heights on y.
		return (Math.abs(e1.x - e2.x) < (e1.width + e2.width) / 2 && Math.abs(e1.y - e2.y) < (e1.height + e2.height) / 2);
	}

	public boolean inBounds() {
		final int hw = width / 2;
		final int hh = height / 2;
		// The check tests the half-size box around the centre against the viewport edges, so an
		// entity with zero width counts only when its centre is inside.
		return (x + hw > Viewport.x1 && y + hh > Viewport.y1 && x - hw < Viewport.x2 && y - hh < Viewport.y2);
	}

	public void restoreY() {
		y = sY;
		cY = y / 32;
		rY = y - rHeight / 2 + dY;
	}

	public void alterY(int i) {
		y += i;
		// The render y is shifted by the same amount as y rather than recomputed, so any dY offset
		// is kept.
		rY += i;
		cY = y / 32;
	}
}
