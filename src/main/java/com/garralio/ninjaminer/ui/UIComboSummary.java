/*
 * Shows a two-line combo result, a tier phrase and the score gained, that slides in from the
 * right, drifts slowly past the centre, then slides out left while fading. show fills a font cache
 * and restarts the animation, and render advances one step per call before drawing, so speed
 * follows frame rate rather than elapsed time. Phase -1 means hidden and is the starting state.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UIComboSummary extends UIElement {
	private float alpha;
	private byte phase;
	private BitmapFontCache bfc;
	private float origX;

	public UIComboSummary() {
		alpha = 0;
		phase = -1;
		bfc = new BitmapFontCache(Supplies.fontBig);
		origX = Screen.modulatedWidth/2;
		if (State.gameState != State.TypeState.ENDLESS)
			y = 370;
		else
			y = 320;
	}
	
	public void show(int comboCount, int score) {
		String starter;
		bfc.clear();
		
		// Tiers: 20 or more picks combo[4], 15–19 combo[3], 10–14 combo[2], 5–9 combo[1], and
		// anything lower, including 0, combo[0]; a count of 12 gives combo[2].
		if (comboCount >= 20)
			starter = StringCollection.combo[4];
		else if (comboCount >= 15)
			starter = StringCollection.combo[3];
		else if (comboCount >= 10)
			starter = StringCollection.combo[2];
		else if (comboCount >= 5)
			starter = StringCollection.combo[1];
		else
			starter = StringCollection.combo[0];

		// Both lines are laid out around 0, so x,y is the centre of the text block.
		bfc.addText(starter, -Supplies.fontBig.getBounds(starter).width/2f, -15);
		
		String scoreV = "+" + Utils.numericString(score);
		bfc.addText(scoreV, -Supplies.fontBig.getBounds(scoreV).width/2f, 30);
		
		// Starts 250 right of centre. Phase 0 moves 10 per frame and ends once under origX+25,
		// after 23 frames, while alpha rises 0.05 per frame to about 1.
		x = origX + 250;
		alpha = 0;
		phase = 0;
	}

	@Override
	public void render(SpriteBatch sb) {
		switch (phase) {
		case 0:
			x -= 10f;
			if (x < origX + 25)
				phase = 1;
			if (alpha < 1)
				alpha += 0.05f;
			break;
		case 1:
			// The slow drift of 0.5 per frame covers the roughly 45 units to origX-25 in about 90
			// frames.
			x -= 0.5f;
			if (x < origX - 25)
				phase = 2;
			break;
		case 2:
			x -= 10f;
			alpha -= 0.05f;
			// Alpha can go slightly below zero for one frame before hiding; nothing is drawn once
			// phase is -1.
			if (alpha < 0)
				phase = -1;
			break;
		}
		
		if (phase != -1) {
			bfc.setColor(alpha, alpha, alpha, alpha);
			bfc.setPosition(x, y);
			bfc.draw(sb);
		}
	}

}
