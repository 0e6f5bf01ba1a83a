/*
 * Starts the activity with Device.start and checks that within 20 frames the MainMenu shows and
 * input goes to a GameInput. It also checks that a fresh start holds State.INITIAL_SKIPS skips
 * with the first set unlocked.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.Gdx;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.save.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theActivityLoadsTheGameAndShowsTheMainMenu() {
		// Device.start creates, starts and resumes the activity, gives it its 800x480 surface and
		// runs one frame.
		Device.start();
		assertTrue(Device.waitFor("MainMenu", 20));
		assertTrue(Gdx.input.getInputProcessor() instanceof GameInput);
		assertEquals(State.INITIAL_SKIPS, State.skips);
		assertTrue(State.sets[0].unlocked);
	}
}
