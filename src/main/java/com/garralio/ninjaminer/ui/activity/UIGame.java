/*
 * Builds the in-game HUD: score, an optional record, the key count, hearts, combo texts, an
 * optional quest, a pause button and a blinking exit notice. Static labels are laid out once in a
 * BitmapFontCache. The score text is built around the public scoreSeq builder rather than a fixed
 * string. exitOpened and hideExitOpened switch the exit notice on and off, and render draws it
 * only in NORMAL mode. Of all these elements, only the pause button receives touch polling.
 */
package com.garralio.ninjaminer.ui.activity;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.TTFont;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIComboSummary;
import com.garralio.ninjaminer.ui.UIComboText;
import com.garralio.ninjaminer.ui.UIHearts;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UILayout;
import com.garralio.ninjaminer.ui.UIQuest;
import com.garralio.ninjaminer.ui.UIText;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UIGame extends UILayout {
	private BitmapFontCache bfc;
	public StringBuilder scoreSeq;
	private boolean hasRecord;
	public UIText scoreText;
	public UIText recordText;
	private UIText exitLabel;
	private UIImage keyImage;
	public UIText keyText;
	public UIQuest quest;
	public UIHearts hearts;
	public UIComboText comboText;
	public UIComboSummary comboSummary;
	public UIButton bPause;
	private boolean exitOpened = false;
	
	public UIGame(Game game, TextureAtlas atlas) {
		// The quest exists only in ENDLESS mode, so it stays null otherwise and render checks for
		// null before drawing it.
		if (State.gameState == State.TypeState.ENDLESS){
			quest = new UIQuest(game);
		}
		// Outside ENDLESS mode the record is the current level's stored score. A record of zero
		// counts as none: the record row is not built and offset stays 0, so the score takes the
		// record's row. With a record, the score row moves 60 units.
		int record = State.gameState != State.TypeState.ENDLESS?State.getCurrentLevel().score:State.endlessRecord;
		hasRecord = record > 0;
		String recordString  = Utils.numericString(record);
		float offset = hasRecord?60:0;
		
		bfc = new BitmapFontCache(Supplies.fontNormal);
		// Subtracting the measured width from x2 - 5 right-aligns the label so it ends 5 units
		// from the right edge.
		bfc.addText(StringCollection.score, Screen.x2 - 5 - Supplies.fontNormal.getBounds(StringCollection.score).width, Screen.y1 + offset);
		if (hasRecord)
			bfc.addText(StringCollection.record, Screen.x2 - 5 - Supplies.fontNormal.getBounds(StringCollection.record).width, Screen.y1);
		// Draws the "x" between the key icon (x1 + 20) and the key count (x1 + 49), so the display
		// reads like "x3".
		bfc.addText("x", Screen.x1 + 32, Screen.y2 - 43);
		
		scoreSeq = new StringBuilder("0");
		scoreText = new UIText(Supplies.fontNormal, scoreSeq, 'R', Screen.x2 - 5, Screen.y1 + 30 + offset);
		if (hasRecord){
			// recordText is only created when a record exists, which is why render guards it with
			// hasRecord.
			recordText = new UIText(Supplies.fontNormal, recordString, 'R', Screen.x2 - 5, 30 + Screen.y1);
			recordText.setMainColor(TTFont.cYellow);
		}
		
		exitLabel = new UIText(Supplies.fontNormal, StringCollection.exitIsOpened, 'C', Screen.modulatedWidth / 2, Screen.y1 + 2);
		scoreText.setMainColor(TTFont.cYellow);
		
		keyImage = new UIImage(atlas.findRegion("keyUI"), 1f);
		keyImage.setPosition(Screen.x1 + 20, Screen.y2 - 20);
		keyText = new UIText(Supplies.fontNormal, "0", 'L');
		keyText.setPosition(Screen.x1 + 49, Screen.y2 - 42);
		keyText.setMainColor(TTFont.cYellow);
		
		hearts = new UIHearts(atlas);
		comboText = new UIComboText();
		comboSummary = new UIComboSummary();
		
		bPause = new UIButton(atlas.findRegion("bPause"), 50f, 50f, 1.5f);
		bPause.setPosition(Screen.x1 + 25, Screen.y1 + 25);
	}
	
	public void exitOpened(){
		exitOpened = true;
	}
	public void hideExitOpened(){
		exitOpened = false;
	}

	@Override
	public void onTouchEvent() {
		bPause.onTouchEvent();
	}

	@Override
	public void render(SpriteBatch sb) {
		scoreText.render(sb);
		if (hasRecord)
			recordText.render(sb);
		comboText.render(sb);
		comboSummary.render(sb);
		if (quest != null) quest.render(sb);
		if (State.gameState == State.TypeState.NORMAL && exitOpened){
			// The alpha pulses between 0.2 and 1: |cos| lies in [0, 1], and scaling it by 0.8 then
			// adding 0.2 gives that range. At fDT = 0 the alpha is 1.0.
			exitLabel.setMainAlpha(0.2f + Math.abs(MathUtils.cos(Game.fDT)) * 0.8f);
			exitLabel.render(sb);
		}
		bfc.draw(sb);
		keyImage.render(sb);
		keyText.render(sb);
		hearts.render(sb);
		bPause.render(sb);
	}
}
