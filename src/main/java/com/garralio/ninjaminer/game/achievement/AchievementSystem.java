/*
 * Keeps lifetime gameplay counters, builds the achievement list from them, and decides when an
 * achievement popup is raised. load() must run first: it reads the counters from the local
 * "achievements" file and fills both lists, which update(), checkOnLevelComplete() and
 * getPendingAchievement() then share. update() checks constant-type entries a few at a time; a hit
 * there, or a level-end hit from checkOnLevelComplete(), stores one pending achievement and a
 * 3-second delay, and update() checks nothing more until both are cleared. save() writes the
 * counters in the same order loadFile() reads them.
 */
package com.garralio.ninjaminer.game.achievement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.SoundSystem;
import com.garralio.ninjaminer.utils.FixedFileHandle;
import com.garralio.ninjaminer.utils.NinjaReader;
import com.garralio.ninjaminer.utils.NinjaWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;

public class AchievementSystem {
	private static final String TAG = "AchievSave";
	private static final byte F_VERSION_A = 0;

	public static boolean lastLevelDone;

	public static int totalGems;
	public static int totalJumps;
	public static int totalTools;
	public static int totalKeys;
	public static int totalBarriers;
	public static int totalEnemies;
	public static int totalPortals;

	public static Array<Achievement> achievements;
	public static Array<Achievement> currentAchievements;

	/**
	 * Seconds left before update() resumes checking; counted down with raw frame time after a
	 * popup is raised.
	 */
	private static float delay = 0f;

	/**
	 * Position in currentAchievements where the next update() call resumes its round-robin scan.
	 */
	private static int updateIndex = 0;

	/**
	 * Set when an achievement is reached and cleared only by getPendingAchievement(); while set,
	 * update() checks nothing.
	 */
	private static Achievement pendingAchievement;

	public static void load() {
		// Counters are read before any achievement is built, so the entries below see the saved
		// totals; a missing file leaves them at 0 and false.
		loadFile();
		achievements = new Array<>();

		addAchievement(new AchievementStars(5, 0));
		addAchievement(new AchievementStars(192, 2));
		addAchievement(new AchievementSetStars(0));
		addAchievement(new AchievementSetStars(1));
		addAchievement(new AchievementSetStars(2));
		addAchievement(new AchievementSetStars(3));

		addAchievement(new AchievementGems(25, 0));
		addAchievement(new AchievementGems(1000, 3));

		addAchievement(new AchievementScore(10000, 0));
		addAchievement(new AchievementScore(250000, 2));
		addAchievement(new AchievementScore(1000000, 3));

		addAchievement(new AchievementLevels(1, 0));
		addAchievement(new AchievementLevels(20, 1));
		addAchievement(new AchievementLevels(40, 2));
		addAchievement(new AchievementLevels(64, 3));

		addAchievement(new AchievementJumps(500, 0));
		addAchievement(new AchievementJumps(2500, 2));
		addAchievement(new AchievementJumps(5000, 3));

		addAchievement(new AchievementKeys(1, 0));
		addAchievement(new AchievementKeys(100, 3));

		addAchievement(new AchievementBarriers(10, 0));
		addAchievement(new AchievementBarriers(250, 3));

		addAchievement(new AchievementEnemies(1, 0));
		addAchievement(new AchievementEnemies(50, 3));

		addAchievement(new AchievementTools(1, 0));
		addAchievement(new AchievementTools(100, 3));

		Achievement ach = new AchievementLastLevel();
		ach.done = lastLevelDone;

		currentAchievements = new Array<>();

		for (Achievement a : achievements) {
			// An entry that is not done and whose update() returns true is left out of the
			// rotation; every other entry is added to it.
			if (!a.isDone() && a.update()) continue;
			currentAchievements.add(a);
		}

		// Sorting happens after currentAchievements is filled, so only the full list is ordered by
		// icon tier; the rotation keeps insertion order.
		achievements.sort(new AchievementComparator());
	}

	public static int getVisibleAchievementCount() {
		return achievements.size;
	}

	public static void checkOnLevelComplete(Game game) {
		// Scans the full list, not the rotation, and raises at most one level-end achievement per
		// call; any other that would pass waits for a later call.
		for (Achievement e : achievements) {
			if (e.getPopupType() == Achievement.PopupType.LEVEL_END && e.update(game)) {
				SoundSystem.play(SoundSystem.SoundID.ACHIEVEMENT);
				delay = 3f;
				pendingAchievement = e;
				break;
			}
		}
	}

