/*
 * Builds the credits popup: a centred frame with a big heading, a column of credit lines, and a
 * back button and logos image parented to the frame, all placed relative to the frame's centre.
 * actualRendering draws everything and polls the parented elements for touches. bBack is public so
 * the owner can attach its click listener.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.StaticTextCache;

public class UICredits extends UIPopLayout {
	private UIImage frame;
	private StaticTextCache stcBig;
	private StaticTextCache stcNormal;
	public UIButton bBack;
	
	private Array<UIElement> elements;
	
	public UICredits(TextureAtlas atlas) {
		elements = new Array<UIElement>();
		
		frame = new UIImage(atlas.findRegion("frame"), 555, 410);
		frame.setPosition(Screen.modulatedWidth/2, Screen.modulatedHeight/2);

		stcBig = new StaticTextCache(Supplies.fontBig);
		stcBig.addText(StringCollection.credits, 0, -220, 'C');
		
		stcNormal = new StaticTextCache(Supplies.fontNormal);
		for (int i = 0; i < StringCollection.creditsLines.length; i++) {
			// Lines start at offset -100 and are spaced 35 apart, so the fourth line sits at +5.
			stcNormal.addText(StringCollection.creditsLines[i], 0, -100 + i * 35, 'C');
		}

		bBack = new UIButton(atlas.findRegion("bBack"), 80, 80);
		bBack.setPosition(-240, 175);
		addElement(bBack);
		
		UIImage logos = new UIImage(atlas.findRegion("logos"), 0.9f);
		logos.setPosition(0, 130);
		addElement(logos);
	}
	

	private void addElement(UIElement e) {
		elements.add(e);
		e.setParent(frame);
	}


	@Override
	protected void actualRendering(SpriteBatch sb) {
		frame.render(sb);
		
		stcBig.draw(sb);
		// Cache positions are updated after drawing, so when the frame moves, the text follows it
		// from the next frame.
		stcBig.setPosition(frame.getX(), frame.getY());
		
		stcNormal.draw(sb);
		stcNormal.setPosition(frame.getX(), frame.getY());

		for (UIElement e : elements) {
			e.onTouchEvent();
			e.render(sb);
		}
	}

}
