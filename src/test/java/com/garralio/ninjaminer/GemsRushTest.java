/*
 * Plays endless mode, reached by flinging set select past the sets. Climbing must recycle the
 * lowest level piece, and meeting score goals must raise the multiplier by 0.5 per goal level.
 * Losing all three lives must show the endless fail panel and save the score as the endless
 * record. Repeated quest set-ups must at some point give a water quest.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.EndlessQuest;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UILevelFailEndless;
import com.garralio.ninjaminer.utils.NinjaReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GemsRushTest {
	@Test
	public void piecesRecycleAsTheNinjaClimbsGoalsRaiseTheMultiplierAndTheRecordIsSaved() throws IOException {
		Moves.launch();
		// Unlocked directly, so the endless page is there to swipe to.
		State.endlessUnlocked = true;
		// Seeds libGDX's shared random, so the level and quests come out the same each run.
		MathUtils.random.setSeed(7);
		Moves.toSetSelect();
		Device.fling(500, 240, 100, 240);
		Device.frames(30);
		Device.tap(400, 240);
		assertTrue(Device.waitFor("Game", 80));
		Device.frames(20);
		Game game = (Game) Device.current();
		assertEquals(State.TypeState.ENDLESS, State.gameState);

		Level level = Moves.field(game, "level");
		Object lowest = level.pieces.first();
		// Climbs in up-left-up-right rounds, at most 40, until the first piece is no longer the
		// one seen at the start.
		for (int i = 0; i < 40 && level.pieces.first() == lowest; i++) {
			Moves.up();
			Moves.left();
			Moves.up();
			Moves.right();
		}
		assertNotSame(lowest, level.pieces.first());
		assertTrue(game.scoreQuest.level > 0);
		// With goal level 2, for example, the multiplier must be 1 + 0.5 * 2 = 2.
		assertEquals(1 + 0.5f * game.scoreQuest.level, Moves.<Float>field(game, "scoreMulti"), 0.001f);
		assertEquals(3, game.player.lives);

		// Waits in 20-frame steps, at most 200, until the lives run out.
		for (int i = 0; i < 200 && game.player.lives > 0; i++) Device.frames(20);
		Device.frames(40);
		assertTrue(Moves.<UILevelFailEndless>field(game, "uiLevelFailEndless").isVisible());
		assertTrue(game.score > 0);
		assertEquals(game.score, State.endlessRecord);
		InputStream settings = Gdx.files.local("settings").read();
		// The record is the big-endian int after the first 8 bytes of the settings file.
		settings.skip(8);
		assertEquals(game.score, NinjaReader.readInt(settings));

		boolean water = false;
		// Up to 60 fresh quests are set up; with the seeded random, one of them must be WATER.
		for (int i = 0; i < 60 && !water; i++) water = EndlessQuest.setUp(game.scoreQuest, game).type == EndlessQuest.WATER;
		assertTrue(water);
	}
}
