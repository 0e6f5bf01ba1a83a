/*
 * Level-failed popup: the frame holds a caption, restart and menu buttons and, when skipping is
 * possible, a skip hint, skip count and skip button. show adds a picture matching the damage type
 * that killed the player and starts the pop animation. Elements get touch handling and are drawn
 * in the order they were added.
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

public class UILevelFail extends UIPopLayout {
	private UIImage frame;
	private Array<UIElement> elements = new Array<UIElement>();
	public UIButton bNext, bRestart, bMenu, bNextNormal;
	private TextureAtlas atlasDeath;
	
	public UILevelFail(TextureAtlas atlasMenu, TextureAtlas atlasDeath) {
		createUI(atlasMenu, atlasDeath);
	}
	
	private void createUI(TextureAtlas atlasMenu, TextureAtlas atlasDeath) {
		elements.clear();
		this.atlasDeath = atlasDeath;
		
		frame = new UIImage(atlasMenu.findRegion("frame"), 550, 400);
		frame.setPosition(Screen.modulatedWidth/2f, Screen.modulatedHeight/2f);
		
		UIText caption = new UIText(Supplies.fontBig, StringCollection.levelFail, 'C', 0, -215);
		addElement(caption);
		
		bRestart = new UIButton(atlasMenu.findRegion("bRestart"), 80, 80);
		bRestart.setPosition(200, 165);
		addElement(bRestart);
		bMenu = new UIButton(atlasMenu.findRegion("bMenu"), 80, 80);
		bMenu.setPosition(-200, 165);
		addElement(bMenu);
		
		// Chosen once when the UI is built: a skip button if skips remain, otherwise a buy-skips
		// button.
		if (State.skips > 0) bNext = new UIButton(atlasMenu.findRegion("bSkip"), 0.75f);
		else bNext = new UIButton(atlasMenu.findRegion("bBuySkips"), 0.75f);
		bNext.setPosition(0, 170);
		
		bNextNormal = new UIButton(atlasMenu.findRegion("bNext"), 100, 100);
		bNextNormal.setPosition(0, 170);
		
		// bNext is only added, and so only drawn and touched, when the platform has in-app
		// purchases and the level is skippable.
		if (Supplies.platform.hasInApps() && State.isSkippable()) {
			UIText skipHint = new UIText(Supplies.fontNormal, "You can skip this level", 'C');
			skipHint.setPosition(0, 60);
			addElement(skipHint);
			
			String skip;
			// Singular only for exactly one; 0 or more than one reads "skips".
			if (State.skips == 1) skip = "skip";
			else skip = "skips";
			UIText skipCount = new UIText(Supplies.fontNormal, "   "+State.skips+" "+skip+" available");
			skipCount.setPosition(0, 90);
			
			UIImage skipIcon = new UIImage(atlasMenu.findRegion("skips"), 0.7f);
			// The icon is placed from the text's x plus its offset, so it must be positioned after
			// skipCount.
			skipIcon.setPosition(skipCount.x+skipCount.offsetX + 22, 110);
			addElement(skipIcon);
			
			addElement(skipCount);
			
			addElement(bNext);
		}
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
				// Water pictures are indexed by the current set, except set 3, which reuses index
				// 0.
				if (State.set != 3) reg = atlasDeath.findRegion("water", State.set);
				else reg = atlasDeath.findRegion("water", 0);
				break;
		}
		
		UIImage dead = new UIImage(reg, 0.8f);
		dead.setPosition(0, -30);
		// Each call appends a new picture to elements; if the type matches no case, reg stays
		// null.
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
	}
}
