/*
 * Builds the screen as a FrameLayout that stacks the libGDX game view, a hidden fragment layer and
 * a bottom-centred banner, and forwards each lifecycle callback and activity result to the billing
 * object passed in by the store-specific subclass. onCreate also creates the CrossAPI client,
 * whose loaded games getCrossButton turns into a UI button. The remaining methods open store
 * pages, share choosers and the interstitial, and log ads shown and shares through FlurryEvents.
 * The interstitial and banner methods post their view work with runOnUiThread, so they may be
 * called from other threads.
 */
package com.garralio.ninjaminer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.crossapi.CrossAPI;
import com.garralio.crossapi.CrossAPILibgdxUtils;
import com.garralio.crossapi.CrossGame;
import com.garralio.ninjaminer.ads.BannerAd;
import com.garralio.ninjaminer.ads.InterstitialAd;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.giftiz.Giftiz;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIOnClickListener;

/**
 * The Activity that hosts the game. Each store's build passes its own billing, whose lifecycle
 * follows this Activity's.
 */
public abstract class MainActivity extends AndroidApplication {

	/**
	 * Set at the start of each onCreate, so a recreated Activity replaces the previous one.
	 */
	private static MainActivity instance;

	/**
	 * Fixed by the subclass constructor; each lifecycle callback below hands it this Activity.
	 */
	protected final AndroidIAB billing;
	private CrossAPI crossAPI;
	/**
	 * Created hidden in onCreate; only setBannerVisibility changes it, always on the UI thread.
	 */
	private View banner;
	/**
	 * An empty FrameLayout with the id R.id.fragmentLayout, so fragments can be placed in it by
	 * that id; showFragment only switches its visibility.
	 */
	private View fragmentLayer;

	public MainActivity(AndroidIAB billing) {
		this.billing = billing;
	}

	/** The running instance, or null before the first one is created. */
	public static MainActivity get() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// Children draw in the order added: the game view at the bottom, the fragment layer over
		// it, the banner on top.
		FrameLayout layout = new FrameLayout(this);
		layout.addView(initializeForView(new NinjaMiner(new AndroidPlatform(this, billing)),
				new AndroidApplicationConfiguration()));
		fragmentLayer = new FrameLayout(this);
		fragmentLayer.setId(R.id.fragmentLayout);
		fragmentLayer.setVisibility(View.GONE);
		layout.addView(fragmentLayer);
		banner = new BannerAd(this);
		banner.setVisibility(View.GONE);
		layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
		// The billing and CrossAPI log through libGDX, which initializeForView has set up.
		billing.onCreate(this);
		// Created after billing.onCreate and given the platform that the billing reports through
		// getCrossPlatform().
		crossAPI = new CrossAPI(this, getPackageName(), billing.getCrossPlatform());
	}

	@Override
	protected void onStart() {
		super.onStart();
		billing.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		billing.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		billing.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		billing.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// The billing is torn down before super.onDestroy, the reverse of onCreate, where super
		// runs first.
		billing.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing answers true when its helper did not take the result.
		if (billing.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void updateGiftiz() {
		// Copies the Giftiz button status into the static Platform field, where game code can read
		// it.
		Platform.giftizStatus = Giftiz.buttonStatus;
	}

	/** Holds the game while the full-screen ad shows, and lets it go on when the ad closes. */
	public void showInterstitialAd(final Ads.AdLocation location) {
		runOnUiThread(new Runnable() {
			public void run() {
				// holdPause comes before show, so the game is already held when the ad appears;
				// the inner Runnable runs when the ad closes, resumes the game and then logs the
				// location.
				NinjaMiner.holdPause();
				InterstitialAd.show(MainActivity.this, new Runnable() {
					public void run() {
						NinjaMiner.holdResume();
						FlurryEvents.adShown(location);
					}
				});
			}
		});
	}

	public void showMoreGames() {
		openStore("market://search?q=pub:Garralio", "http://play.google.com/store/search?q=pub:Garralio");
	}

	/**
	 * The store app's market link comes first; when no app can handle it, startActivity throws
	 * ActivityNotFoundException and the web link is opened instead.
	 */
	private void openStore(String storeLink, String webLink) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
		}
	}

	public void showAd() {
		setBannerVisibility(View.VISIBLE);
	}

	public void hideAd() {
		setBannerVisibility(View.GONE);
	}

	/**
	 * Views may only be changed on the UI thread, so the change is posted there rather than made
	 * in place.
	 */
	private void setBannerVisibility(final int visibility) {
		runOnUiThread(new Runnable() {
			public void run() {
				banner.setVisibility(visibility);
			}
		});
	}

	/** A button showing the first promoted game whose picture is loaded, or null with none. */
	public UIButton getCrossButton() {
		// Games are tried in the order CrossAPI gives them; one whose region cannot be built is
		// skipped, and the first that has one wins.
		for (final CrossGame game : crossAPI.getLoadedGames()) {
			TextureRegion region = CrossAPILibgdxUtils.getRegion(game);
			if (region != null) {
				// Flipped like the atlas regions, for the y-down UI camera.
				region.flip(false, true);
				// A 100 by 100 button; its listener keeps this game and opens its link with a VIEW
				// intent.
				UIButton button = new UIButton(region, 100, 100);
				button.setOnClickListener(new UIOnClickListener() {
					@Override
					public void onClick() {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getLink())));
					}
				});
				return button;
			}
		}
		// With no loaded game, or none with a picture, callers get null and must show no button.
		return null;
	}

	/** Shows the fragment layer for an index, and hides it for -1. */
	public void showFragment(int index) {
		fragmentLayer.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
	}

	public void shareFacebook() {
		share(State.getGeneralShareText(), "General", "Facebook");
	}

	public void shareTwitter() {
		share(State.getGeneralShareText_Twitter(), "General", "Twitter");
	}

	public void shareFacebookEndless(String score) {
		share(State.getEndlessShareText(score), "Endless", "Facebook");
	}

	public void shareTwitterEndless(String score) {
		share(State.getEndlessShareText_Twitter(score), "Endless", "Twitter");
	}

	/**
	 * Sends plain text through the system chooser titled Share, where the user picks any app; type
	 * and network only label the FlurryEvents.share record.
	 */
	private void share(String text, String type, String network) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, "Share"));
		// Logged as soon as the chooser starts, whether or not the user goes on to share.
		FlurryEvents.share(type, network);
	}
}