	public static Achievement getByGameCenterID(String id) {
		for (Achievement a : achievements) {
			// Linear search by ID; returns null when no entry matches.
			if (a.getGameCenterID().equals(id)) return a;
		}
		return null;
	}

	private static void loadFile() {
		FileHandle h = Gdx.files.local("achievements");

		if (h.exists()) {
			InputStream is = FixedFileHandle.read(h.file());
			try {
				totalGems = NinjaReader.readInt(is);
				totalJumps = NinjaReader.readInt(is);
				totalTools = NinjaReader.readInt(is);
				totalKeys = NinjaReader.readInt(is);
				totalBarriers = NinjaReader.readInt(is);
				totalEnemies = NinjaReader.readInt(is);
				totalPortals = NinjaReader.readInt(is);
				// Field order here must match save(): seven ints then one flag byte. If reading
				// fails midway, the fields already read keep their new values and the rest keep
				// what they held.
				lastLevelDone = NinjaReader.readByte(is) == 1;
				is.close();
			} catch (Exception e) {
				StreamUtils.closeQuietly(is);
			}
		}
	}

	public static void save() {
		FileHandle h = Gdx.files.local("achievements");
		// A new file is written whole and then moved over the old one, so each save fully
		// replaces the previous contents, and a failed write keeps them.
		FileHandle written = Gdx.files.local("achievements.new");
		OutputStream os = written.write(false);
		try {
			NinjaWriter.writeInt(os, totalGems);
			NinjaWriter.writeInt(os, totalJumps);
			NinjaWriter.writeInt(os, totalTools);
			NinjaWriter.writeInt(os, totalKeys);
			NinjaWriter.writeInt(os, totalBarriers);

			NinjaWriter.writeInt(os, totalEnemies);

			NinjaWriter.writeInt(os, totalPortals);

			NinjaWriter.writeByte(os, lastLevelDone ? (byte)1 : 0);

			os.flush();
			os.close();
			if (!written.file().renameTo(h.file())) throw new IOException("Cannot replace " + h.name());
		} catch (Exception e) {
			StreamUtils.closeQuietly(os);
			Gdx.app.error(TAG, "Error saving achievements", e);
		}
	}

	public static void update() {
		// While a popup is pending or the delay is running, the frame only counts the delay down.
		if (pendingAchievement != null || delay > 0f) {
			if (delay > 0f) {
				delay -= Gdx.graphics.getRawDeltaTime();
			}
			return;
		}
		int i = 0;
		// At most 5 entries are examined per call; with 20 entries in the rotation, four calls
		// cover indexes 0-4, 5-9, 10-14 and 15-19, and the fourth resets the index to 0.
		while (updateIndex < currentAchievements.size && i < 5) {
			Achievement e = currentAchievements.get(updateIndex);
			if (e.getPopupType() == Achievement.PopupType.CONSTANT) {
				if (e.update()) {
					SoundSystem.play(SoundSystem.SoundID.ACHIEVEMENT);
					delay = 3f;
					pendingAchievement = e;
					return;
				}
			}
			i++;
			updateIndex++;
		}
		if (updateIndex >= currentAchievements.size) {
			updateIndex = 0;
		}
	}

	public static Achievement getPendingAchievement() {
		Achievement a = null;
		if (pendingAchievement != null) {
			a = pendingAchievement;
			// Handing the achievement out also drops it from the rotation, so update() does not
			// raise it again.
			currentAchievements.removeValue(pendingAchievement, true);
			pendingAchievement = null;
		}
		return a;
	}

	private static Achievement addAchievement(Achievement a) {
		achievements.add(a);
		return a;
	}

	private static Achievement addAchievementHidden(Achievement a) {
		achievements.add(a);
		return a;
	}

	private static class AchievementComparator implements Comparator<Achievement> {
		@Override
		public int compare(Achievement a1, Achievement a2) {
			// Ascending by icon tier: tier 0 sorts before tier 3, and equal tiers compare as 0.
			return a1.getIconTier() < a2.getIconTier() ? -1 : a1.getIconTier() == a2.getIconTier() ? 0 : 1;
		}
	}
}
