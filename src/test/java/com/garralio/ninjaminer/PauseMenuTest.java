/*
 * Plays the first level's pause menu through the Device helper, which runs frames and sends taps
 * as screen pixels on an 800x480 surface. firstLevel gets from launch into the running first
 * level, and state reads the game's "state" field so each step can check whether play is running
 * or paused. The first test toggles the settings, resumes, pauses with the back key, opens help,
 * restarts and quits. The second checks that skipping a level spends one skip.
 */
package com.garralio.ninjaminer;

import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.save.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	/**
	 * The cast holds only if the current screen is a Game once help is closed; any other screen
	 * throws ClassCastException here.
	 */
	private static Game firstLevel() {
		Moves.launch();
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		return (Game) Device.current();
	}

	/**
	 * The field is read through toString, so the asserts compare names such as GAME and PAUSE.
	 */
	private static String state(Game game) {
		return Moves.field(game, "state").toString();
	}

	@Test
	public void theControlsOfThePauseMenu() {
		Game game = firstLevel();
		assertEquals("GAME", state(game));
		Moves.pause();
		assertEquals("PAUSE", state(game));
		// The asserts below expect sound, music and dpad all off after these three taps.
		Device.tap(755, 45);
		Device.tap(755, 125);
		Device.tap(655, 85);
		assertFalse(State.sound);
		assertFalse(State.music);
		assertFalse(State.dpad);
		// This tap leaves the pause menu, which the assert checks as state GAME again.
		Device.tap(400, 130);
		assertEquals("GAME", state(game));

		// The back key pauses as well; the 30 frames let the change land before the state is read.
		Device.back();
		Device.frames(30);
		assertEquals("PAUSE", state(game));
		// This tap opens the help, and once closeHelp dismisses it play goes straight back to
		// GAME.
		Device.tap(145, 85);
		Device.frames(30);
		Moves.closeHelp();
		assertEquals("GAME", state(game));

		Moves.pause();
		// This option replaces the screen with a new Game instance, which assertNotSame checks, so
		// the level starts over instead of resuming.
		Device.tap(45, 125);
		Device.frames(60);
		assertNotSame(game, Device.current());
		assertEquals("Game", Device.screen());
		Moves.pause();
		Device.tap(45, 45);
		assertTrue(Device.waitFor("LevelSelect", 60));
	}

	@Test
	public void skippingALockedNextLevelUsesASkipAndOpensIt() {
		Game game = firstLevel();
		// Before the skip, 3 skips are left and the second level holds -2. After it, 2 skips are
		// left, that level holds -1 and State.level is 1.
		assertEquals(3, State.skips);
		assertEquals(-2, State.sets[0].levels[1].stars);
		Moves.pause();
		Device.tap(400, 375);
		Device.frames(60);
		assertNotSame(game, Device.current());
		assertEquals(2, State.skips);
		assertEquals(-1, State.sets[0].levels[1].stars);
		assertEquals(1, State.level);
	}
}
