/*
 * End-of-run popup for endless mode: the frame shows a fixed caption, restart and menu buttons,
 * the score and an optional record badge. setScore fills in the formatted score, and show adds the
 * death picture for the damage type and starts the pop animation. The badge is drawn after the
 * elements only when hasRecord is set.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UILevelFailEndless extends UIPopLayout {
	private UIImage frame;
	private Array<UIElement> elements = new Array<UIElement>();
	public UIButton bRestart, bMenu;
	private TextureAtlas atlasDeath;
	private UIText scoreValue;
	private UIImage record;
	public boolean hasRecord = false;

	public UILevelFailEndless(TextureAtlas atlasMenu, TextureAtlas atlasDeath) {
		createUI(atlasMenu, atlasDeath);
	}
	
	private void createUI(TextureAtlas atlasMenu, TextureAtlas atlasDeath) {
		elements.clear();
		this.atlasDeath = atlasDeath;
		
		frame = new UIImage(atlasMenu.findRegion("frame"), 550, 400);
		frame.setPosition(Screen.modulatedWidth/2f, Screen.modulatedHeight/2f);
		
		UIText caption = new UIText(Supplies.fontBig, "YOU DID YOUR BEST!", 'C', 0, -215);
		addElement(caption);
		
		bRestart = new UIButton(atlasMenu.findRegion("bRestart"), 80, 80);
		bRestart.setPosition(200, 170);
		addElement(bRestart);
		bMenu = new UIButton(atlasMenu.findRegion("bMenu"), 80, 80);
		bMenu.setPosition(-200, 170);
		addElement(bMenu);
		
		UIText scoreCaption = new UIText(Supplies.fontNormal, StringCollection.score, 'C', 0, 45);
		addElement(scoreCaption);
		
		// Placeholder text, replaced by setScore.
		scoreValue = new UIText(Supplies.fontNormal, "999 999", 'C', 0, 75);
		scoreValue.setMainColor(TTFont.cYellow);
		addElement(scoreValue);
		
		record = new UIImage(atlasMenu.findRegion("record"), 76, 60);
		record.setPosition(100, 85);
		record.setParent(frame);
	}
	
	public void setScore(int score) {
		// Utils.numericString converts the raw score into the text shown in yellow.
		scoreValue.setText(Utils.numericString(score));
		
		Supplies.platform.isSharingSupported();
	}
	
	private void addElement(UIElement e) {
		e.setParent(frame);
		elements.add(e);
	}
	
	public void show(Game.DamageType type) {
		TextureRegion reg = null;
		switch (type) {
			case BAT: reg = atlasDeath.findRegion("bat"); break;
			case DAXE: reg = atlasDeath.findRegion("daxe"); break;
			case SPIDER: reg = atlasDeath.findRegion("spider"); break;
			case SPIKES: reg = atlasDeath.findRegion("spikes"); break;
			case WATER: 
				// Water pictures use the current set's index, except set 3, which falls back to
				// index 0.
				if (State.set != 3) reg = atlasDeath.findRegion("water", State.set);
				else reg = atlasDeath.findRegion("water", 0);
				break;
		}
		
		UIImage dead = new UIImage(reg, 0.8f);
		dead.setPosition(0, -40);
		// Appended on each show call; drawn after the elements added in createUI.
		addElement(dead);
		
		startPopping();
	}

	@Override
	protected void actualRendering(SpriteBatch sb) {
		frame.render(sb);
		
		for (UIElement e : elements) {
			e.onTouchEvent();
			e.render(sb);
		}
		
		// The badge is not in elements, so it gets no touch handling and is drawn last, over the
		// score.
		if (hasRecord) record.render(sb);
	}
}
