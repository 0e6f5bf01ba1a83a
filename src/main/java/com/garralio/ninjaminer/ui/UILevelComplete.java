/*
 * Animated level-complete popup: a frame holds the caption, score, buttons and three empty star
 * slots, all parented to the frame. show stores the score text and star count, then starts the pop
 * animation from UIPopLayout. Each frame draws the frame, the elements, the optional record badge,
 * the earned stars and the star particles. Each earned star waits out its own delay, then flies
 * into its slot.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.SoundSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.gfx.GameParticles;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UILevelComplete extends UIPopLayout {
	private UIImage frame;
	private UIText caption, scoreCaption, scoreValue;
	private Array<UIElement> elements = new Array<UIElement>();
	public UIButton bNext, bRestart, bMenu;
	private static final float STAR_SIZE = 80;
	private UIImage record;
	public boolean hasRecord = false;
	
	private UIImage starPlace1, starPlace2, starPlace3;
	private StarOperator star1, star2, star3;
	/**
	 * Set by show; 1 to 3 reveals that many stars, 0 leaves only the empty slots.
	 */
	private int stars = 0;
	
	/**
	 * Star image that, after a delay, eases toward its slot's own coordinates and snaps onto it
	 * once within one step.
	 */
	private static class StarOperator extends UIImage {
		private float destX, destY;
		private float delay;
		private boolean reached = false;
		
		public StarOperator(TextureRegion reg, UIImage place, float delay) {
			super(reg, STAR_SIZE, STAR_SIZE);
			this.delay = delay;
			this.destX = place.getOwnX();
			this.destY = place.getOwnY();
			
			// Starts off-screen: x is ten times the slot's x (-120 becomes -1200), and y is fixed
			// at 1000.
			x = destX * 10;
			y = 1000f;
		}
		
		@Override
		public void render(SpriteBatch sb) {
			float dt = Gdx.graphics.getRawDeltaTime();
			
			// The delay only counts down while render runs, and render runs only for earned stars,
			// so unearned stars never move.
			if (delay > 0) delay -= dt;
			else if (!reached) {
				// Each step covers a fifth of the remaining distance scaled by dt*70; at dt = 1/70
				// s a star going from -1200 to -120 moves 216 units.
				float dx = (destX - x) / 5f* dt*70;
				float dy = (destY - y) / 5f* dt*70;
				if (Math.abs(dx) < 5) dx = 5 * Utils.sign(dx);
				if (Math.abs(dy) < 5) dy = 5 * Utils.sign(dy);
				x += dx;
				y += dy;
				
				// Snapping once both axes are within one step, with the 5-unit minimum step above,
				// ends the ease-in in finite time without overshoot.
				if (Math.abs(x - destX) <= Math.abs(dx) && Math.abs(y - destY) <= Math.abs(dy)) {
					x = destX;
					y = destY;
					reached = true;
					float x = getX();
					float y = getY();
					GameParticles.completeStar.setPosition(x, y);
					GameParticles.completeStar.addParticles(20);
					SoundSystem.play(SoundSystem.SoundID.STAR);
				}
			}
			
			super.render(sb);
		}
	}
	
	public UILevelComplete(TextureAtlas atlas) {
		frame = new UIImage(atlas.findRegion("frame"), 500, 300);
		frame.setPosition(Screen.modulatedWidth/2f, Screen.modulatedHeight/2f);
		
		caption = new UIText(Supplies.fontBig, StringCollection.levelComplete, 'C', 0, -170);
		addElement(caption);
		
		scoreCaption = new UIText(Supplies.fontNormal, StringCollection.score, 'C', 0, -10);
		addElement(scoreCaption);
		scoreValue = new UIText(Supplies.fontNormal, "999 999", 'C', 0, 25);
		scoreValue.setMainColor(TTFont.cYellow);
		addElement(scoreValue);
		
		bNext = new UIButton(atlas.findRegion("bNext"), 100, 100);
		bNext.setPosition(0, 130);
		// Checked once at construction; if the next level is hard-locked, bNext is never drawn or
		// touched here.
		if (!State.isNextHardLocked()) addElement(bNext);
		bRestart = new UIButton(atlas.findRegion("bRestart"), 80, 80);
		bRestart.setPosition(200, 130);
		addElement(bRestart);
		bMenu = new UIButton(atlas.findRegion("bMenu"), 80, 80);
		bMenu.setPosition(-200, 130);
		addElement(bMenu);
		
		record = new UIImage(atlas.findRegion("record"), 76, 60);
		record.setPosition(80, 45);
		// The badge is parented but kept out of elements so it is drawn only when hasRecord is
		// set.
		record.setParent(frame);
		
		TextureAtlas.AtlasRegion slotReg = atlas.findRegion("starEmpty"),
				starReg = atlas.findRegion("starBig");
		
		starPlace1 = new UIImage(slotReg, STAR_SIZE, STAR_SIZE, -120, -65, UIImage.Align.CENTER);
		addElement(starPlace1);
		star1 = new StarOperator(starReg, starPlace1, 0.8f);
		star1.setParent(frame);

		starPlace2 = new UIImage(slotReg, STAR_SIZE, STAR_SIZE, 0, -60, UIImage.Align.CENTER);
		addElement(starPlace2);
		star2 = new StarOperator(starReg, starPlace2, 1.1f);
		star2.setParent(frame);

		starPlace3 = new UIImage(slotReg, STAR_SIZE, STAR_SIZE, 120, -65, UIImage.Align.CENTER);
		addElement(starPlace3);
		star3 = new StarOperator(starReg, starPlace3, 1.4f);
		star3.setParent(frame);
	}
	
	private void addElement(UIElement e) {
		e.setParent(frame);
		elements.add(e);
	}
	
	public void show(CharSequence seq, int stars) {
		this.stars = stars;
		scoreValue.setText(seq);
		startPopping();
	}
	
	@Override
	protected void actualRendering(SpriteBatch sb) {
		frame.render(sb);
		
		for (UIElement e : elements) {
			// Touch handling runs before drawing for each element, in insertion order.
			e.onTouchEvent();
			e.render(sb);
		}
		
		if (hasRecord) record.render(sb);
		
		if (stars >= 1) star1.render(sb);
		if (stars >= 2) star2.render(sb);
		if (stars >= 3) star3.render(sb);
		
		// Drawn last so the arrival bursts appear on top of the stars.
		GameParticles.completeStar.draw(sb);
	}
}
