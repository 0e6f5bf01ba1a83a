package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which is served only as an AAR: each event the game
 * sends is written to the Android log under the tag "Flurry".
 */
public final class FlurryAgent {
	private static final String TAG = "Flurry";

	/**
	 * Only logs; real Flurry uploads events.
	 */
	public static void logEvent(String eventId) {
		Log.i(TAG, eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + parameters);
	}

	public static void onError(String errorId, String message, Throwable exception) {
		Log.e(TAG, errorId + ": " + message, exception);
	}
}
