/*
 * Builds and animates the pause screen: a main frame holding continue, menu, restart, help and
 * sound, music and dpad toggle buttons, plus a level title. Outside endless mode, and only when
 * in-app purchases exist and the level is skippable or the next one is unlocked, it adds a second
 * frame with a skip or next button. startPause darkens the overlay, drops both frames to fixed
 * start positions and sets the show direction. Each render then eases the frames toward the shown
 * or hidden targets, and stopPause flips the direction back to hiding.
 */
package com.garralio.ninjaminer.ui.activity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UILayout;
import com.garralio.ninjaminer.ui.UIOverlay;
import com.garralio.ninjaminer.ui.UIText;
import com.garralio.ninjaminer.ui.UIToggleButton;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.StaticTextCache;

public class UIPause extends UILayout
{
	public UIOverlay overlay;
	
	private UIImage frame;
	private UIImage frameSkip;
	private Array<UIElement> elements;
	/**
	 * Every entry is parented to frame through addButton, so its position is relative to frame and
	 * it slides with it.
	 */
	private Array<UIElement> buttons = new Array<UIElement>();
	
	public UIButton bNext, bContinue, bMenu, bRestart, bHelp;
	public UIToggleButton bSound, bMusic, bDpad;
	
	/**
	 * Chooses the easing targets in render.
	 */
	private byte dir = 0; //0 - hiding, 1 - showing
	
	private StaticTextCache tCache = new StaticTextCache();
	
	public UIPause(TextureAtlas atlas)
	{
		tCache.addText(StringCollection.level, Screen.modulatedWidth/2, 10, 'C');
		
		if(State.gameState != State.TypeState.ENDLESS)
			tCache.addText((State.set + 1) + "-" + (State.level + 1), Screen.modulatedWidth/2, 40, 'C');
		else
			tCache.addText("Gems Rush", Screen.modulatedWidth/2, 40, 'C');
		
		overlay = new UIOverlay(atlas.findRegion("overlay"));
		overlay.turnOff();
		
		frame = new UIImage(atlas.findRegion("pauseFrame"), Screen.borderWidth, 180f, UIImage.Align.TOP);
		frame.setX(Screen.modulatedWidth/2);
		
		// Read once here, so the skip frame's content reflects State only at construction time.
		boolean skippable = State.isSkippable();
		boolean nextUnlocked = State.isNextLevelOpened();
		
		// skip frame
		if(State.gameState != State.TypeState.ENDLESS && (skippable || nextUnlocked) && Supplies.platform.hasInApps())
		{
			frameSkip = new UIImage(atlas.findRegion("frame"), 400f, 300f, UIImage.Align.TOP);
			frameSkip.setX(Screen.modulatedWidth/2);
			elements = new Array<UIElement>();
			
			// Shifts the skip frame's content: when skippable the title sits at 25, the count at
			// 55, its icon at 75 and the button at -5; otherwise the title is at 45 and the button
			// at 15.
			float baseY = skippable?25:45;
			
			UIText text = new UIText(Supplies.fontNormal, "You can skip this level", 'C');
			text.setPosition(0, baseY);
			text.setParent(frameSkip);
			elements.add(text);
			
			// Singular only when exactly one skip remains.
			String skip = (State.skips == 1?"skip":"skips");
			
			if(!nextUnlocked)
			{
				text = new UIText(Supplies.fontNormal, "   " + State.skips + " " + skip + " available");
				text.setPosition(0, 30 + baseY);
			}
			
			if(!nextUnlocked)
			{
				UIImage skipIcon = new UIImage(atlas.findRegion("skips"), 0.7f);
				skipIcon.setPosition(text.getOwnX() + text.getOffsetX() + 22, 50 + baseY);
				skipIcon.setParent(frameSkip);
				elements.add(skipIcon);
			}
			
			text.setParent(frameSkip);
			
			if(!nextUnlocked)
				elements.add(text);
			
			if(!nextUnlocked)
			{
				// With no skips left the same button slot shows the buy-skips image instead.
				if(State.skips > 0)
					bNext = new UIButton(atlas.findRegion("bSkip"), 0.7f);
				else
					bNext = new UIButton(atlas.findRegion("bBuySkips"), 0.7f);
				
				bNext.setPosition(0, baseY - 30);
			}
			else
			{
				bNext = new UIButton(atlas.findRegion("bNext"), 100f, 100f);
				bNext.setPosition(0, baseY - 30);
			}
			
			bNext.setParent(frameSkip);
			elements.add(bNext);
		}
		
		bContinue = new UIButton(atlas.findRegion("bContinue"), 100f, 100f);
		bContinue.setY(130);
		addButton(bContinue);
		
		bMenu = new UIButton(atlas.findRegion("bMenu"), 80f, 80f);
		bMenu.setPosition(-Screen.borderWidth/2 + 45, 45);
		addButton(bMenu);
		
		bRestart = new UIButton(atlas.findRegion("bRestart"), 80f, 80f);
		bRestart.setPosition(-Screen.borderWidth/2 + 45, 125);
		addButton(bRestart);
		
		bHelp = new UIButton(atlas.findRegion("bHelp"), 80f, 80f);
		bHelp.setPosition(-Screen.borderWidth/2 + 145, 85);
		addButton(bHelp);
		
		TextureRegion frameReg = atlas.findRegion("frameButton");
		
		bSound = new UIToggleButton(atlas.findRegion("bSound"), 80f, 80f, frameReg, State.sound);
		bSound.setPosition(Screen.borderWidth/2 - 45, 45);
		bSound.setToggle(State.sound);
		addButton(bSound);
		
		bMusic = new UIToggleButton(atlas.findRegion("bMusic"), 80f, 80f, frameReg, State.music);
		bMusic.setPosition(Screen.borderWidth/2 - 45, 125);
		bMusic.setToggle(State.music);
		addButton(bMusic);
		
		bDpad = new UIToggleButton(atlas.findRegion("bDpad"), 80f, 80f, frameReg, State.dpad);
		bDpad.setPosition(Screen.borderWidth/2 - 145, 85);
		bDpad.setToggle(State.dpad);
		addButton(bDpad);
		
		// Starts hidden at the same y that render eases toward while hiding.
		frame.setY(Screen.y1 - 520);
		
		UIButton cross = Supplies.crossButton;
		// The shared cross button is rescaled and added to this frame's buttons only when it
		// exists and ads are on; its height depends on whether in-app purchases are offered.
		if(cross != null && Ads.enabled)
		{
			cross.setScaleX(1.25f);
			cross.setScaleY(1.25f);
			if(Supplies.platform.hasInApps())
				cross.setPosition(0, Screen.borderHeight/1.9f);
			else
				cross.setPosition(0, Screen.y2 - 75);
			addButton(cross);
		}
	}
	
