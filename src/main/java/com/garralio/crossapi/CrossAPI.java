/*
 * Fetches a list of promoted app ids from a promo server, saves them in shared preferences, and
 * downloads a picture for each into the external cache. The constructor reads the device language
 * and the saved ids, builds games from those at once through postRequest, then asks for fresh ids;
 * the callback replaces the set and calls postRequest again. postRequest stores the ids, rebuilds
 * the game set and starts a download for each game whose picture is missing or stale.
 * getLoadedGames hands out only games whose picture file exists.
 */
package com.garralio.crossapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused")
public class CrossAPI {

	private static final String TAG = "CrossAPI";

	private static final String PREFS_NAME = "CrossAPI";
	private static final String PROMO_APPS = "promoApps";

	protected static final Logger log = new Logger(TAG, Application.LOG_INFO);

	/**
	 * Static, so each construction overwrites the values that every CrossGame link reads.
	 */
	private static String language;
	private static CrossPlatform platform;

	private String id;

	private SharedPreferences prefs;

	private Set<String> promoAppIds;
	private Set<CrossGame> games;

	@SuppressLint("NewApi")
	public CrossAPI(final Context ctx, final String id, CrossPlatform platform) {

		this.id = id;
		CrossAPI.platform = platform;
		log.info("Init for id: " + id);
		// The lock on this instance is also taken by postRequest and getLoadedGames around the
		// shared sets.
		synchronized (this) {
			language = ctx.getResources().getConfiguration().locale.getLanguage();

			prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// String sets in preferences need API 11; below that, ids start empty and are never
			// saved.
			if (Build.VERSION.SDK_INT >= 11) {
				// A copy, since commit sees no change in the set that prefs hands out if that set is
				// changed in place.
				promoAppIds = new HashSet<String>(prefs.getStringSet(PROMO_APPS, new HashSet<String>()));
			} else {
				promoAppIds = new HashSet<String>();
			}

			games = new HashSet<CrossGame>();
		}

		postRequest(ctx);

		final String requestString = String.format("http://www.promo-server.example/get/get.php?dl=no&os=%s&id=%s", platform.getPlatformId(), id);
		RequestTask requestPromos = new RequestTask() {
			@Override
			protected void onPostExecute(String result) {
				// A null result or the text EMPTY keeps the old ids; otherwise, e.g. 'a,b'
				// replaces the set with a and b.
				if (result != null && !result.equals("EMPTY")) {
					String[] tokens = result.split(",");
					if (tokens != null && tokens.length > 0) {
						promoAppIds.clear();
						for (String t : tokens) {
							promoAppIds.add(t);
						}
					}
				}

				postRequest(ctx);
			}
		};
		requestPromos.execute(requestString, "EMPTY");
	}

	@SuppressLint("NewApi")
	protected void postRequest(final Context ctx) {
		// With no ids, games is emptied and nothing is saved, so the stored set keeps its last
		// value.
		if (promoAppIds == null || promoAppIds.size() == 0) {
			log.debug("Didn't get any ids.");
			games.clear();
			return;
		}

		synchronized (this) {
			if (Build.VERSION.SDK_INT >= 11) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putStringSet(PROMO_APPS, promoAppIds);
				editor.commit();
			}

			File imageDir = new File(ctx.getExternalCacheDir(), "CrossAPI/");
			imageDir.mkdirs();

			games.clear();

			for (String id : promoAppIds) {
				CrossGame game = new CrossGame(id, imageDir);
				// Skips an id whose picture path resolves outside imageDir, e.g. one holding
				// '../'.
				if (!isInsideDir(imageDir, game.getFile())) {
					log.info(String.format("Skipping id = %s", id));
					continue;
				}
				games.add(game);
				log.info(String.format("id = %s, ready = %b", id, game.isComplete()));
			}

			for (final CrossGame game : games) {
				// Only games with no picture, or one older than 72 hours, are downloaded again.
				if (game.isComplete() && !game.canUpdatePicture()) {
					continue;
				}
				RequestPicture request = new RequestPicture() {
					@Override
					protected void onPostExecute(Boolean result) {
						log.info("Finished for '" + game.getId() + "' with result: " + result);
					}
				};
				request.execute(game);
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator keeps a sibling folder sharing the prefix, such as CrossAPI2,
			// from matching; a path that cannot be resolved counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public List<CrossGame> getLoadedGames() {
		// A fresh list each call, so callers can change it without touching games.
		List<CrossGame> ret = new LinkedList<CrossGame>();
		synchronized (this) {
			for (CrossGame game : games) {
				if (game.isComplete()) {
					ret.add(game);
				}
			}
		}
		return ret;
	}

	public static String getLanguage() {
		return language;
	}

	public static CrossPlatform getPlatform() {
		return platform;
	}

}
