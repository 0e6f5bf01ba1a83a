/*
 * A horizontal swipe carousel of set icons with page dots. Children are laid out space (450) units
 * apart relative to this element. Dragging moves x; on release, the nearest page, pushed by the
 * last drag speed, becomes focused, and x then eases toward it. When doTouch is set, render also
 * polls input, so touches are handled every frame.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;

public class UISetBrowser extends UIElement {

	protected Array<UIElement> elements = new Array<UIElement>();
	private boolean touch = true;
	private float destX = 0;
	/**
	 * Taken from the saved selection when the browser is created.
	 */
	private int focusedSet = State.set;
	private float pTX;
	private float tSpeedX;
	private float startX;
	private float space;
	private Sprite dotFilled, dotEmpty;
	public boolean doTouch;		//if we want it to perform touch events or we want it static, viewing only
	
	public UISetBrowser (TextureAtlas atlas) {
		setPosition(Screen.modulatedWidth/2f, Screen.modulatedHeight/2f);
		// The position of page 0; page i is focused when x equals startX minus i times space.
		startX = x;
		space = 450f;
		dotFilled = new Sprite(atlas.findRegion("dotFilled"));
		dotFilled.setScale(0.80f);
		dotFilled.setOrigin(dotFilled.getWidth()/2f, dotFilled.getHeight()/2f);
		dotEmpty = new Sprite(atlas.findRegion("dotEmpty"));
		dotEmpty.setOrigin(dotEmpty.getWidth()/2f, dotEmpty.getHeight()/2f);
		dotEmpty.setScale(0.80f);
	}
	
	@Override
	public void onTouchEvent () {
		for (UIElement e : elements) {
			// Children get the input first, so a tap on an icon still works while the browser
			// tracks the drag.
			e.onTouchEvent();
		}
		if (GameInput.justPressed) {
			touch = true;
			tSpeedX = 0;
			pTX = GameInput.tX;
		}
		if (GameInput.dragged) {
			float speedX = GameInput.tX-pTX;
			x += speedX;
			tSpeedX = speedX;
			pTX = GameInput.tX;
		}
		if (GameInput.justReleased) {
			touch = false;
			// Example: with x 500 left of startX and a last drag speed of -10, the result is
			// -round((-500-150)/450) = -round(-1.44) = 1.
			focusedSet = -Math.round((x-startX+tSpeedX*15f)/space);
			// Clamps the page into the range of existing children.
			if (focusedSet<0) focusedSet = 0;
			else if (focusedSet>=elements.size) focusedSet = elements.size-1;
			destX = startX-focusedSet*space;
		}
	}
	
	@Override
	public void render (SpriteBatch sb) {
		if (doTouch) onTouchEvent();
		// Decays the kept drag speed by 5% each frame.
		tSpeedX *= 0.95;
		// Moves a fifth of the remaining gap each frame, giving an easing slide toward destX.
		if (!touch) x += (destX-x)/5f;
		for (UIElement e : elements) {
			e.render(sb);
		}
		renderDots(sb);
	}

	public void addChild (UIElement e) {
		// Placed at index times space, so the order of addChild calls sets the page order.
		e.setX(elements.size*space);
		elements.add(e);
		e.setParent(this);
	}
	
	public int getFocused () {
		return focusedSet;
	}

	public void setFocused (int set) {
		focusedSet = set;
		// Jumps without animation by moving both x and destX.
		x = startX-focusedSet*space;
		destX = x;
	}
	
	private void renderDots (SpriteBatch sb) {
		// Dots are 40 apart and centred on screen; with 3 sets, their centres are at the screen
		// centre and 40 units to each side.
		float sX = Screen.modulatedWidth/2f-elements.size*20f;
		float sY = Screen.y2-25f;
		for (int i=0; i<elements.size; i++) {
			if (focusedSet==i) {
				dotFilled.setPosition(sX+20f+i*40f-dotFilled.getWidth()/2f,
						sY-dotFilled.getHeight()/2f);
				dotFilled.draw(sb);
			} else {
				dotEmpty.setPosition(sX+20f+i*40f-dotEmpty.getWidth()/2f,
						sY-dotEmpty.getHeight()/2f);
				dotEmpty.draw(sb);
			}
		}
	}

	public void initPosition (int targetSet) {
		setFocused(targetSet);
	}

	public int getSize () {
		return elements.size;
	}
	
}
