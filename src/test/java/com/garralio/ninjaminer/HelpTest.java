/*
 * Checks the help pages. The first level opens page 0 with the game paused, so a slide takes no
 * gem until OK resumes play. Set 2 opens the sword help, page 6, on its sixth level, and the back
 * arrow on the switch help, page 5, steps back to page 4.
 */
package com.garralio.ninjaminer;

import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIHelpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/** The game keeps the pages seen in statics, which outlive a test. */
	@After
	public void forgetThePagesSeen() {
		Arrays.fill(State.helpsShown, false);
	}

	@Test
	public void theFirstLevelOpensItsHelpAndOkResumesPlay() {
		Moves.launch();
		assertFalse(State.helpsShown[0]);
		Moves.playFromMainMenu(0);
		Game game = (Game) Device.current();
		assertTrue(State.helpsShown[0]);
		assertEquals("PAUSE", Moves.field(game, "state").toString());
		Moves.right();
		// While paused, the slide right leaves the only gem in place.
		assertEquals(1, Moves.<Level>field(game, "level").gems.size);

		Moves.closeHelp();
		assertEquals("GAME", Moves.field(game, "state").toString());
		Moves.right();
		// After OK the same slide collects it.
		assertEquals(0, Moves.<Level>field(game, "level").gems.size);
	}

	@Test
	public void theSwordHelpOpensOnTheLevelThatIntroducesIt() {
		Moves.launch();
		Moves.playFromSecondSet(5);
		assertEquals(6, Moves.<UIHelpManager>field(Device.current(), "help").currentHelp);
	}

	@Test
	public void theSwitchHelpsBackArrowOpensThePageBeforeIt() {
		Moves.launch();
		// With pages 0 to 4 marked seen, the fifth level of set 2 must open page 5.
		for (int i = 0; i < 5; i++) State.helpsShown[i] = true;
		Moves.playFromSecondSet(4);
		UIHelpManager help = Moves.field(Device.current(), "help");
		assertEquals(5, help.currentHelp);
		// The back arrow at the left of the help page.
		Device.tap(135, 240);
		Device.frames(20);
		assertEquals(4, help.currentHelp);
	}
}