	private void addButton(UIElement b)
	{
		buttons.add(b);
		b.setParent(frame);
	}
	
	@Override
	public void onTouchEvent()
	{
		for(UIElement e:buttons)
			e.onTouchEvent();
		
		// elements exists only alongside frameSkip, so return before iterating it.
		if(frameSkip == null)
			return;
		
		for(UIElement e:elements)
			e.onTouchEvent();
	}
	
	@Override
	public void render(SpriteBatch sb)
	{
		overlay.render(sb);
		
		// While the overlay reports white, only the overlay is drawn and the frames do not move.
		if(overlay.isWhite())
			return;
		
		float y;
		
		// Each frame covers one fifth of the remaining distance to its target. For example,
		// showing from y1 - 220 moves 44 up to y1 - 176, then 35.2 more, and so on.
		if(dir == 1)
		{
			y = frame.getY();
			frame.setY(y + (Screen.y1 - y)/5f);
			
			if(frameSkip != null)
			{
				y = frameSkip.getY();
				frameSkip.setY(y + (Screen.y2 - 100 - y)/5f);
			}
		}
		else
		{
			y = frame.getY();
			frame.setY(y + ((Screen.y1 - 520) - y)/5f);
			
			if(frameSkip != null)
			{
				y = frameSkip.getY();
				frameSkip.setY(y + ((Screen.y2 + 220) - y)/5f);
			}
		}
		
		frame.render(sb);
		// Keeps the level title at the frame's current height so it slides with it.
		tCache.setPosition(tCache.getX(), frame.getY());
		tCache.draw(sb);
		
		for(UIElement e:buttons)
			e.render(sb);
		
		if(frameSkip == null)
			return;
		
		frameSkip.render(sb);
		for(UIElement e:elements)
			e.render(sb);
	}
	
	public void startPause()
	{
		overlay.turnDark();
		// Starts the show animation 220 below the shown y1 rather than from the fully hidden y1 -
		// 520.
		frame.setY(Screen.y1 - 220);
		
		if(frameSkip != null)
			frameSkip.setY(Screen.y2 + 220);
		
		dir = 1;
	}
	
	public void stopPause(boolean includingOverlay)
	{
		// Passing false leaves the overlay dark while the frames slide away.
		if(includingOverlay)
			overlay.turnLight();
		dir = 0;
	}
}
