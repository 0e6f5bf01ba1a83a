/*
 * Builds the endless-mode entry of the set menu: a background image from the SET atlas with a
 * large label above it. When locked, it adds an info bubble and two lines of text. When unlocked,
 * it adds the best score in yellow. The locked state is read from State only inside construct, so
 * construct has to run again for an unlock to show.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Utils;

public class UIButtonEndless extends UISet {
	public UIButtonEndless() {
		construct();
	}
	
	public void construct() {
		// A new list is created on each call, so running construct again replaces the old children
		// instead of adding to them.
		elements = new Array<UIElement>();
		unlocked = State.endlessUnlocked;
		
		// Background
		TextureAtlas atlasMenu = Supplies.getAtlas(Supplies.AtlasID.MENU);
		TextureRegion reg = Supplies.getAtlas(Supplies.AtlasID.SET).findRegion("endless");
		image = new UIImage(reg, 1.0f);
		label = StringCollection.endlessLabel;
		image.setParent(this);
		
		if (!unlocked) {
			// Information bubble
			UIImage iInfo = new UIImage(atlasMenu.findRegion("bInfoEndless"), 0.65f);
			iInfo.setPosition(0, -20);
			iInfo.setParent(this);
			elements.add(iInfo);
			
			// Text
			UIText line1 = new UIText(Supplies.fontNormal, "Try a new", 'C');
			line1.setPosition(0, 30);
			line1.setParent(this);
			elements.add(line1);
			
			UIText line2 = new UIText(Supplies.fontNormal, "challenge!", 'C');
			line2.setPosition(0, 60);
			line2.setParent(this);
			elements.add(line2);
		} else {
			UIText score = new UIText(Supplies.fontNormal, "Best score", 'C');
			score.setPosition(0, -70);
			score.setParent(this);
			elements.add(score);
			
			UIText scoreValue = new UIText(Supplies.fontNormal,
					Utils.numericString(State.endlessRecord), 'C');
			scoreValue.setMainColor(TTFont.cYellow);
			scoreValue.setPosition(0, -42);
			scoreValue.setParent(this);
			elements.add(scoreValue);
		}
	}
	
	@Override
	public void render(SpriteBatch sb) {
		
		// set gray shader
		if (!unlocked)
			sb.setShader(Supplies.shaderWAB);
		image.render(sb);
		if (!unlocked)
			sb.setShader(Supplies.shader);
		
		float x = getX();
		// The label goes 180 below the set's y value and is centered on its x.
		float y = getY() - 180;
		
		Supplies.fontBig.drawMultiLine(sb, label, x, y, 0, Align.center);
		
		for (UIElement e : elements)
			if (e != null)
				e.render(sb);
	}
	
}
