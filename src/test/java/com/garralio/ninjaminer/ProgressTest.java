/*
 * Checks that progress is read back after the game closes. Device.finish destroys the activity and
 * disposes the game. Each test then changes the static State and AchievementSystem fields, or the
 * files in the app's files directory, and launches again to see what was loaded. The files used
 * are set0, set1 and achievements.
 */
package com.garralio.ninjaminer;

import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	@Test
	public void progressSettingsAndCountersAreReadBackAfterARestart() {
		Moves.launch();
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		Moves.pause();
		// This tap switches sound off before resuming, so the relaunch can be shown to restore
		// false even though sound is set back to true in between.
		Device.tap(755, 45);
		Device.tap(400, 130);
		// Going right then left wins the first level; the later asserts expect 3 stars and score
		// 50, and at least one gem and one jump counted.
		Moves.right();
		Moves.left();
		// These values are kept before finish; after the relaunch the launch count must be this
		// plus one, and the gems and jumps must equal these.
		int launches = State.launchCount, gems = AchievementSystem.totalGems, jumps = AchievementSystem.totalJumps;
		assertTrue(gems > 0 && jumps > 0);
		Device.finish();

		// The statics are overwritten after finish so that the asserts below can only pass with
		// values loaded from storage. The second level's -1 and totalStars 3 must also be rebuilt
		// on load.
		State.sets[0].levels[0].stars = -2;
		State.helpsShown[0] = false;
		State.sound = true;
		State.launchCount = 0;
		AchievementSystem.totalGems = 0;
		AchievementSystem.totalJumps = 0;
		Moves.launch();
		assertEquals(3, State.sets[0].levels[0].stars);
		assertEquals(50, State.sets[0].levels[0].score);
		assertEquals(-1, State.sets[0].levels[1].stars);
		assertEquals(3, State.totalStars);
		assertTrue(State.helpsShown[0]);
		assertFalse(State.sound);
		assertEquals(launches + 1, State.launchCount);
		assertEquals(gems, AchievementSystem.totalGems);
		assertEquals(jumps, AchievementSystem.totalJumps);
	}

	@Test
	public void aSetFileThatEndsEarlyLetsTheSetsAfterItLoad() throws IOException {
		Moves.launch();
		Device.finish();
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// set0 is cut off after four bytes. set1 is written whole: 3 + 16 * 5 = 83 bytes, with
		// bytes 1 and 2 set to 1 and 16, the first byte of each five-byte record set to 5, and
		// byte 7, inside the first record, set to 7. The asserts expect the second set's first
		// level to load with 3 stars and score 7.
		Files.write(new File(files, "set0").toPath(), new byte[] {0, 1, 16, 5});
		byte[] set = new byte[3 + 16 * 5];
		set[1] = 1;
		set[2] = 16;
		for (int i = 0; i < 16; i++) set[3 + i * 5] = 5;
		set[7] = 7;
		Files.write(new File(files, "set1").toPath(), set);
		Moves.launch();
		assertEquals(3, State.sets[1].levels[0].stars);
		assertEquals(7, State.sets[1].levels[0].score);
	}

	@Test
	public void aShortCountersFileLeavesTheCountersAsTheyAre() throws IOException {
		// Six bytes with only byte 3 set to 9. The asserts expect totalGems to become 9 while
		// totalJumps keeps its 6, so a file too short for the second counter leaves that counter
		// alone.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "achievements").toPath(),
				new byte[] {0, 0, 0, 9, 0, 0});
		AchievementSystem.totalGems = 5;
		AchievementSystem.totalJumps = 6;
		Moves.launch();
		assertEquals(9, AchievementSystem.totalGems);
		assertEquals(6, AchievementSystem.totalJumps);
	}
}
