/*
 * Builds a pop-up achievements screen made of a back button, kept in a local element list, and a
 * frame captioned with an unlocked-count summary. On each render the frame is drawn first, then
 * each listed element is polled for touch and drawn, so the button stays above the frame.
 */
package com.garralio.ninjaminer.ui.activity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.ui.UIAchievementsFrame;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIPopLayout;
import com.garralio.ninjaminer.utils.Screen;

public class UIAchievementMenu extends UIPopLayout {
	private Array<UIElement> elements = new Array<UIElement>();

	public UIButton bBack;
	public UIAchievementsFrame frame;
	
	public UIAchievementMenu(TextureAtlas atlas) {
		bBack = new UIButton(atlas.findRegion("bBack"), 80, 80);
		bBack.setPosition(Screen.x1 + 45, Screen.y2 - 45);
		addElement(bBack);

		frame = new UIAchievementsFrame(Supplies.getAtlas(Supplies.AtlasID.MENU), getTitleString());
	}

	/**
	 * The first number is the total minus the size of currentAchievements. With 20 achievements
	 * and 15 in currentAchievements, the caption reads 5, then outOf, then 20, then the
	 * achievements word.
	 */
	private String getTitleString(){
		return
			(AchievementSystem.achievements.size - AchievementSystem.currentAchievements.size) +
			StringCollection.outOf +
			AchievementSystem.achievements.size +
			StringCollection.achievements ;
	}

	private void addElement(UIElement e) {
		elements.add(e);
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
