package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base of every UI element. The position is relative to the parent, when there is one, and
 * getX/getY add up the parents' positions to give the absolute point.
 */
public abstract class UIElement {

	protected float x, y;
	protected float width, height;
	protected UIElement parent;
	protected boolean visible = true;

	public abstract void render(SpriteBatch sb);

	/** Polls the touch state of GameInput; elements that take no touch keep this empty. */
	public void onTouchEvent() {
	}

	public float getX() {
		// A child at 5 under a parent at 10 gives 15. A parent chain must hold no cycle, or this
		// recursion never ends.
		return parent == null ? x : parent.getX() + x;
	}

	public float getY() {
		return parent == null ? y : parent.getY() + y;
	}

	/**
	 * The position relative to the parent, with no parents added.
	 */
	public float getOwnX() {
		return x;
	}

	public float getOwnY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setParent(UIElement parent) {
		this.parent = parent;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Elements start visible.
	 */
	public void show() {
		visible = true;
	}
}
