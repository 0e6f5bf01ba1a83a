/*
 * Drives the set select screen. One test swipes the pager between the sets, checks that the locked
 * second tile shows the 25 stars it needs, and opens and closes its info panel. The other goes to
 * the achievements and back, then to the main menu by the on-screen button and by the back key.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIPopLayout;
import com.garralio.ninjaminer.ui.UISetBrowser;
import com.garralio.ninjaminer.ui.UIText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetSelectTest {
	@Test
	public void thePagerSwipesBetweenTheSetsAndALockedSetTellsTheStarsItNeeds() {
		Moves.launch();
		Moves.toSetSelect();
		// The browser is reached by field name through the screen's layout, so it can report which
		// tile has focus.
		UISetBrowser browser = Moves.field(Moves.field(Device.current(), "layout"), "setBrowser");
		assertEquals(0, browser.getFocused());
		Moves.swipeSets(-1);
		assertEquals(1, browser.getFocused());

		// The second tile is element 1 of the screen's sets array. Its elements are searched for a
		// UIText reading 25, the stars at which SetUnlockTest shows the second set unlocking.
		Array<UIElement> tile = Moves.field(Moves.<Array<?>>field(Device.current(), "sets").get(1), "elements");
		boolean needs25 = false;
		for (UIElement e : tile) needs25 |= e instanceof UIText && Moves.text(e).equals("25");
		assertTrue(needs25);
		UIPopLayout unlockInfo = Moves.field(Device.current(), "uiUnlockAllInfo");
		Device.tap(400, 240);
		Device.frames(30);
		assertTrue(unlockInfo.isVisible());
		// This tap closes the panel opened by the centre tap; 30 frames let it finish hiding.
		Device.tap(160, 415);
		Device.frames(30);
		assertTrue(unlockInfo.isHidden());

		// Three more forward swipes reach tile 4, the endless tile in PurchaseTest, and four back
		// swipes return focus to 0.
		for (int i = 0; i < 3; i++) Moves.swipeSets(-1);
		assertEquals(4, browser.getFocused());
		for (int i = 0; i < 4; i++) Moves.swipeSets(1);
		assertEquals(0, browser.getFocused());
		Moves.toLevelSelect();
	}

	@Test
	public void theTrophyOpensTheAchievementsAndBackAndTheBackKeyReturnToTheMainMenu() {
		Moves.launch();
		Moves.toSetSelect();
		// The 20 frames after returning let SetSelect settle before the tap at 45,435 goes to
		// MainMenu.
		Device.tap(755, 435);
		assertTrue(Device.waitFor("AchievementMenu", 60));
		Device.back();
		assertTrue(Device.waitFor("SetSelect", 60));
		Device.frames(20);
		Device.tap(45, 435);
		assertTrue(Device.waitFor("MainMenu", 60));
		Moves.toSetSelect();
		Device.back();
		assertTrue(Device.waitFor("MainMenu", 60));
	}
}
