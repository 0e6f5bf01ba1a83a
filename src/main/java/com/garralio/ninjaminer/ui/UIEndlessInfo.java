/*
 * Shows the endless-mode info popup: a centred frame with a caption, a picture, and back, buy and
 * restore buttons placed relative to the frame, plus two blocks of wrapped text. The buttons are
 * public so the owner can attach listeners. actualRendering polls each element for touches before
 * drawing it.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.Screen;

public class UIEndlessInfo extends UIPopLayout {
	private UIImage frame;
	private Array<UIElement> elements;
	
	public UIButton bBack;
	public UIButton bBuy;
	public UIButton bRestore;
	
	public UIEndlessInfo(TextureAtlas atlas) {
		elements = new Array<UIElement>();
		createUI(atlas);
	}
	
	private void createUI(TextureAtlas atlas)
	{
		// Clearing first lets the layout be rebuilt without duplicating elements; each rebuild
		// makes a new frame and re-parents the elements to it.
		elements.clear();

		frame = new UIImage(atlas.findRegion("frame"), 555, 410);
		frame.setPosition(Screen.modulatedWidth/2, Screen.modulatedHeight/2);
		
		UIText caption = new UIText(Supplies.fontBig, "GEMS RUSH", 'C', 0, -215);
		addElement(caption);

		UIImage i = new UIImage(atlas.findRegion("endlessInfoPicture"), 0.6f);
		i.setPosition(-90, -62);
		addElement(i);
		
		bBack = new UIButton(atlas.findRegion("bBack"), 80, 80);
		bBack.setPosition(-240, 175);
		addElement(bBack);
		
		bBuy = new UIButton(atlas.findRegion("bUnlock"), 0.7f);
		bBuy.setPosition(0, 170);
		addElement(bBuy);
		
		bRestore = new UIButton(atlas.findRegion("bRestart"), 80, 80);
		bRestore.setPosition(240, 170);
		addElement(bRestore);
	}
	
	private void addElement(UIElement e) {
		elements.add(e);
		e.setParent(frame);
	}

	@Override
	protected void actualRendering(SpriteBatch sb) {
		frame.render(sb);
		for (UIElement e : elements) {
			e.onTouchEvent();
			e.render(sb);
		}

		float x = frame.getX(), y = frame.getY();
		
		// Both text blocks are offsets from the frame centre. The first is a 200-wide left-aligned
		// column starting 70 right of centre, beside the picture at -90. The second is 400 wide
		// and starts 200 left of centre, so it is centred on the frame.
		Supplies.fontNormal.drawWrapped(sb, "What if adventures never ended? And neither did precious gems?" , x + 70, y - 170, 200, Align.left);
		
		Supplies.fontNormal.drawWrapped(sb, "Try this game mode and do best you can!" , x - 200, y + 45, 400, Align.center);		
	}

}
