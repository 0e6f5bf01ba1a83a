package com.garralio.ninjaminer;

import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIHelpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void theFirstLevelOpensItsHelpAndOkResumesPlay() {
		Moves.launch();
		assertFalse(State.helpsShown[0]);
		Moves.playFromMainMenu(0);
		Game game = (Game) Device.current();
		assertTrue(State.helpsShown[0]);
		assertEquals("PAUSE", Moves.field(game, "state").toString());
		Moves.right();
		assertEquals(1, Moves.<Level>field(game, "level").gems.size);

		Moves.closeHelp();
		assertEquals("GAME", Moves.field(game, "state").toString());
		Moves.right();
		assertEquals(0, Moves.<Level>field(game, "level").gems.size);
	}

	@Test
	public void theSwordHelpOpensOnTheLevelThatIntroducesIt() {
		Moves.launch();
		State.sets[1].unlocked = true;
		State.sets[1].levels[5].stars = -1;
		Moves.toSetSelect();
		Moves.swipeSets(-1);
		Moves.toLevelSelect();
		Moves.play(5);
		assertEquals(6, Moves.<UIHelpManager>field(Device.current(), "help").currentHelp);
	}
}
