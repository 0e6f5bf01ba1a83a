/*
 * Wins set 1, level 1 and checks that the Beginner miner banner appears. The achievements menu
 * must then count 1 of 26, list the saved total score and a gem count with grouping commas, page
 * with a fling, and return to set select.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIAchievementsFrame;
import com.garralio.ninjaminer.ui.UIText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
	@Test
	public void finishingTheFirstLevelShowsBeginnerMinerAndTheScreenCountsIt() {
		Moves.launch();
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		// The banner object is taken from the game screen by reflection before the winning moves,
		// so its text can be read once the level ends.
		Object banner = Moves.field(Device.current(), "achiev");
		Moves.right();
		Moves.left();
		assertEquals("Beginner miner", Moves.text(Moves.field(banner, "topText")));

		// Menu on the level complete panel, which leads to level select.
		Device.tap(200, 370);
		assertTrue(Device.waitFor("LevelSelect", 60));
		Device.frames(20);
		Device.back();
		assertTrue(Device.waitFor("SetSelect", 60));
		Device.frames(20);
		// Set just before the menu is built, so the statistics block must show 1234 formatted as
		// 1,234.
		AchievementSystem.totalGems = 1234;
		Device.tap(755, 435);
		assertTrue(Device.waitFor("AchievementMenu", 60));
		Device.frames(20);
		UIAchievementsFrame frame = Moves.field(Moves.field(Device.current(), "layout"), "frame");
		assertEquals("1 out of 26 achievements", Moves.text(Moves.field(frame, "caption")));
		Array<UIText> stats = Moves.field(Moves.<Array<?>>field(frame, "blocks").first(), "texts");
		String shown = "";
		for (UIText text : stats) shown += Moves.text(text) + "|";
		// Each text is followed by a bar, so matching between bars tests whole values and not
		// parts of longer numbers.
		assertTrue(shown, shown.contains("|" + State.totalScore + "|") && shown.contains("|1,234|"));

		// A leftward fling turns the frame to its second page, index 1.
		Device.fling(500, 240, 400, 240);
		Device.frames(30);
		assertEquals(1, (int) Moves.<Integer>field(frame, "focusedPage"));
		// The back button at the bottom left.
		Device.tap(45, 435);
		assertTrue(Device.waitFor("SetSelect", 60));
	}
}
