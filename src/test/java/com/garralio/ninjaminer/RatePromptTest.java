/*
 * Checks the rate prompt that appears after the first level is won eight times in a row. The tests
 * check what each of its three buttons does. The positive button opens the store page and sets
 * State.rateMe. The neutral button leaves rateMe false and sets rateMeCounter to 20, so the prompt
 * returns. The negative button sets rateMe.
 */
package com.garralio.ninjaminer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garralio.ninjaminer.game.save.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
	/** Wins set 1, level 1 as many times, restarting it after each win. */
	private static void win(int times) {
		// Each round wins with right then left, and the tap at 600,370 restarts the level, as the
		// doc comment says; the 60 frames let the restart land.
		for (int i = 0; i < times; i++) {
			Moves.right();
			Moves.left();
			Device.tap(600, 370);
			Device.frames(60);
		}
	}

	private static AlertDialog startAndWinEightTimes() {
		Moves.launch();
		Ads.enabled = false;
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		// Seven wins must not yet show a dialog and the eighth must, which pins the prompt to the
		// eighth win.
		win(7);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		win(1);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Would you like to rate Ninja Miner?", shadowOf(prompt).getTitle().toString());
		return prompt;
	}

	@Test
	public void rateOpensTheStorePageAndStopsThePrompts() {
		// State is static, so rateMe is cleared in case an earlier test left it true.
		State.rateMe = false;
		AlertDialog prompt = startAndWinEightTimes();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.frames(1);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.garralio.ninjaminer", store.getDataString());
		assertTrue(State.rateMe);
	}

	@Test
	public void laterPutsThePromptOffAndNeverStopsIt() {
		State.rateMe = false;
		AlertDialog prompt = startAndWinEightTimes();
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Device.frames(1);
		assertFalse(State.rateMe);
		// Later sets the counter to 20; the test lowers it to 1 so that a single extra win brings
		// the prompt back.
		assertEquals(20f, State.rateMeCounter, 0.001f);
		State.rateMeCounter = 1;
		win(1);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The later prompt must be a new dialog, not the first one still on screen.
		assertTrue(again != prompt && again.isShowing());
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.frames(1);
		assertTrue(State.rateMe);
	}
}
