/*
 * A popup offering to unlock all locations, with back, buy and restore buttons. createUI builds a
 * centred frame and places each child relative to it. actualRendering draws the frame, then polls
 * touch and draws each child in turn, and finally draws the wrapped description text.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.Screen;

public class UIUnlockAllInfo extends UIPopLayout {
	
	public UIButton bBack;
	public UIButton bBuy;
	public UIButton bRestore;
	private UIImage frame;
	private Array<UIElement> elements = new Array<UIElement>();
	
	public UIUnlockAllInfo (TextureAtlas atlas) {
		createUI(atlas);
	}
	
	private void createUI (TextureAtlas atlas) {
		// Clearing lets createUI run again without duplicating children.
		elements.clear();
		// Must exist before any addElement call, because children are parented to it.
		frame = new UIImage(atlas.findRegion("frame"), 555f, 410f);
		frame.setPosition(Screen.modulatedWidth/2f, Screen.modulatedHeight/2f);
		UIText caption = new UIText(Supplies.fontBig, "UNLOCK LOCATIONS", 'C', 0, -215f);
		addElement(caption);
		UIImage picture = new UIImage(atlas.findRegion("unlockAllPicture", 0), 0.7f);
		picture.setPosition(-125f, -80f);
		addElement(picture);
		UIImage picture2 = new UIImage(atlas.findRegion("unlockAllPicture", 1), 0.7f);
		picture2.setPosition(125f, -80f);
		addElement(picture2);
		bBack = new UIButton(atlas.findRegion("bBack"), 80f, 80f);
		bBack.setPosition(-240f, 175f);
		addElement(bBack);
		bBuy = new UIButton(atlas.findRegion("bUnlock"), 0.7f);
		bBuy.setPosition(0f, 170f);
		addElement(bBuy);
		bRestore = new UIButton(atlas.findRegion("bRestart"), 80f, 80f);
		bRestore.setPosition(240f, 170f);
		addElement(bRestore);
	}
	
	private void addElement (UIElement e) {
		elements.add(e);
		e.setParent(frame);
	}
	
	@Override
	protected void actualRendering (SpriteBatch sb) {
		frame.render(sb);
		for (UIElement e : elements) {
			// Input is checked right before each element is drawn, so the buttons respond only
			// while the popup renders.
			e.onTouchEvent();
			e.render(sb);
		}
		float x = frame.getX();
		float y = frame.getY();
		// The text wraps within 500 units centred on the frame, starting 17 units below the
		// frame's y.
		Supplies.fontNormal.drawWrapped(sb, "Can't wait for new adventures? Get all the locations now! Including future ones!", 
				 x-250, y+17, 500, Align.center);
	}
	
}
