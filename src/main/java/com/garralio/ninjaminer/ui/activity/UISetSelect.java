/*
 * Builds the set-selection menu: a set browser, back and achievement buttons in the top corners,
 * and star and score totals along the bottom. Everything except the browser is kept in one list.
 * actualRendering forwards the layout's doTouch flag to the browser, then touches each listed
 * element (when doTouch is set) just before drawing it.
 */
package com.garralio.ninjaminer.ui.activity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.TTFont;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIButtonEndless;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIPopLayout;
import com.garralio.ninjaminer.ui.UISetBrowser;
import com.garralio.ninjaminer.ui.UIText;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UISetSelect extends UIPopLayout
{	
	public UIButton bBack, bAchi;
	public UIButtonEndless bEndless;
	public UISetBrowser setBrowser;
	
	private Array<UIElement> elements = new Array<UIElement>();
	
	public UISetSelect(TextureAtlas atlasMenu, TextureAtlas atlasSets)
	{
		setBrowser = new UISetBrowser(Supplies.getAtlas(Supplies.AtlasID.MENU));
		
		bBack = new UIButton(atlasMenu.findRegion("bBack"), 80f, 80f);
		elements.add(bBack);
		// Index 0 is bBack, since it was the first element added.
		elements.get(0).setPosition(Screen.x1 + 45, Screen.y2 - 45);
		
		bAchi = new UIButton(atlasMenu.findRegion("bAchiev"), 80f, 80f);
		elements.add(bAchi);
		// Index 1 is bAchi, added right after bBack.
		elements.get(1).setPosition(Screen.x2 - 45, Screen.y2 - 45);
		
		UIImage img = new UIImage(atlasMenu.findRegion("starBig"), 1.2f);
		addElement(img);
		img.setPosition(Screen.x1 + 20, Screen.y1 + 25);
		
		UIText text = new UIText(Supplies.fontNormal, StringCollection.totalStars, 'L');
		addElement(text);
		text.setPosition(Screen.x1 + 20, Screen.y1 - 2);
		
		text = new UIText(Supplies.fontNormal, StringCollection.totalScore, 'R');
		addElement(text);
		text.setPosition(Screen.x2 - 5, Screen.y1 - 2);
		
		text = new UIText(Supplies.fontNormal, Utils.numericString(State.totalScore), 'R');
		text.setMainColor(TTFont.cYellow);
		addElement(text);
		text.setPosition(Screen.x2 - 5, Screen.y1 + 28);
		
		// The yellow star count is right-aligned and the "/total" text is left-aligned at the same
		// x1 + 74, so they join there, e.g. "12" then "/60".
		text = new UIText(Supplies.fontNormal, String.valueOf(State.totalStars), 'R');
		text.setMainColor(TTFont.cYellow);
		addElement(text);
		text.setPosition(Screen.x1 + 74, Screen.y1 + 28);
		
		text = new UIText(Supplies.fontNormal, "/" + State.allStars, 'L');
		addElement(text);
		text.setPosition(Screen.x1 + 74, Screen.y1 + 28);
	}
	
	private void addElement(UIElement e)
	{
		elements.add(e);
	}
	
	@Override
	protected void actualRendering(SpriteBatch sb)
	{
		// Copied every frame so the browser handles touches only when this layout does.
		setBrowser.doTouch = doTouch;
		setBrowser.render(sb);
		for(UIElement e:elements)
		{
			if(doTouch)
				e.onTouchEvent();
			e.render(sb);
		}
	}
}
