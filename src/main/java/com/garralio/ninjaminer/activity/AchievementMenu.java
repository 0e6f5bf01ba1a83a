/*
 * Shows the achievement list over a random menu background and leads back to set selection. create
 * builds the popping layout, fills its frame from AchievementSystem and wires the back button.
 * render draws everything and polls the TransitionPop each frame, and its doTransition callback
 * runs go. goTo records a single destination and starts unpopping, so only the first back request
 * has any effect.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.Supplies.AtlasID;
import com.garralio.ninjaminer.game.achievement.Achievement;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.ui.UIAchievement;
import com.garralio.ninjaminer.ui.UIAchievementsFrame;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.activity.UIAchievementMenu;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.TransitionPop;

public class AchievementMenu extends SActivity {
	private static final byte TO_BACK = 0;
	
	private UIAchievementMenu layout;
	private UIImage backImage;
	
	private TransitionPop transitionListener;
	
	/**
	 * -1 means no destination has been chosen yet; once goTo stores a destination, further
	 * requests are ignored.
	 */
	private int transitionTo = -1;
	
	public AchievementMenu(NinjaMiner mainInstance) {
		super(mainInstance);
	}

	@Override
	public void create() {
		super.create();
		
		FlurryEvents.event("Entering achievement menu");
		
		layout = new UIAchievementMenu(Supplies.getAtlas(AtlasID.MENU));
		layout.startPopping();
		transitionListener = new TransitionPop(layout) {
			@Override
			public void doTransition() {
				go();
			}
		};
		
		Supplies.checkMenuTextures();
		
		//backround
		float scale = Screen.borderHeight / 480f;
		// The scale fits the background to the border height, treating the image as 480 units
		// tall: a border height of 960 gives 2, and a 512-wide region is then placed at x1 + 512.
		backImage = new UIImage(Supplies.backTexture, scale);
		backImage.setPosition(Screen.x1 + Supplies.backTexture.getRegionWidth() * scale / 2f, Screen.modulatedHeight / 2f);
		
		setUpListeners();
		setUpAchievement();
	}
	
	private void setUpAchievement() {
		UIAchievementsFrame frame = layout.frame;
		
		TextureAtlas atlasAchievements = Supplies.getAtlas(AtlasID.ACHIEVEMENTS);
		TextureRegion regDone = atlasAchievements.findRegion("back");
		TextureRegion regUndone = atlasAchievements.findRegion("backBlack");
		TextureRegion pending = atlasAchievements.findRegion("pending");
		
		for (Achievement a : AchievementSystem.achievements) {
			// An achievement is listed when it is done, or when it is still open but not hidden;
			// hidden open ones are left out.
			if (a.isDone() || !a.isHidden()) {
				TextureRegion reg, icon;
				
				if (a.isDone()) {
					reg = regDone;
					
					// Done entries use their own icon at their tier index, while open ones use the
					// black back and the shared pending icon.
					icon = atlasAchievements.findRegion(a.getIcon(), a.getIconTier());
				} else {
					reg = regUndone;
					icon = pending;
				}
								
				frame.addAchievement(new UIAchievement(reg, icon, a));
			}
		}
	}
	
	private void setUpListeners() {
		layout.bBack.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				goTo(TO_BACK);
			}
		});
	}

	@Override
	public void onBackKey() {
		goTo(TO_BACK);
	}
	
	@Override
	public void render() {
		Supplies.sb.setProjectionMatrix(Supplies.cameraUI.combined);
		
		Supplies.sb.begin();
		backImage.render(Supplies.sb);
		layout.render(Supplies.sb);
		Supplies.sb.end();
		
		transitionListener.update();
	}
	
	private void goTo(byte dest) {
		if (transitionTo == -1) {
			transitionTo = dest;
			
			layout.startUnpopping();
		}
	}
	
	private void go() {
		switch (transitionTo) {
		case TO_BACK:
			getActivity().startNewActivity(NinjaMiner.GameActivity.SET_SELECT);
			break;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
}
