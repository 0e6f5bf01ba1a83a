/*
 * Android side of Platform: fixes audio extensions and feature flags, forwards ads, more-games and
 * the cross button to MainActivity, purchases and in-app checks to the billing object, and
 * analytics events to FlurryAgent. showRate asks billing whether to prompt and then shows a
 * three-button dialog that records the choice in State.
 */
package com.garralio.ninjaminer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.utils.PurchaseCallback;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class AndroidPlatform extends Platform {

	protected AndroidIAB billing;

	public AndroidPlatform(Activity activity, AndroidIAB billing) {
		super(new AndroidSocialListener(activity));
		this.type = ANDROID;
		this.billing = billing;

		// Turns off the inherited more-games flag for this platform.
		moreGames = false;
	}

	@Override
	public String getMusicExtension() {
		return ".mp3";
	}

	@Override
	public String getSoundExtension() {
		return ".ogg";
	}

	@Override
	public boolean hasSound() {
		return true;
	}

	@Override
	public boolean hasMusic() {
		return true;
	}

	@Override
	public int getLighting() {
		return 0;
	}

	@Override
	public boolean hasExitButton() {
		return true;
	}

	@Override
	public boolean isSharingSupported() {
		return false;
	}

	@Override
	public void onGiftizClick() {
	}

	@Override
	public void completeGiftizMission() {
	}

	@Override
	public void updateGiftizStatus() {
		MainActivity.get().updateGiftiz();
	}

	@Override
	public void showAdFullScreen(final Ads.AdLocation location) {
		// Assumes the running libgdx application is a MainActivity; the null check covers Gdx.app
		// not being set.
		MainActivity activity = (MainActivity) Gdx.app;
		if (activity != null) {
			activity.showInterstitialAd(location);
		}
	}

	@Override
	public void showMoreGames() {
		MainActivity activity = (MainActivity) Gdx.app;
		if (activity != null) {
			activity.showMoreGames();
		}
	}

	private void followToGooglePlay(Activity activity) {
		try {
			// Opens the store app first; when no activity handles the market scheme, falls back to
			// the store web page.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garralio.ninjaminer")));
		} catch (ActivityNotFoundException ane) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id=com.garralio.ninjaminer")));
		}
	}

	@Override
	public void showRate() {

		if (billing.askRate()) {
			final Activity activity = MainActivity.get();
			// Dialogs must be built on the UI thread, so this is posted there in case the caller
			// runs elsewhere.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(activity).setTitle("Would you like to rate Ninja Miner?")
							.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Both Rate and Never remind set rateMe to true; only Later
									// sets it false.
									State.rateMe = true;
									FlurryEvents.rate("Rate");

									// Resetting the balance pushes the next fullscreen ad back by
									// a full cycle after the user goes to rate.
									Ads.resetAdBalance();

									// Open Google Play
									followToGooglePlay(activity);
								}
							}).setNeutralButton("Later", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									State.rateMe = false;
									State.rateMeCounter += 12.0f;
									FlurryEvents.rate("Later");
								}
							}).setNegativeButton("Never remind", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									State.rateMe = true;
									FlurryEvents.rate("Never");
								}
							}).show();
				}
			});
		}
	}

	@Override
	public void flurryLogEvent(String event) {
		FlurryAgent.logEvent(event);
	}

	@Override
	public void flurryLogEvent(String eventName, HashMap<String, String> params) {
		FlurryAgent.logEvent(eventName, params);
	}

	@Override
	public void onClickPurchase(final PurchaseCallback pc) {
		billing.onClickPurchase(pc);
	}

	@Override
	public void hideAd() {
		// Unlike the ad and more-games calls, these go through MainActivity.get() and do nothing
		// when it is null.
		MainActivity activity = MainActivity.get();
		if (activity != null) {
			activity.hideAd();
		}
	}

	@Override
	public void showAd() {
		MainActivity activity = MainActivity.get();
		if (activity != null) {
			activity.showAd();
		}
	}

	@Override
	public UIButton getCrossButton() {
		MainActivity activity = MainActivity.get();
		// Null when there is no activity.
		return activity != null ? activity.getCrossButton() : null;
	}

	@Override
	public boolean hasInApps() {
		return billing.hasInApps();
	}

}
