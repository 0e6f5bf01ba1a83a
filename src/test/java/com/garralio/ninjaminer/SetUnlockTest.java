/*
 * Checks how stars unlock the level sets and the end of the game. winFirstLevel goes from set
 * select into the first level and wins it. giveStars spreads a star count over the levels and
 * recounts. The last tests reach 64 completed levels so the WinScreen shows, then leave it by the
 * button or the back key.
 */
package com.garralio.ninjaminer;

import com.garralio.ninjaminer.game.save.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetUnlockTest {
	/**
	 * Must start from set select; the right then left moves win the level with 3 stars, as
	 * ProgressTest shows.
	 */
	private static void winFirstLevel() {
		Moves.toLevelSelect();
		Moves.play(0);
		Moves.closeHelp();
		Moves.right();
		Moves.left();
	}

	@Test
	public void theStarsOfAWonLevelUnlockTheSecondSet() {
		Moves.launch();
		// Levels 1 to 7 give 21 stars and level 8 gives 1, so 22; winning level 0 adds 3 for a
		// total of 25, exactly the second set's threshold.
		for (int i = 1; i <= 7; i++) State.sets[0].levels[i].stars = 3;
		State.sets[0].levels[8].stars = 1;
		Moves.toSetSelect();
		winFirstLevel();
		assertEquals(25, State.totalStars);
		assertTrue(State.sets[1].unlocked);
		assertEquals(-1, State.sets[1].levels[0].stars);
		assertFalse(State.sets[2].unlocked);
	}

	private static void giveStars(int stars) {
		// Locks every set and sets every level to -1, then gives 3 stars a level from the start,
		// with the last level taking what is left. For example, 25 gives levels 0 to 7 three each
		// and level 8 one. With 16 levels a set, 125 stars fill 42 levels, into the third set.
		// recount rebuilds the totals and the unlocks.
		for (State.LevelSet set : State.sets) {
			set.unlocked = false;
			for (State.LevelState level : set.levels) level.stars = -1;
		}
		for (int i = 0; stars > 0; i++, stars -= 3)
			State.sets[i / 16].levels[i % 16].stars = (byte) Math.min(3, stars);
		State.recount();
	}

	@Test
	public void eachSetUnlocksAtItsStarCount() {
		Moves.launch();
		// The thresholds for the second, third and fourth sets; one star below each must leave
		// that set locked.
		int[] unlockAt = {25, 70, 125};
		for (int set = 1; set <= 3; set++) {
			giveStars(unlockAt[set - 1] - 1);
			assertFalse(State.sets[set].unlocked);
			giveStars(unlockAt[set - 1]);
			assertTrue(State.sets[set].unlocked);
		}
	}

	/** Completes the last of the 64 levels, from progress where the other 63 are done. */
	private static void completeTheSixtyFourthLevel() {
		Moves.launch();
		// All 64 levels get 3 stars except the first, which is reopened at -1. wonScreenSeen is
		// cleared so that winning that level makes 64 and shows the WinScreen.
		for (State.LevelSet set : State.sets) {
			set.unlocked = true;
			for (State.LevelState level : set.levels) level.stars = 3;
		}
		State.sets[0].levels[0].stars = -1;
		State.wonScreenSeen = false;
		State.recount();
		Moves.toSetSelect();
		winFirstLevel();
		assertEquals(64, State.levelsComplete);
		assertTrue(Device.waitFor("WinScreen", 60));
		Device.frames(20);
	}

	@Test
	public void theSixtyFourthLevelShowsTheWinScreenOnce() {
		completeTheSixtyFourthLevel();
		assertTrue(State.wonScreenSeen);
		// After the WinScreen is left, winning again must stay in Game, since wonScreenSeen is now
		// true.
		Device.tap(45, 435);
		assertTrue(Device.waitFor("SetSelect", 60));
		Device.frames(20);
		winFirstLevel();
		Device.frames(60);
		assertEquals("Game", Device.screen());
	}

	@Test
	public void theBackKeyLeavesTheWinScreen() {
		completeTheSixtyFourthLevel();
		Device.back();
		assertTrue(Device.waitFor("SetSelect", 60));
	}
}
