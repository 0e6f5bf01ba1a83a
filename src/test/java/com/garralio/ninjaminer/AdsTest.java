/*
 * Checks the ads. The banner stays hidden on the first launch and shows on a relaunch after
 * State.save. After the ad balance is used up, Next raises an interstitial dialog that holds the
 * game until it is closed and logs Ad:Shown to Flurry. With Ads.enabled false, the same moves go
 * straight on to the next level.
 */
package com.garralio.ninjaminer;

import android.app.Dialog;
import android.view.View;

import com.garralio.ninjaminer.game.save.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/** Wins set 1, level 1 twice, with a restart between, which uses up the ad balance, then taps Next. */
	private static void useUpTheAdBalanceAndGoNext() {
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		Moves.right();
		Moves.left();
		// Restart on the level complete panel, replaying level 1.
		Device.tap(600, 370);
		Device.frames(60);
		Moves.right();
		Moves.left();
		// Next on the panel, where the interstitial is due.
		Device.tap(400, 370);
		Device.frames(5);
	}

	@Test
	public void theSetFilesShowTheBannerAndTheInterstitialHoldsTheGameUntilClosed() {
		Moves.launch();
		assertEquals(View.GONE, Moves.<View>field(Device.activity(), "banner").getVisibility());
		State.save();
		Device.finish();
		Moves.launch();
		assertEquals(View.VISIBLE, Moves.<View>field(Device.activity(), "banner").getVisibility());

		useUpTheAdBalanceAndGoNext();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertTrue(NinjaMiner.hold);
		Device.frames(60);
		// While the ad is up, Next does not go through, even after 60 frames.
		assertEquals(0, State.level);
		// Closing the ad with back lets Next finish, onto level index 1.
		ad.onBackPressed();
		Device.frames(60);
		assertFalse(NinjaMiner.hold);
		assertEquals(1, State.level);
		boolean logged = false;
		// ShadowLog keeps the Android log lines; any one with the Ad:Shown prefix and the location
		// passes.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry"))
			logged |= item.msg.startsWith("Ad:Shown") && item.msg.contains("Fullscreen after level");
		assertTrue(logged);
	}

	@Test
	public void noInterstitialOnceAdsAreSwitchedOff() {
		Moves.launch();
		Ads.enabled = false;
		useUpTheAdBalanceAndGoNext();
		assertNull(ShadowDialog.getLatestDialog());
		Device.frames(60);
		assertEquals(1, State.level);
	}
}
