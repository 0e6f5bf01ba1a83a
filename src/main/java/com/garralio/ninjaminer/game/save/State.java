/*
 * Holds the player's progress and settings in static fields and persists them to local files: one
 * "settings" file plus one "set<N>" file per level set. load() must run before anything else,
 * since it creates and sizes the sets, reads the files, then recounts totals and unlocks any set
 * whose star threshold is met. levelComplete() records a result, recounts and opens the next
 * level; save() writes the settings file after saving every set. Each file is written to a ".new"
 * copy and renamed over the old one.
 */
package com.garralio.ninjaminer.game.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.FixedFileHandle;
import com.garralio.ninjaminer.utils.NinjaReader;
import com.garralio.ninjaminer.utils.NinjaWriter;
import com.garralio.ninjaminer.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class State {

	/** stars: -2 locked, -1 opened, 0..3 completed */
	public static class LevelState {
		public byte stars = -2;
		public int score = 0;
	}

	public static class LevelSet {
		private static final String TAG = "LevelSet";
		public byte levelsCount;

		public int score;
		public int stars;
		public int levelsComplete;

		public int starsToUnlock;
		public byte setID;
		public LevelState[] levels;
		public boolean unlocked = false;

		public LevelSet(int id) {
			setID = (byte) id;
		}

		/**
		 * Must run before load() or recount(), which index into levels; every level starts locked
		 * (stars -2).
		 */
		public void init(int count, int stars) {
			this.levelsCount = (byte) count;
			this.starsToUnlock = stars;
			levels = new LevelState[count];
			for (int i = 0; i < count; ++i) {
				levels[i] = new LevelState();
			}
		}

		/**
		 * Only levels with stars of 0 or more count as complete; locked (-2) and opened (-1)
		 * levels add nothing to stars or levelsComplete, though their score is still summed.
		 */
		public void recount() {
			score = stars = levelsComplete = 0;
			for (LevelState ls : levels) {
				score += ls.score;
				if (ls.stars >= 0) {
					this.stars += ls.stars;
					levelsComplete++;
				}
			}
		}

		public void save() {
			FileHandle h = Gdx.files.local("set" + setID);
			// Written whole and then moved over the old file, so a failed write keeps it.
			FileHandle written = Gdx.files.local("set" + setID + ".new");
			OutputStream out = written.write(false);
			try {
				// Layout: version byte, unlocked byte, then only for an unlocked set a count byte
				// and, per level, stars+2 (0..5, so it fits one unsigned byte) followed by an int
				// score.
				out.write(F_VERSION_A);

				out.write(unlocked ? 1 : 0); //Unlocked
				if (unlocked) {
					out.write(levelsCount); //count
					for (LevelState s : levels) {
						out.write(s.stars + 2);
						NinjaWriter.writeInt(out, s.score);
					}
				}

				out.flush();
				out.close();
				if (!written.file().renameTo(h.file())) throw new IOException("Cannot replace " + h.name());
			} catch (IOException e) {
				StreamUtils.closeQuietly(out);
				Gdx.app.error(TAG, "Error saving set " + setID);
				e.printStackTrace();
			}
		}

		public void load() throws IOException {
			FileHandle h = Gdx.files.local("set" + setID);
			if (h.exists()) {
				InputStream in = FixedFileHandle.read(h.file());
				try {
					byte fileVersion = (byte) in.read();
					switch (fileVersion) {
					case 0:
						// The unlockAll flag forces the set open whatever the file says.
						unlocked = in.read() == 1 || unlockAll;

						if (unlocked) {
							byte count = (byte) in.read();
							// A count that differs from the initialised size leaves every level at
							// its default.
							if (count == levelsCount) {
								for (int i = 0; i < count; ++i) {
									levels[i].stars = (byte) (in.read() - 2);
									levels[i].score = NinjaReader.readInt(in);
								}
							} else {
								Gdx.app.error(TAG, "Savefile corrupted. Set = " + setID);
							}
						}
						if (!Ads.enabled) {
							Supplies.platform.hideAd();
						} else {
							Supplies.platform.showAd();
						}

						in.close();
						break;
					// A file with an unknown version byte is logged and deleted.
					default:
						Gdx.app.error("Unknown set file format. Set = " + setID, " byte = " + fileVersion);
						in.close();
						h.delete();
						break;
					}
				} finally {
					StreamUtils.closeQuietly(in);
				}
			} else {
				Gdx.app.log(TAG, "No savefile. Skipping. Set = " + setID);
			}
		}

		public void set3Stars() {
			for (LevelState l : levels) {
				// Only locked levels change; levels already opened or completed keep their stars.
				if (l.stars == -2) l.stars = 3;
			}
		}

		public void setOpened() {
			for (LevelState l : levels) {
				if (l.stars == -2) l.stars = 0;
			}
		}
	}

	private static final byte F_VERSION_A = 0;

	public static final float INITIAL_RATEME = 8f;
	public static final int INITIAL_SKIPS = 3;

	private static final String FILE_NAME = "settings";

	public static final int LEVELS_IN_SET = 16;
	public static final int SETS = 4;
	/**
	 * 4 sets of 16 levels gives 64.
	 */
	public static final int TOTAL_LEVELS = SETS * LEVELS_IN_SET;
	public static final int HELPS = 8;
	public static int set;
	public static int level;
	public static int skips;
	public static short launchCount;
	public static int totalScore;
	public static int totalStars;
	public static int levelsComplete;

	public static int allStars;

	public static boolean sound = true;
	public static boolean music = true;
	public static boolean dpad = true;

	public static byte controls = State.CONTROLS_FLING;
	public static final byte CONTROLS_TAP = 0;
	public static final byte CONTROLS_FLING = 1;
	public static final byte CONTROLS_DPAD = 2;

	public static boolean rateMe = false;
	public static boolean unlockAll = false;
	public static boolean wonScreenSeen = false;

	public static TypeState gameState = TypeState.NORMAL;
	public static float rateMeCounter;

	public enum TypeState {
		NORMAL, RUNNER, ENDLESS
	}

	public static boolean[] helpsShown = new boolean[HELPS];

	public static boolean endlessUnlocked = false;

	public static int endlessRecord = 0;

	public static LevelSet[] sets = new LevelSet[SETS];

	public static LevelState getCurrentLevel() {
		return sets[set].levels[level];
	}

	public static boolean isSkippable() {
		// False on the set's last level (index 15) and when no level is selected; otherwise true
		// only while the next level is still locked.
		return level != -1 && !(level == LEVELS_IN_SET - 1) && sets[set].levels[level + 1].stars == -2;
	}
	
	public static boolean isNextLevelOpened() {
		return level != -1 && !(level == LEVELS_IN_SET - 1) && sets[set].levels[level + 1].stars > -2;
	}

	public static void saveSets() {
		try {
			// One exception stops the loop, so the sets after it are not saved.
			for (LevelSet s : sets) {
				s.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadSets() {
		// A set that fails to load keeps its defaults; the sets after it still load.
		for (LevelSet s : sets) {
			try {
				s.load();
				if (s.unlocked) {
					s.recount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void recount() {
		totalScore = 0;
		totalStars = 0;
		levelsComplete = 0;

		allStars = 0;
		for (LevelSet s : sets) {
			s.recount();
			totalScore += s.score;
			totalStars += s.stars;
			levelsComplete += s.levelsComplete;
			// Each set adds 3 stars per level, so 4 sets of 16 give 192.
			allStars+= s.levelsCount*3;
		}

		int i = 0;
		// Any locked set whose threshold the total now meets is unlocked: with 70 stars, sets 1
		// (25) and 2 (70) open but set 3 (125) stays locked.
		for (LevelSet s : sets) {
			if (!s.unlocked) {
				if (totalStars >= s.starsToUnlock) {
					unlockSet(i, false);
				}
			}
			i++;
		}
	}

	public static boolean isNextHardLocked() {
		boolean last = set == SETS - 1 && level == LEVELS_IN_SET - 1;
		// True at the last level of a set whose following set is still locked; the final level of
		// the final set is covered by last.
		boolean hl = !last && set<SETS -1 && level == LEVELS_IN_SET - 1 ? !sets[set + 1].unlocked : false;
		return last || hl;
	}

	public static void save() {
		FileHandle h = Gdx.files.local(FILE_NAME);
		// Written whole and then moved over the old file, so a failed write keeps it.
		FileHandle written = Gdx.files.local(FILE_NAME + ".new");
		OutputStream os = written.write(false);
		// Every set is saved before the settings bytes are written.
		saveSets();

		try {
			// Byte order here must match load(); set, level and the flag bytes each take one byte.
			os.write(F_VERSION_A);
			os.write(set);
			os.write(level);
			NinjaWriter.writeInt(os, skips);

			os.write(endlessUnlocked ? 1 : 0);
			NinjaWriter.writeInt(os, endlessRecord);
			writeShort(os, launchCount);

			os.write(sound ? 1 : 0);
			os.write(music ? 1 : 0);

			os.write(dpad ? 1 : 0);

			os.write(rateMe ? 1 : 0);
			os.write(Ads.enabled ? 1 : 0);

			os.write(unlockAll ? 1 : 0);
			os.write(wonScreenSeen ? 1 : 0);
			os.write(controls);

			for (boolean b : helpsShown) {
				os.write(b ? 1 : 0);
			}

			os.flush();
			os.close();
			if (!written.file().renameTo(h.file())) throw new IOException("Cannot replace " + h.name());
		} catch (IOException e) {
			StreamUtils.closeQuietly(os);
			e.printStackTrace();
		}
	}

	public static void load() {

		FileHandle fh = Gdx.files.local(FILE_NAME);
		if (!fh.exists()) {
			// With no settings file, any stale set0..set9 files are removed so old progress is not
			// read back, and skips starts at INITIAL_SKIPS.
			for (int i = 0; i < 10; ++i) {
				FileHandle h = Gdx.files.local("set" + i);
				if (h.exists()) h.delete();
			}
			skips = INITIAL_SKIPS;
		} else {
			InputStream is = FixedFileHandle.read(fh.file());
			try {
				switch (is.read()) {
				case F_VERSION_A:
					set = is.read();
					level = is.read();
					skips = NinjaReader.readInt(is);

					endlessUnlocked = is.read() == 1;
					endlessRecord = NinjaReader.readInt(is);

					launchCount = readShort(is);
					if (launchCount < 0) launchCount = 0;

					sound = is.read() == 1;
					music = is.read() == 1;

					dpad = is.read() == 1;

					rateMe = is.read() == 1;
					Ads.enabled = is.read() == 1;
					unlockAll = is.read() == 1;
					wonScreenSeen = is.read() == 1;
					controls = (byte)is.read();
					controls = CONTROLS_FLING;

					for(int i = 0; i < HELPS; ++i) {
						helpsShown[i] = is.read() == 1;
					}
					
					break;
				// An unknown version leaves every field at its default.
				default:
					break;
				}

				is.close();
			} catch (IOException e) {
				// unreadable settings are ignored
				StreamUtils.closeQuietly(is);
			}
		}

		// Sets are rebuilt on every load and sized before loadSets() reads into them.
		for (int i = 0; i < sets.length; ++i) {
			sets[i] = new LevelSet(i);
		}

		sets[0].init(LEVELS_IN_SET, 0);

		sets[0].unlocked = true;
		// Thresholds below are total stars: 0, 25, 70 and 125.
		sets[0].levels[0].stars = -1; // first level is always opened

		sets[1].init(LEVELS_IN_SET, 25);
		sets[2].init(LEVELS_IN_SET, 70);
		sets[3].init(LEVELS_IN_SET, 125);
		loadSets();
		recount();
	}

	private static void writeShort(OutputStream os, short s) throws IOException {
		os.write(s / 256);
		// For example, 300 is written as 1 then 44.
		os.write(s % 256);
	}

	private static short readShort(InputStream is) throws IOException {
		// Reads the two bytes back: 1 and 44 give 300.
		return (short) (is.read() * 256 + is.read()); // big-endian
	}

	public static void advanceLevel() {
		// Leaving a locked level marks it opened before moving on; past the set's last level the
		// position moves to level 0 of the next set.
		if (sets[set].levels[level].stars == -2) sets[set].levels[level].stars = -1;
		level++;
		if (level > sets[set].levelsCount - 1) {
			set++;
			level = 0;
		}
	}

	public static void levelComplete(int score, int stars) {
		LevelState ls = sets[set].levels[level];
		// Best score and best stars are kept separately: a prior 2 stars with 5000, then 1 star
		// with 7000, leaves 2 stars and 7000.
		if (ls.score < score) ls.score = score;
		if (ls.stars < stars) ls.stars = (byte) stars;
		
		sets[set].recount();
		recount();

		// Opens the next level by advancing, then restores the current position; the locals shadow
		// the statics, so the statics are written through State.
		if(!isNextHardLocked()) {
			int set = State.set;
			int level = State.level;
			advanceLevel();
			ls = sets[State.set].levels[State.level];
			if(ls.stars == -2) ls.stars = -1;
			State.set = set;
			State.level = level;
		}
	}

	public static void unlockSet(int set, boolean isPurchased) {
		HashMap<String, String> params = new HashMap<>();
		params.put("Set", String.valueOf(set + 1));
		params.put("Purchased", isPurchased ? "Yes" :"No");
		// Logs the set number 1-based together with whether it was bought.
		Supplies.platform.flurryLogEvent("UnlockedSet", params);
		
		sets[set].unlocked = true;
		LevelState ls = sets[set].levels[0];
		// The first level of a newly unlocked set becomes playable.
		if(ls.stars == -2) ls.stars = -1;
	}

	public static void unlockSetsPaid() {
		for(int i = 0; i < sets.length; i++) {
			// Every set goes through unlockSet, including ones already unlocked, so each logs its
			// own event.
			unlockSet(i, true);
		}
	}

	public static String getGeneralShareText(){
		// Uses the totals from the last recount().
		return "I played Ninja Miner and scored " + Utils.numericString(totalScore) + " points! I also collected "+totalStars + " stars. Can you beat me?";
	}
	
	public static String getEndlessShareText(String score) {
		return "I played Ninja Miner and scored " + score + " in Gems Rush mode. Can you beat me?";
	}
	
	public static String getEndlessShareText_Twitter(String score) {
		return "I scored " + score +" points in Ninja Miner's Gems Rush. Can you beat me? Get the game here: http://play.example";
	}
	
	public static String getGeneralShareText_Twitter() {
		return "I scored " + Utils.numericString(totalScore) + " points and collected "+totalStars+" stars in Ninja Miner. Can you beat me?  Get the game here: http://play.example";
	}
}
