/*
 * A help page popup: a frame with a title, an OK button, and optional arrows to the nearest
 * earlier and later pages already shown. Pages slide horizontally between static targets (centre,
 * far left, far right) filled by setUpTargets, which must run before setTarget or setAndSettle
 * reads them. actualRendering eases the frame toward its target every frame, and it draws and
 * polls touches only while the frame is near the screen. addElement adds further content.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;

public class UIHelpLayout extends UIPopLayout {
	private Array<UIElement> elements;
	private UIImage frame;
	private UIText title;
	private UIButton bOK;
	private UIButton bPrev;
	private UIButton bNext;

	public UIHelpLayout(UIOnClickListener okListener, int index, final UIHelpManager helpManager) {
		elements = new Array<UIElement>();

		TextureAtlas atlasMenu = Supplies.getAtlas(Supplies.AtlasID.MENU);

		// The frame gets no position here; setAndSettle or the easing in actualRendering places
		// it.
		frame = new UIImage(atlasMenu.findRegion("frame"), 555, 410);

		title = new UIText(Supplies.fontBig, StringCollection.helpTitle, 'C');
		title.setPosition(0, -225);
		title.setParent(frame);

		bOK = new UIButton(atlasMenu.findRegion("bOK"), 0.8f);
		bOK.setPosition(0, 200);
		bOK.setParent(frame);
		bOK.setOnClickListener(okListener);
		
		if (index > 0) {
			int targetPrev = -1;
			// Scans backward for the nearest page marked in State.helpsShown. With flags T,F,T for
			// pages 0–2, index 2 links back to page 0. If none is found, bPrev stays null.
			for (int i = index - 1; i >= 0; i--) {
				if (State.helpsShown[i]) {
					targetPrev = i;
					break;
				}
			}
			
			if (targetPrev != -1) {
				final int t = targetPrev;
				UIOnClickListener lPrev = new UIOnClickListener() {
					@Override
					public void onClick() {
						// The listener captures the target page and asks the shared manager to
						// show it.
						helpManager.showHelp(t, false);
					}
				};
				bPrev = new UIButton(atlasMenu.findRegion("bBack"), 80, 80);
				bPrev.setParent(frame);
				bPrev.setOnClickListener(lPrev);
				bPrev.setPosition(-265, 0);
			}
		}
		if (index < 7) {
			int targetNext = -1;
			// The forward scan stops at State.HELPS; if no later page has been shown, bNext stays
			// null.
			for (int i = index + 1; i < State.HELPS; i++) {
				if (State.helpsShown[i]) {
					targetNext = i;
					break;
				}
			}
			
			if (targetNext != -1) {
				final int t = targetNext;
				UIOnClickListener lNext = new UIOnClickListener() {
					@Override
					public void onClick() {
						helpManager.showHelp(t, false);
					}
				};
				bNext = new UIButton(atlasMenu.findRegion("bBack"), 80, 80);
				// The back arrow is mirrored horizontally to serve as the next arrow.
				bNext.setScaleX(-1);
				bNext.setOnClickListener(lNext);
				bNext.setParent(frame);
				bNext.setPosition(265, 0);
			}
		}

		popScale = 1;
		cFrame = 27;
		popDirection = 0;
	}
	
	public static final byte T_CENTER = 0;
	public static final byte T_LEFT = 1;
	public static final byte T_RIGHT = 2;
	
	private static float[] tX = new float[4];
	private static float[] tY = new float[4];
	private byte target;
	private float targetX;
	private float targetY;
	
	public static void setUpTargets() {
		tX[T_CENTER] = Screen.modulatedWidth/2;
		tY[T_CENTER] = Screen.modulatedHeight/2;
		
		// The side targets lie 600 units beyond either screen edge, past the -400 and width+400
		// bounds that rendering checks, so a page parked there is neither drawn nor polled.
		tX[T_LEFT] = -600;
		tY[T_LEFT] = Screen.modulatedHeight/2;
		
		tX[T_RIGHT] = Screen.modulatedWidth + 600;
		tY[T_RIGHT] = Screen.modulatedHeight/2;
	}
	
	private void setTarget() {
		targetX = tX[target];
		targetY = tY[target];
	}
	
	public void setTarget(byte target) {
		this.target = target;
		setTarget();
	}
	
	private void settleAtTarget() {
		// Jumps straight to the target with no easing.
		frame.setX(targetX);
		frame.setY(targetY);
	}
	
	public void setAndSettle(byte target) {
		this.target = target;
		setTarget();
		settleAtTarget();
	}

	public void addElement(UIElement e) {
		elements.add(e);
		e.setParent(frame);
	}

	@Override
	protected void actualRendering(SpriteBatch sb) {
		float x = frame.getX();
		float y = frame.getY();
		float dt = Gdx.graphics.getRawDeltaTime();
		
		// Moves 20 times dt of the remaining gap per frame, about a third of it at 60 frames per
		// second, and never more than the whole gap, however long the frame.
		float dx = Math.min(dt*100/5, 1)*(targetX - x);
		float dy = Math.min(dt*100/5, 1)*(targetY - y);
		
		frame.setX(x + dx);
		frame.setY(y + dy);
		
		// The check uses the position from before this frame's easing step.
		if ((x > -400) && (x < Screen.modulatedWidth + 400)) {
			frame.render(sb);
			bOK.onTouchEvent();
			bOK.render(sb);
			if (bNext != null) {
				bNext.render(sb);
				bNext.onTouchEvent();
			}
			if (bPrev != null) {
				bPrev.render(sb);
				bPrev.onTouchEvent();
			}
			
			title.render(sb);
			// Elements added through addElement are only drawn, never polled for touches.
			for (UIElement e : elements) {
				e.render(sb);
			}
		}
	}
	
	public static class MultiLine extends UIElement {
		private CharSequence seq;
		private int align;
		public MultiLine(CharSequence seq, float x, float y, float width, int align) {
			// The stored x is shifted by half the width, so the x passed in marks the centre of
			// the wrapped text box.
			this.x = x - width / 2;
			this.y = y;
			this.width = width;
			this.seq = seq;
			this.align = align;
		}
		
		@Override
		public void render(SpriteBatch sb) {
			float x = getX();
			float y = getY();
	
			Supplies.fontNormal.setColor(Color.WHITE);
			Supplies.fontNormal.drawWrapped(sb, seq, x, y, width, align);
		}
	}
}
