/*
 * Builds one location icon for the set picker from the saved state of index set: its picture and
 * name, plus either the score and collected stars or, when locked, how many stars are still
 * needed. construct fills the child element list, and updateListeners chooses which click listener
 * applies. onTouchEvent turns a press near the icon, followed by a release without much dragging,
 * into a click. The click stores the set in State.set before calling the listener. Locked icons
 * draw their picture with a separate shader.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.activity.SetSelect;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Utils;

public class UISet extends UIElement {

	protected Array<UIElement> elements;
	protected UIImage image;
	protected String label;
	protected UIOnClickListener listener;
	
	protected float tX;			//touch positions
	protected float tY;
	protected float dragSqr = 900f;
	protected float radiusSqr = 22500f;
	protected boolean touch = false;
	protected boolean unlocked;
	
	private int set;
	
	/**
	 * Leaves every field empty, so construct must run before render or onTouchEvent.
	 */
	public UISet () {}
	
	public UISet (TextureAtlas atlas, int set, SetSelect ss, UIOnClickListener lUnlocked, UIOnClickListener lLocked) {
		construct(atlas, set);
		updateListeners(set, ss, lUnlocked, lLocked);
	}
	
	/**
	 * Updates only listeners. Cheaper than reconstructing the entire set icon.
	 */
	public void updateListeners (int set, SetSelect ss, UIOnClickListener lUnlocked, UIOnClickListener lLocked) {
		// When the set is locked and in-app purchases are not offered, no listener is set here, so
		// any earlier listener stays. A fresh icon has none and ignores clicks.
		if (State.sets[set].unlocked) {
			setOnClickListener(lUnlocked);
		} else {
			if (Supplies.platform.hasInApps())
				setOnClickListener(lLocked);
		}
	}
	
	public void construct (TextureAtlas atlas, int set) {
		elements = new Array<UIElement>();
		TextureRegion reg;
		this.set = set;
		// Captured once here, so render keeps this state until construct is called again.
		unlocked = State.sets[set].unlocked;
		if (unlocked) {
			reg = atlas.findRegion("set"+set);
			UIText score = new UIText(Supplies.fontNormal, StringCollection.score, 'C');
			score.setPosition(0f, -70f);
			score.setParent(this);
			elements.add(score);
			UIText scoreValue = new UIText(Supplies.fontNormal, Utils.numericString(
					State.sets[set].score), 'C');
			scoreValue.setMainColor(TTFont.cYellow);
			scoreValue.setPosition(0f, -42f);
			scoreValue.setParent(this);
			elements.add(scoreValue);
			UIText starsValue = new UIText(Supplies.fontNormal, 
					String.valueOf(State.sets[set].stars), 'R');
			starsValue.setPosition(0f, 87f);
			starsValue.setMainColor(TTFont.cYellow);
			starsValue.setParent(this);
			elements.add(starsValue);
			UIText starsTotal = new UIText(Supplies.fontNormal, 
					"/"+(State.sets[set].levelsCount*3), 'L');
			starsTotal.setPosition(0f, 87f);
			starsTotal.setParent(this);
			elements.add(starsTotal);
			UIImage star = new UIImage(atlas.findRegion("star"), 0.8f);
			// starsValue is right-aligned at x 0, so its text ends at the centre, and the star
			// sits 13 units left of where that text starts.
			star.setPosition(-starsValue.getWidth()-13f, 107f);
			star.setParent(this);
			elements.add(star);
		} else {
			reg = atlas.findRegion("set"+set);
			if (Supplies.platform.hasInApps()) {
				UIImage unlock = new UIImage(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("bUnlock"), 0.65f);
				unlock.setPosition(0f, -20f);
				unlock.setParent(this);
				elements.add(unlock);
			}
			UIText starsValue = new UIText(Supplies.fontNormal, 
					String.valueOf(State.sets[set].starsToUnlock-State.totalStars), 'R');
			starsValue.setPosition(-20f, 52f);
			starsValue.setMainColor(TTFont.cYellow);
			starsValue.setParent(this);
			UIImage star = new UIImage(atlas.findRegion("star"), 0.8f);
			star.setPosition(-starsValue.getWidth()-35f, 73f);
			star.setParent(this);
			elements.add(star);
			elements.add(starsValue);
			UIText moreToText = new UIText(Supplies.fontNormal, StringCollection.moreTo, 'L');
			moreToText.setPosition(-20f, 52f);
			moreToText.setParent(this);
			elements.add(moreToText);
			// Width of the "N more to" line together with its star, used to shift all three parts
			// sideways together. For example, a width of 150 gives offsetX -(200-150)/2 = -25.
			float totalWidth = moreToText.getWidth()+starsValue.getWidth()+star.width;
			float offsetX = -(200f-totalWidth)/2f;
			star.x += offsetX;
			moreToText.x += offsetX;
			starsValue.x += offsetX;
			UIText unlockText = new UIText(Supplies.fontNormal, StringCollection.unlock, 'C');
			unlockText.setPosition(0f, 80f);
			unlockText.setParent(this);
			elements.add(unlockText);
			UIText or;
			if (Supplies.platform.hasInApps()) {
				or = new UIText(Supplies.fontNormal, "or collect", 'C');
			} else {
				or = new UIText(Supplies.fontNormal, "Collect", 'C');
			}
			or.setPosition(0f, 24f);
			or.setParent(this);
			elements.add(or);
		}
		label = StringCollection.setSelect[set];
		image = new UIImage(reg, 1.0f);
		image.setParent(this);
	}

	
	@Override
	public void onTouchEvent () {
		if (GameInput.justPressed) {
			tX = GameInput.tX;
			tY = GameInput.tY;
			// Distances are compared as squares: radiusSqr 22500 is a 150-unit radius around the
			// icon centre, and dragSqr 900 is 30 units.
			if (Utils.getDistanceNoSqrt(tX, tY, getX(), getY())<radiusSqr) {
				touch=true;
			}
		}
		if (GameInput.dragged && touch) {
			// Measured from the press point, so moving more than 30 units away cancels the click
			// even if the finger comes back.
			if (Utils.getDistanceNoSqrt(tX, tY, GameInput.tX, GameInput.tY)>dragSqr) touch = false;
		}
		if (GameInput.justReleased && touch) {
			touch = false;
			if (listener!=null) {
				// The chosen set is stored before the listener runs, so the listener can read it.
				State.set = set;
				if (listener!=null) listener.onClick();
			}
		}
	}
	
	/**
	 * The listener is only called if button is clicked.
	 */
	public void setOnClickListener (UIOnClickListener l) {
		listener = l;
	}
	
	@Override
	public void render (SpriteBatch sb) {
		// The shaderWAB shader is applied only to the picture; the default shader is restored
		// before the label and child elements are drawn.
		if (!unlocked) sb.setShader(Supplies.shaderWAB);
		image.render(sb);
		if (!unlocked) sb.setShader(Supplies.shader);
		float x = getX();
		// The name is placed 180 units from the icon centre on the y axis and centred
		// horizontally.
		float y = getY()-180f;
		Supplies.fontBig.drawMultiLine(sb, label, x, y, 0f, Align.center);
		for (UIElement e : elements) {
			if (e!=null) e.render(sb);
		}
	}
}
