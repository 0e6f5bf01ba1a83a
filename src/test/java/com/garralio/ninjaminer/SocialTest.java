/*
 * Checks the social and promotion actions by reading the intents the game starts from the
 * application's shadow. Each test covers one action: the Facebook button's page, the four share
 * actions, the Giftiz button status and the more-games page, which also checks that the fragment
 * layer shows and hides. started runs one frame before reading the next started activity, so work
 * posted to the main looper has run.
 */
package com.garralio.ninjaminer;

import android.content.Intent;
import android.view.View;

import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.giftiz.Giftiz;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.activity.UIMainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	private static Intent started() {
		Device.frames(1);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theFacebookButtonOpensThePage() {
		Moves.launch();
		// The tap near the top-left corner of the main menu hits the Facebook button, which opens
		// an ACTION_VIEW on the page address.
		Device.tap(43, 43);
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://facebook.com/NinjaMiner", page.getDataString());
	}

	@Test
	public void sharingSendsTheTextStateBuilds() {
		Moves.launch();
		// The four share actions are paired by index with the text State builds for each, and the
		// endless ones get the same score string.
		SocialListener sl = Supplies.platform.sl;
		Runnable[] shares = {sl::onClickFacebook, sl::onClickTwitter,
				() -> sl.onClickFacebookEndless("1,500"), () -> sl.onClickTwitterEndless("1,500")};
		String[] texts = {State.getGeneralShareText(), State.getGeneralShareText_Twitter(),
				State.getEndlessShareText("1,500"), State.getEndlessShareText_Twitter("1,500")};
		// Each share must start a chooser that wraps an ACTION_SEND carrying exactly the paired
		// text.
		for (int i = 0; i < shares.length; i++) {
			shares[i].run();
			Intent chooser = started();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(texts[i], send.getStringExtra(Intent.EXTRA_TEXT));
		}
		// Exactly one Flurry line starting with Share is expected for each of the four shares.
		int logged = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry"))
			if (item.msg.startsWith("Share")) logged++;
		assertEquals(4, logged);
	}

	@Test
	public void theGiftizButtonShowsTheStatusTheSdkGives() {
		// The status is set before launch because it must already be in place when launch builds
		// the menu, as the next assert on Platform.giftizStatus shows. The sprite is compared to
		// the badge region by its U texture coordinate.
		Giftiz.buttonStatus = Platform.GIFTIZ_BADGE;
		Moves.launch();
		UIButton giftiz = Moves.<UIMainMenu>field(Device.current(), "layout").bGiftiz;
		assertEquals(Platform.GIFTIZ_BADGE, Platform.giftizStatus);
		assertEquals(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("giftiz_logo_badge").getU(),
				giftiz.getSprite().getU(), 0.0001f);

		// With the INVISIBLE status, the next launch creates no button at all, so bGiftiz is null.
		Giftiz.buttonStatus = Platform.GIFTIZ_INVISIBLE;
		Moves.launch();
		assertNull(Moves.<UIMainMenu>field(Device.current(), "layout").bGiftiz);
	}

	@Test
	public void moreGamesOpensThePublishersPageAndTheFragmentLayerHides() {
		Moves.launch();
		// The more-games action must start a market search for the publisher.
		Supplies.platform.showMoreGames();
		assertTrue(started().getDataString().startsWith("market://search?q=pub:"));
		View layer = Device.activity().findViewById(R.id.fragmentLayout);
		// showFragment(0) makes the fragment layer visible, and the listener's onClick_Fragment
		// hides it again as GONE.
		Device.activity().showFragment(0);
		assertEquals(View.VISIBLE, layer.getVisibility());
		((AndroidSocialListener) Supplies.platform.sl).onClick_Fragment();
		assertEquals(View.GONE, layer.getVisibility());
	}
}
