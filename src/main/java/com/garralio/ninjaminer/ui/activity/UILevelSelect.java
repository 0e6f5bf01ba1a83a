/*
 * Pop-up level-select screen made of a centred frame, the set's name, a back button, and a detail
 * panel that starts off-screen to the left. select() moves the main frame's target to the right
 * and fills the panel with the chosen level's caption, stars and score. The panel's children are
 * parented to leftFrame, so their small coordinates are relative to it. Each render eases both
 * frames toward their targets.
 */
package com.garralio.ninjaminer.ui.activity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.TTFont;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIPopLayout;
import com.garralio.ninjaminer.ui.UIText;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.StaticTextCache;
import com.garralio.ninjaminer.utils.Utils;

public class UILevelSelect extends UIPopLayout {
	public Array<UIElement> buttons = new Array<UIElement>();
	private float leftFrameWidth = 220;
	
	public UIImage frame;
	private UIImage leftFrame;
	public UIButton bPlay;
	public UIButton bBack;
	
	private UIText leftFrameCaption;
	private UIText starsLabel;
	private UIText scoreLabel;
	private UIText scoreValue;
	private UIImage stars[] = new UIImage[3];
	private StaticTextCache stc;
	private float frameTX;
	private float frameTY;
	
	/**
	 * Static, so every instance shares it; the constructor resets it to false.
	 */
	public static boolean selected = false;

	public UILevelSelect() {
		selected = false;
		frame = new UIImage(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("frame"), 360, 360);
		
		stc = new StaticTextCache(Supplies.fontBig);
		stc.addText(StringCollection.setName[State.set], 0, 0, 'C');
		
		bBack = new UIButton(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("bBack"), 80, 80);
		bBack.setPosition(Screen.x1 + 45, Screen.y2 - 45);
		buttons.add(bBack);
		
		frameTX = Screen.modulatedWidth / 2;
		frameTY = Screen.modulatedHeight / 2;
		
		frame.setX(frameTX);
		frame.setY(frameTY);
		
		leftFrame = new UIImage(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("frame"), 420, 290);
		leftFrame.setY(frameTY);
		// Starting at x = -500 keeps the panel off-screen until selection lets it slide in.
		leftFrame.setX(-500);
		
		createLeftFrame();
	}
	
	private void createLeftFrame(){
		starsLabel = new UIText(Supplies.fontNormal, StringCollection.stars, 'C', 92, -115);
		starsLabel.setParent(leftFrame);
		
		scoreLabel = new UIText(Supplies.fontNormal, StringCollection.score, 'C', 92, -30);
		scoreLabel.setParent(leftFrame);
		
		bPlay = new UIButton(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("bPlay"), 0.6f);
		bPlay.setPosition(88, 83);
		bPlay.setParent(leftFrame);
	}
	
	public void select(){
		selected = true;
		// Centres the main frame in the space right of the 220-wide panel. With x1 = 0 and
		// borderWidth = 800, the target is 220 + 580 / 2 = 510.
		frameTX = Screen.x1 + leftFrameWidth + (Screen.borderWidth - leftFrameWidth) / 2;
		
		// State.level is zero-based, so level 0 is shown as "Level 1".
		leftFrameCaption = new UIText(Supplies.fontNormal, "Level " + (State.level + 1), 'C', 92, -160);
		leftFrameCaption.setParent(leftFrame);
		
		State.LevelState levelState = State.sets[State.set].levels[State.level];
		// A level with 2 stars gets two starBig images and one starEmpty image.
		createStar(0, levelState.stars >= 1);
		createStar(1, levelState.stars >= 2);
		createStar(2, levelState.stars >= 3);
	
		scoreValue = new UIText(Supplies.fontNormal, Utils.numericString(levelState.score), 'C', 92, 0);
		scoreValue.setParent(leftFrame);
		scoreValue.setMainColor(TTFont.cYellow);
	}
	
	private void createStar(int i, boolean got){
		stars[i] = new UIImage(
				(got?Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("starBig"):Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("starEmpty"))
				, 0.8f);
		stars[i].setParent(leftFrame);
		stars[i].setPosition(34 + i * 60, -55);
	}
	
	@Override
	protected void actualRendering(SpriteBatch sb) {		
		float ownX = frame.getOwnX();
		// Each frame closes one fifth of the remaining gap. Going from 0 toward 100, the x values
		// are 20, 36, 48.8 and so on.
		frame.setX((frameTX - ownX) / 5 + ownX);
		
		frame.render(Supplies.sb);
		
		// leftFrameCaption, scoreValue and the stars are created only by select(), so this branch
		// depends on select having run first.
		if (selected){
			ownX = leftFrame.getOwnX();
			leftFrame.setX((Screen.x1 + 10 - ownX) / 5 + ownX);
			
			leftFrame.render(sb);
			leftFrameCaption.render(sb);
			starsLabel.render(sb);
			scoreLabel.render(sb);
			scoreValue.render(sb);
			
			bPlay.onTouchEvent();
			bPlay.render(sb);
			
			for (UIImage i: stars){
				i.render(sb);
			}
		}
		
		stc.setPosition(Screen.modulatedWidth / 2, Screen.y1 + 2);
		stc.draw(Supplies.sb);
		
		for (UIElement b: buttons){
			b.onTouchEvent();
			b.render(Supplies.sb);
		}
	}
}
