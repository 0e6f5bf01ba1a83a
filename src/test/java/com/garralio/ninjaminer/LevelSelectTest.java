/*
 * Checks level select. A first tap on an opened level shows its panel with caption, grouped score
 * and stars, and Play then starts it. A tap on a locked level is ignored, the on-screen back
 * returns to set select with the same set focused, and the device back also returns there.
 */
package com.garralio.ninjaminer;

import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UISetBrowser;
import com.garralio.ninjaminer.ui.activity.UILevelSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	@Test
	public void aFirstTapShowsTheLevelsPanelAndPlayStartsIt() {
		Moves.launch();
		// Two stars and 1234 points are stored for level 1 before the screen is built.
		State.sets[0].levels[0].stars = 2;
		State.sets[0].levels[0].score = 1234;
		Moves.toSetSelect();
		Moves.toLevelSelect();
		// The first cell of the grid that Moves.play taps.
		Device.tap(280, 123);
		Device.frames(30);
		UILevelSelect panel = Moves.field(Device.current(), "layout");
		assertTrue(UILevelSelect.selected);
		assertEquals("Level 1", Moves.text(Moves.field(panel, "leftFrameCaption")));
		assertEquals("1,234", Moves.text(Moves.field(panel, "scoreValue")));
		UIImage[] stars = Moves.field(panel, "stars");
		// For 2 stars, stars 0 and 1 must share one region and star 2 must use another.
		assertEquals(stars[0].getSprite().getU(), stars[1].getSprite().getU(), 0.0001f);
		assertFalse(Math.abs(stars[1].getSprite().getU() - stars[2].getSprite().getU()) < 0.0001f);

		// Play on the panel.
		Device.tap(98, 323);
		assertTrue(Device.waitFor("Game", 60));
		assertEquals(0, State.level);
	}

	@Test
	public void aLockedLevelIgnoresTapsAndBackReturnsToTheSameSet() {
		Moves.launch();
		State.sets[1].unlocked = true;
		// -1 opens set 2's first level, as Moves.playFromSecondSet does; the second level is left
		// as stored.
		State.sets[1].levels[0].stars = -1;
		Moves.toSetSelect();
		Moves.swipeSets(-1);
		Moves.toLevelSelect();
		assertEquals(1, State.set);
		// The second cell, 80 to the right, which is not opened.
		Device.tap(360, 123);
		Device.frames(30);
		assertFalse(UILevelSelect.selected);
		assertEquals(0, State.level);

		// The back button at the bottom left.
		Device.tap(45, 435);
		assertTrue(Device.waitFor("SetSelect", 60));
		UISetBrowser browser = Moves.field(Moves.field(Device.current(), "layout"), "setBrowser");
		// The set browser comes back focused on set 2, index 1.
		assertEquals(1, browser.getFocused());
		Device.frames(20);
		Moves.toLevelSelect();
		Device.back();
		assertTrue(Device.waitFor("SetSelect", 60));
	}
}
