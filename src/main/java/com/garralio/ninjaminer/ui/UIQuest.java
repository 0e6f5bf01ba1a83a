/*
 * Shows the current endless-mode goal under a title and, after a goal is reached, first shows a
 * "goal complete" message that then fades into the next goal. setQuest rebuilds the goal text
 * cache and starts a 3.5-second timer, which render counts down by frame time. For the first 3
 * seconds only the completion message is drawn. In the last half second the title and goal fade in
 * while the message fades out. Once the timer reaches zero, only the title and goal are drawn.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.EndlessQuest;
import com.garralio.ninjaminer.utils.Screen;

public class UIQuest extends UIElement {
	
	float timer = 0f;
	BitmapFontCache multiplierCache, titleCache;
	BitmapFontCache cache;
	
	public UIQuest (Game game) {
		multiplierCache = new BitmapFontCache(Supplies.fontNormal, false);
		multiplierCache.setText("Goal complete!\nScore multiplier increased!", -300f, 0f, 600f, Align.center, false);
		multiplierCache.setPosition(Screen.modulatedWidth/2f, Screen.y2-85f);
		titleCache = new BitmapFontCache(Supplies.fontNormal, false);
		titleCache.setColor(TTFont.cYellow);
		titleCache.addText("Current goal", -150f, 0f, 300f, Align.center, false);
		titleCache.setPosition(Screen.modulatedWidth/2f, Screen.y2-80f);
		cache = new BitmapFontCache(Supplies.fontNormal, false);
		setQuest(game.scoreQuest);
		// Zeroes the timer that setQuest just set, so the first goal appears at once without the
		// completion message.
		timer = 0f;
	}
	
	public void setQuest (EndlessQuest q) {
		cache.clear();
		cache.setColor(TTFont.cWhite);
		// The text is laid out from 250 left of the cache origin over a 500 width, so moving the
		// cache to the screen centre centres the text.
		cache.addText(q.text, -250f, 30f, 500f, Align.center, false);
		cache.setPosition(Screen.modulatedWidth/2f, Screen.y2-80f);
		// Restores full opacity, because the previous crossfade left this message at alpha 0.
		multiplierCache.setColor(1f, 1f, 1f, 1f);
		titleCache.setText("Goal "+(q.level+1), -150f, 0f, 300f, Align.center, false);
		titleCache.setPosition(Screen.modulatedWidth/2f, Screen.y2-80f);
		timer = 3.5f;
	}
	
	@Override
	public void render (SpriteBatch sb) {
		if (timer>0f) {
			timer-=Gdx.graphics.getDeltaTime();
			// Clamping to zero makes the final fade frame set alpha exactly 1 for the goal and 0
			// for the message, and the caches keep these values afterwards.
			if (timer<0f) timer = 0f;
			
			if (timer<0.5f) {
				Color c = TTFont.cYellow;
				// Example: at timer 0.25, the fading-in and fading-out parts both get alpha 0.5.
				titleCache.setColor(c.r, c.g, c.b, 1f-timer*2f);
				titleCache.draw(sb);
				cache.setColor(1f, 1f, 1f, 1f-timer*2f);
				cache.draw(sb);
				multiplierCache.setColor(1f, 1f, 1f, timer*2f);
				multiplierCache.draw(sb);
			} else {
				multiplierCache.draw(sb);
			}
		} else {
			titleCache.draw(sb);
			cache.draw(sb);
		}
	}
}
