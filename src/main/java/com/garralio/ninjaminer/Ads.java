/*
 * Spaces out fullscreen ads with a balance: level events subtract their delta, and an ad shows
 * once the balance is at or below zero or on exit, after which the balance resets. Example: from
 * 2.0, two completed levels reach 0 and the next showFullScreen shows an ad.
 */
package com.garralio.ninjaminer;

public class Ads {
	public static final String TAG = "Ads";

	public static final float DELTA_LEVEL_RESTART = 0.5f;
	public static final float DELTA_LEVEL_REPEAT = 0.75f;
	public static final float DELTA_LEVEL_COMPLETE = 1.0f;

	public static float AD_BALANCE_INITIAL = 2.0f;

	public static boolean enabled = true;

	public enum AdLocation {
		INTERSTITIAL_AFTER_LEVEL("Fullscreen after level"), INTERSTITIAL_AFTER_RESTART("Fullscreen after restart"), INTERSTITIAL_EXIT(
				"Exit"), ;
		private String text;

		AdLocation(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Starts at 0 until resetAdBalance runs, so the first enabled call shows an ad.
	 */
	private static float adBalance;

	public static void resetAdBalance() {
		Ads.adBalance = AD_BALANCE_INITIAL;
	}

	public static void balance(float delta) {
		Ads.adBalance -= delta;
	}

	public static void showFullScreen(AdLocation location) {
		if (!Ads.enabled) {
			return;
		}
		if (Ads.adBalance <= 0 || location == AdLocation.INTERSTITIAL_EXIT) {
			Ads.resetAdBalance();
			Supplies.platform.showAdFullScreen(location);
		}
	}
}
