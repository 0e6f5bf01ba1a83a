/*
 * Lets the player pick a level of the current set, then leave either to the game or back to set
 * selection. create builds the layout, a background and a full-screen overlay, then one button per
 * level of State.sets[State.set], so State.set must be a valid index here. Leaving for the game
 * darkens the overlay, and render calls go once it is dark. Leaving for set selection unpops the
 * layout, and the TransitionPop runs go. A transitionTo of 0 means idle, and the first goTo or
 * goToFast call wins.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.Supplies.AtlasID;
import com.garralio.ninjaminer.game.MusicSystem;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UILevelButton;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.UIOverlay;
import com.garralio.ninjaminer.ui.activity.UILevelSelect;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.TransitionListener;
import com.garralio.ninjaminer.utils.TransitionPop;

public class LevelSelect extends SActivity {
	private static final byte TO_GAME = 1;
	private static final byte TO_SET_SELECT = 2;
	
	/**
	 * The caller sets this when returning from a game; the layout then appears at once, and the
	 * overlay starts dark and lightens.
	 */
	public static boolean fromGame;
	
	private UILevelSelect layout;
	
	private UIOverlay overlay;
	private UIImage backImage;
	
	private TransitionListener transitionListener;
	
	private byte transitionTo = 0;

	public LevelSelect(NinjaMiner mainInstance) {
		super(mainInstance);
	}

	@Override
	public void create() {
		super.create();
		
		FlurryEvents.event("Entering level select");
		
		MusicSystem.resumeCurrent();
		
		layout = new UILevelSelect();
		
		transitionListener = new TransitionPop(layout) {
			@Override
			public void doTransition() {
				go();
			}
		};
		
		layout.bBack.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				// Back uses the unpop path rather than the overlay fade.
				goToFast(TO_SET_SELECT);
			}
		});
		layout.bPlay.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				goTo(TO_GAME);
			}
		});
		
		if (!fromGame)
			layout.startPopping();
		else layout.instantPop();
		
		Supplies.checkMenuTextures();
		
		//backround
		float scale = Screen.borderHeight / 480f;
		backImage = new UIImage(Supplies.backTexture, scale);
		backImage.setPosition(Screen.x1 + Supplies.backTexture.getRegionWidth() * scale / 2f, Screen.modulatedHeight / 2f);
		
		//overlay
		TextureAtlas atlasMenu = Supplies.getAtlas(AtlasID.MENU);
		overlay = new UIOverlay(atlasMenu.findRegion("overlay"));
		overlay.setMaximum(1f);
		if (fromGame) {
			// Turning the overlay on and then light fades the screen in from dark; a fresh entry
			// starts with the overlay off.
			overlay.turnOn();
			overlay.turnLight();
		} else overlay.turnOff();
		
		
		createButtons();
	}
	
	@Override
	public void onBackKey() {
		goToFast(TO_SET_SELECT);
	}
	
	private void createButtons() {
		TextureAtlas atlasMenu = Supplies.getAtlas(AtlasID.MENU);
		
		TextureRegion regOpened = atlasMenu.findRegion("levelOpened");
		TextureRegion regRunner = atlasMenu.findRegion("levelRunner");
		TextureRegion regPerfect = atlasMenu.findRegion("levelPerfect");
		TextureRegion regLocked = atlasMenu.findRegion("levelLocked");
		TextureRegion regStar = atlasMenu.findRegion("starBig");
		
		final float START_X = -120, START_Y = -117;
		final int COUNT_IN_ROW = 4;
		final float SPACING_X = 80, SPACING_Y = 77;
		
		State.LevelSet set = State.sets[State.set];
		
		TextureRegion reg = null;
		
		int levels = set.levelsCount;
		
		UIOnClickListener listener = new UIOnClickListener() {
			@Override
			public void onClick() {
				selectLevel();
			}
		};
		
		for (int i = 0; i < levels; i++) {
			State.LevelState level = set.levels[i];
			
			// Stars of -2 mark a locked level, -1 to 2 an opened one and 3 a perfect one. Any
			// other value keeps reg from the previous level, or null for the first.
			switch (level.stars) {
			case -2: reg = regLocked; break;
			case -1: 
			case 0:
			case 1:
			case 2:
				reg = regOpened;
				break;
			case 3:
				reg = regPerfect;
				break;
			}

			// The column is i % 4 and the row is i / 4 by integer division: level 5 gets x = 1*80
			// - 120 = -40 and y = 1*77 - 117 = -40.
			UILevelButton button = new UILevelButton(reg, regStar, i % COUNT_IN_ROW * SPACING_X + START_X, Math.
					round(i / COUNT_IN_ROW) * SPACING_Y + START_Y, layout.frame, i, level.stars);
						
			button.setOnClickListener(listener);
			
			layout.buttons.add(button);
		}
	}
	
	
	/**
	 * Every click updates the selection through the layout; a second click flagged by
	 * UILevelButton.doubleClick starts the game directly.
	 */
	protected void selectLevel() {
		layout.select();
		if (UILevelButton.doubleClick) {
			goTo(TO_GAME);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
	private void goTo(byte target) {
		if (transitionTo == 0) {
			transitionTo = target;
			
			overlay.turnDark();
		}
	}
	
	private void goToFast(byte target) {
		if (transitionTo == 0) {
			transitionTo = target;
			
			layout.startUnpopping();
		}
	}
	
	private void go() {
		switch (transitionTo) {
		case TO_GAME: getActivity().startNewActivity(NinjaMiner.GameActivity.GAME); break;
		case TO_SET_SELECT: 
			// Passes the current set on so set selection can open on it.
			SetSelect.targetSet = State.set;
			getActivity().startNewActivity(NinjaMiner.GameActivity.SET_SELECT);
			break;
		}
	}
	
	@Override
	public void render() {
		Supplies.sb.setProjectionMatrix(Supplies.cameraUI.combined);
		
		Supplies.sb.begin();
		backImage.render(Supplies.sb);
		layout.render(Supplies.sb);
		if (overlay.isVisible())
			overlay.render(Supplies.sb);
		Supplies.sb.end();
		
		// Checking transitionTo > 0 stops the fade-in from a game from firing go() while the
		// overlay starts dark.
		if (transitionTo > 0 && overlay.isDark()) {
			go();
		}
		
		transitionListener.update();
	}
	
}
