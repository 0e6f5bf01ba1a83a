/*
 * Loses all three lives on set 1, level 2 by sliding down onto the spikes. The try again panel
 * must then show the spikes picture as the cause, its retry button must start a fresh game with
 * three lives, and its menu button must lead back to level select.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UILevelFail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LosingTest {
	/** On set 1, level 2 the spikes lie just below the entrance: each fling down costs a life. */
	private UILevelFail loseAllLives(Game game) {
		// Lives go from 3 to 2, 1 and 0, so after each fling the count equals the loop value.
		for (int lives = 2; lives >= 0; lives--) {
			Moves.down();
			assertEquals(lives, game.player.lives);
			Device.frames(60);
		}
		return Moves.field(game, "uiLevelFail");
	}

	@Test
	public void spikesTakeTheLivesAndTheTryAgainPanelShowsTheCause() {
		Moves.launch();
		// -1 opens level 2 without winning level 1 first.
		State.sets[0].levels[1].stars = -1;
		Moves.playFromMainMenu(1);
		Moves.closeHelp();
		Game game = (Game) Device.current();
		UILevelFail panel = loseAllLives(game);
		assertTrue(panel.isVisible());
		Array<UIElement> shown = Moves.field(panel, "elements");
		TextureAtlas.AtlasRegion spikes = Moves.<TextureAtlas>field(panel, "atlasDeath").findRegion("spikes");
		// The last element added is the cause picture; the same texture and u as the spikes region
		// mean it is the spikes art.
		assertSame(spikes.getTexture(), ((UIImage) shown.peek()).getSprite().getTexture());
		assertEquals(spikes.getU(), ((UIImage) shown.peek()).getSprite().getU(), 0.0001f);

		// Retry, to the right on the panel.
		Device.tap(600, 405);
		Device.frames(60);
		Game again = (Game) Device.current();
		// A new Game object means the level started over rather than resumed.
		assertNotSame(game, again);
		assertEquals(3, again.player.lives);
		loseAllLives(again);
		// Menu, to the left on the panel.
		Device.tap(200, 405);
		assertTrue(Device.waitFor("LevelSelect", 60));
	}
}
