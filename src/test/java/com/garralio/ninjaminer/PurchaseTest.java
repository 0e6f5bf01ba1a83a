/*
 * Exercises the in-app purchases against IabHelper. Its static pays flag decides whether a
 * purchase is paid, and grant decides whether a restore finds an earlier purchase. These statics,
 * Ads.enabled and State.endlessUnlocked outlive a test, so the @Before method resets them each
 * time. The helpers open set select, open a tile's info panel, look for Flurry log lines and read
 * the message of the dialog on screen.
 */
package com.garralio.ninjaminer;

import android.app.AlertDialog;
import android.view.View;

import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.iap.IabHelper;
import com.garralio.ninjaminer.ui.UIPopLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Before
	public void nothingOwnedAndAdsOn() {
		IabHelper.reset();
		Ads.enabled = true;
		State.endlessUnlocked = false;
	}

	/** Opens set select with the banner showing, as it does once set files were saved. */
	private static void setSelectWithBanner() {
		// The banner is checked only after a save, a finish and a second launch, because it shows
		// once set files were saved.
		Moves.launch();
		State.save();
		Device.finish();
		Moves.launch();
		assertEquals(View.VISIBLE, Moves.<View>field(Device.activity(), "banner").getVisibility());
		Moves.toSetSelect();
	}

	/** Swipes the set pager to a tile and taps it, which opens its info panel. */
	private static UIPopLayout openInfo(int tile, String panel) {
		// Each swipeSets(-1) moves focus one tile forward, as SetSelectTest shows going from tile
		// 0 to 1.
		for (int i = 0; i < tile; i++) Moves.swipeSets(-1);
		Device.tap(400, 240);
		Device.frames(30);
		// The panel is looked up by field name, and the assert fails the test if the tap did not
		// open it.
		UIPopLayout info = Moves.field(Device.current(), panel);
		assertTrue(info.isVisible());
		return info;
	}

	private static boolean logged(String event) {
		// Messages are matched by prefix, so anything logged after the event name still counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry"))
			if (item.msg.startsWith(event)) return true;
		return false;
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when there is no dialog or the latest one is dismissed, so an assertEquals
		// on the message also checks that the dialog is showing.
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	@Test
	public void unlockAllUnlocksOnlyWhenPaid() {
		setSelectWithBanner();
		UIPopLayout info = openInfo(1, "uiUnlockAllInfo");
		// This first tap is not paid: the asserts expect IAP:Failure logged, the second set still
		// locked and ads still on.
		Device.tap(400, 410);
		Device.frames(5);
		assertTrue(logged("IAP:Failure"));
		assertFalse(State.sets[1].unlocked);
		assertTrue(Ads.enabled);

		// Once paid, every set unlocks, ads go off, the panel hides and the banner is GONE. The
		// relaunch then checks that the unlock of the last set was kept.
		IabHelper.pays = true;
		Device.tap(400, 410);
		Device.frames(30);
		assertTrue(logged("IAP:Success"));
		for (State.LevelSet set : State.sets) assertTrue(set.unlocked);
		assertFalse(Ads.enabled);
		assertTrue(info.isHidden());
		assertEquals(View.GONE, Moves.<View>field(Device.activity(), "banner").getVisibility());
		Moves.launch();
		assertTrue(State.sets[3].unlocked);
	}

	@Test
	public void restoreNeedsAnEarlierPurchase() {
		Moves.launch();
		Moves.toSetSelect();
		openInfo(1, "uiUnlockAllInfo");
		// The tap at this point asks for a restore; with nothing granted, the dialog reports that
		// no earlier purchase was found.
		Device.tap(640, 410);
		Device.frames(5);
		assertEquals("Previous purchase wasn't found", dialogMessage());
		assertFalse(State.sets[1].unlocked);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// grant marks SKUS[0] as owned, so the second restore succeeds and unlocks the second and
		// last sets.
		IabHelper.grant(GooglePlayIAB.SKUS[0]);
		Device.tap(640, 410);
		Device.frames(5);
		assertEquals("Restored successfully", dialogMessage());
		assertTrue(State.sets[1].unlocked && State.sets[3].unlocked);
	}

	@Test
	public void gemsRushIsBoughtOrRestoredThenItsTileStartsAGame() {
		Moves.launch();
		Moves.toSetSelect();
		// Tile 4 opens the endless panel. The tap at 400,410 buys without being paid, and the
		// restore that follows finds nothing, so endless stays locked.
		openInfo(4, "uiEndlessInfo");
		Device.tap(400, 410);
		Device.tap(640, 410);
		Device.frames(5);
		assertEquals("Previous purchase wasn't found", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertFalse(State.endlessUnlocked);

		// Restoring SKUS[2] unlocks endless mode and turns ads off; the tile tap then reaches a
		// Game within 80 frames with gameState ENDLESS.
		IabHelper.grant(GooglePlayIAB.SKUS[2]);
		Device.tap(640, 410);
		Device.frames(30);
		assertEquals("Restored successfully", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertTrue(State.endlessUnlocked);
		assertFalse(Ads.enabled);
		Device.tap(400, 240);
		assertTrue(Device.waitFor("Game", 80));
		assertEquals(State.TypeState.ENDLESS, State.gameState);
	}

	@Test
	public void boughtSkipsAreConsumedAndSkipTheLevel() {
		Moves.launch();
		// With no skips, the skip button goes to a purchase. Unpaid, the same Game stays, skips
		// stay 0 and the next level keeps -2.
		State.skips = 0;
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		Game game = (Game) Device.current();
		Moves.pause();
		Device.tap(400, 375);
		Device.frames(60);
		assertSame(game, Device.current());
		assertEquals(0, State.skips);
		assertEquals(-2, State.sets[0].levels[1].stars);

		// When paid, the skip goes through: a new Game, State.level 1, ads off and 4 skips left
		// afterwards.
		IabHelper.pays = true;
		Device.tap(400, 375);
		Device.frames(60);
		assertNotSame(game, Device.current());
		assertEquals(4, State.skips);
		assertFalse(Ads.enabled);
		assertEquals(1, State.level);

		// Consumed: with no skips left, the next purchase is not paid again for free.
		IabHelper.pays = false;
		// Skips are emptied and the level is restarted to get a fresh Game, then skipping again
		// unpaid must leave that same Game. This shows the bought item was consumed and is not
		// counted as owned again.
		State.skips = 0;
		Moves.closeHelp();
		Moves.pause();
		Device.tap(45, 125);
		Device.frames(60);
		game = (Game) Device.current();
		Moves.pause();
		Device.tap(400, 375);
		Device.frames(60);
		assertSame(game, Device.current());
		assertEquals(0, State.skips);
	}
}
