/*
 * Main menu with play, sound, music and info buttons, plus quit on platforms that have one, over a
 * random background. Play and quit record a destination in goTo and unpop the layout; the
 * TransitionPop polled in render then runs go, which exits the app or opens set selection. Info
 * fades a dark overlay in and pops the credits panel, and the credits back button or the back key
 * reverses that. render also copies the sound and music toggles into State every frame.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.Ads.AdLocation;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.Supplies.AtlasID;
import com.garralio.ninjaminer.game.MusicSystem;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UICredits;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.UIOverlay;
import com.garralio.ninjaminer.ui.activity.UIMainMenu;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.TransitionListener;
import com.garralio.ninjaminer.utils.TransitionPop;

public class MainMenu extends SActivity {
	private static final byte TO_QUIT = 0;
	private static final byte TO_SET_SELECT = 1;
	
	private UIMainMenu layout;
	private UIImage backImage;
	private UIOverlay overlay;
	
	private UICredits credits;
	
	private TransitionListener transitionListener;
	
	/**
	 * -1 means idle; goTo accepts only the first destination.
	 */
	private byte transitionTo = -1;

	public MainMenu(NinjaMiner mainInstance) {
		super(mainInstance);
	}
	
	@Override
	public void create() {
		super.create();
		
		FlurryEvents.event("Entering main menu");
		
		MusicSystem.resumeCurrent();
		
		Supplies.checkMenuTextures();
		
		//backround
		float scale = Screen.borderHeight / 480f;
		backImage = new UIImage(Supplies.backTexture, scale);
		backImage.setPosition(Screen.x1 + Supplies.backTexture.getRegionWidth() * scale / 2f, Screen.modulatedHeight / 2f);
		
		TextureAtlas atlasMenu = Supplies.getAtlas(AtlasID.MENU);
		layout = new UIMainMenu(atlasMenu);
		layout.startPopping();
		transitionListener = new TransitionPop(layout) {
			@Override
			public void doTransition() {
				go();
			}
		};
		
		credits = new UICredits(atlasMenu);
		
		overlay = new UIOverlay(atlasMenu.findRegion("overlay"));
		overlay.turnOff();
		
		setUpListeners();
	}
	
	public void goTo(byte dest) {
		if (transitionTo == -1) {
			transitionTo = dest;
			
			if (dest == TO_QUIT) {
				// Quitting shows the exit interstitial before the layout starts unpopping.
				Ads.showFullScreen(AdLocation.INTERSTITIAL_EXIT);
			}
			
			layout.startUnpopping();
		}
	}
	
	@Override
	public void onBackKey() {
		// A dark overlay means the credits are open, so the back key closes them instead of
		// quitting.
		if (overlay.isDark()) {
			hideCredits();
		} else goTo(TO_QUIT);
	}
	
	private void go() {
		switch (transitionTo) {
		case TO_QUIT:
				Gdx.app.exit();
			break;
		case TO_SET_SELECT:
				getActivity().startNewActivity(NinjaMiner.GameActivity.SET_SELECT);
			break;
		}
	}

	private void setUpListeners() {
		layout.bMusic.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				// With music on, it is paused; otherwise State.music is set on and playback
				// resumes. render then overwrites State.music from the button toggle each frame.
				if (State.music) {
					MusicSystem.pauseCurrent();
				} else {
					State.music = true;
					MusicSystem.resumeCurrent();
				}
			}
		});
		
		// Without this check the quit button would have no listener on platforms without an exit
		// button.
		if (Supplies.platform.hasExitButton())
			layout.bQuit.setOnClickListener(new UIOnClickListener() {
				@Override
				public void onClick() {
					goTo(TO_QUIT);
				}
			});
		
		layout.bPlay.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				goTo(TO_SET_SELECT);
			}
		});
		
		layout.bInfo.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				showCredits();
			}
		});
		
		credits.bBack.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				hideCredits();
			}
		});
	}
	
	private void showCredits() {
		FlurryEvents.event("Show credits");
		
		overlay.turnDark();
		credits.startPopping();
	}
	
	private void hideCredits() {
		overlay.turnLight();
		credits.startUnpopping();
	}
	
	@Override
	public void render() {
		Supplies.sb.setProjectionMatrix(Supplies.cameraUI.combined);
		
		Supplies.sb.begin();
		backImage.render(Supplies.sb);
		
		// The layout is told whether the credits are up. The overlay is drawn between the layout
		// and the credits, so it dims only what lies beneath them.
		layout.render(credits.isVisible(), Supplies.sb);
		
		if (overlay.isVisible())
			overlay.render(Supplies.sb);
		
		credits.render(Supplies.sb);
		
		State.sound = layout.bSound.isToggled();
		State.music = layout.bMusic.isToggled();
		
		Supplies.sb.end();
		
		transitionListener.update();
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
}
