/*
 * Plays level 3 of the first set, which runs in the RUNNER state: the water rises until it costs a
 * life, then moving up reaches the exit and wins 3 stars.
 */
package com.garralio.ninjaminer;

import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UILevelComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RunnerLevelTest {
	@Test
	public void theWaterRisesAndHurtsAndTheTopExitWins() {
		Moves.launch();
		// Setting -1 makes the level playable from the main menu, the same value a newly opened
		// level holds in the other tests.
		State.sets[0].levels[3].stars = -1;
		Moves.playFromMainMenu(3);
		Moves.closeHelp();
		Game game = (Game) Device.current();
		assertEquals(State.TypeState.RUNNER, State.gameState);
		float start = Level.waterLevel;
		// Waits at most 50 × 20 = 1000 frames, stopping as soon as a life is lost; the assert
		// expects waterLevel to end below its start.
		for (int i = 0; i < 50 && game.player.lives == 3; i++) Device.frames(20);
		assertEquals(2, game.player.lives);
		assertTrue(Level.waterLevel < start);

		Moves.up();
		assertTrue(Moves.<UILevelComplete>field(game, "uiLevelComplete").isVisible());
		assertEquals(3, State.sets[0].levels[3].stars);
	}
}
