/*
 * Builds the main menu: play, an optional quit, the logo, sound and music toggles, info, a
 * Facebook link, an optional shared cross-promo button and an optional Giftiz button. All of them
 * go into one list and are drawn in insertion order. Only the Facebook and Giftiz buttons get
 * listeners here. render advances the pop animation and, while the pop scale is not 1, zooms the
 * UI camera around drawing and then restores it.
 */
package com.garralio.ninjaminer.ui.activity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.Platform;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.UIPopLayout;
import com.garralio.ninjaminer.ui.UIToggleButton;
import com.garralio.ninjaminer.utils.Screen;

public class UIMainMenu extends UIPopLayout {
	private Array<UIElement> elements = new Array<UIElement>();

	public UIButton bGiftiz;
	public UIButton bPlay;
	public UIButton bQuit;
	public UIToggleButton bSound;
	public UIToggleButton bMusic;
	public UIButton bInfo;
	
	public UIMainMenu(TextureAtlas atlas) {
		bPlay = new UIButton(atlas.findRegion("bPlay"), 0.9f);
		bPlay.setPosition(Screen.modulatedWidth / 2, Screen.modulatedHeight / 2 + 20);
		addElement(bPlay);

		// The quit button exists only where the platform reports an exit button; otherwise bQuit
		// stays null.
		if (Supplies.platform.hasExitButton()) {
			bQuit = new UIButton(atlas.findRegion("bQuit"), 80f, 80f);
			bQuit.setPosition(Screen.x2 - 45, Screen.y1 + 45);
			addElement(bQuit);
		}

		UIImage logo = new UIImage(atlas.findRegion("logo"), 0.9f);
		logo.setPosition(Screen.modulatedWidth / 2, Screen.y1 + 100);
		addElement(logo);
		
		TextureRegion frame = atlas.findRegion("frameButton");
		bSound = new UIToggleButton(atlas.findRegion("bSound"), 80f, 80f, frame, State.sound);
		bSound.setPosition(Screen.modulatedWidth / 2 - 90, Screen.y2 - 45);
		addElement(bSound);
		bMusic = new UIToggleButton(atlas.findRegion("bMusic"), 80f, 80f, frame, State.music);
		bMusic.setPosition(Screen.modulatedWidth / 2 + 0, Screen.y2 - 45);
		addElement(bMusic);
		bInfo = new UIButton(atlas.findRegion("bInfo"), 80, 80);
		bInfo.setPosition(Screen.modulatedWidth / 2 + 90, Screen.y2 - 45);
		addElement(bInfo);
		
		UIButton bFacebook = new UIButton(atlas.findRegion("facebook"), 75, 75);
		bFacebook.setPosition(Screen.x1 + 43, Screen.y1 + 43);
		addElement(bFacebook);
		bFacebook.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				Supplies.platform.sl.onClickFacebookPage();
			}
		});

		// The shared button is added only if it exists and ads are enabled. Clearing its parent
		// and resetting its scale to 1 makes the position set below absolute and its size fixed.
		UIButton crossButton = Supplies.crossButton;
		if (crossButton != null && Ads.enabled) {
			crossButton.setParent(null);
			crossButton.setScaleX(1f);
			crossButton.setScaleY(1f);
			crossButton.setPosition(Screen.x1 + 130, Screen.y2 - 80);
			addElement(crossButton);
		}

		// The giftiz status selects which logo variant the button shows
		if (Platform.hasGiftiz && Platform.giftizStatus != 0) {
			TextureAtlas.AtlasRegion reg = null;
			// If building the Giftiz button throws, the exception is caught and bGiftiz is reset
			// to null so the menu still opens. bGiftiz is also null when Giftiz is unavailable or
			// its status is 0.
			try {
				switch (Platform.giftizStatus) {
					case 1: {
						reg = atlas.findRegion("giftiz_logo");
						break;
					}
					case 2: {
						reg = atlas.findRegion("giftiz_logo_badge");
						break;
					}
					case 3: {
						reg = atlas.findRegion("giftiz_logo_warning");
						break;
					}
				}
				bGiftiz = new UIButton(reg, 0.8f);
				bGiftiz.setPosition(45, 130);
				addElement(bGiftiz);
				bGiftiz.setOnClickListener(new UIOnClickListener() {
					@Override
					public void onClick() {
						Supplies.platform.onGiftizClick();
					}
				});

			} catch (Exception e) {
				bGiftiz = null;
				e.printStackTrace();
			}
		}
	}
	
	private void addElement(UIElement e){
		elements.add(e);
	}

	/**
	 * When touch is true, no element is polled for input, so the menu draws but does not react.
	 */
	public void render(boolean touch, SpriteBatch sb){
		updatePop();
		float zoomSaved = 0;
		boolean zoomed = (popScale != 1);
		if (zoomed) {
			zoomSaved = Supplies.cameraUI.zoom;
			// The zoom is divided by the pop scale. With uiScale 1 and popScale 0.5 the zoom is 2,
			// so elements appear at half size.
			Supplies.cameraUI.zoom = Screen.uiScale / popScale;
			Supplies.cameraUI.update();
			sb.setProjectionMatrix(Supplies.cameraUI.combined);
		}
		for (UIElement e : elements) {
			if (!touch)
				e.onTouchEvent();
			e.render(sb);
		}
		if (zoomed) {
			// Restores the saved zoom and projection so drawing after the menu is not scaled by
			// the pop.
			Supplies.cameraUI.zoom = zoomSaved;
			Supplies.cameraUI.update();
			sb.setProjectionMatrix(Supplies.cameraUI.combined);
		}
	}
}
