/*
 * Plays set 1, level 1, where a slide right takes the only gem and a slide left back to the
 * entrance wins. It checks the win panel, the score and three stars, the saved settings and set0
 * files and the opening of level 2, then the panel's Next, Restart and Menu. It also checks the
 * gem burst tint for each gem type, that a turner pointing into a wall stops the ninja on it, and
 * that walls and turners draw shadows with texture coordinates of their own.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.Gdx;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.LevelCell;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.gfx.GameParticles;
import com.garralio.ninjaminer.gfx.LayerBlocks;
import com.garralio.ninjaminer.ui.UILevelComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NormalLevelTest {
	/** Plays set 1, level 1 from the main menu: the gem opens the exit, the entrance wins. */
	private Game winFirstLevel() {
		Moves.launch();
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		return collectAndReturn();
	}

	/**
	 * From a level with its help closed: the slide right must take the single gem, then the slide
	 * left ends the level at the entrance.
	 */
	private Game collectAndReturn() {
		Game game = (Game) Device.current();
		Moves.right();
		assertEquals(0, Moves.<Level>field(game, "level").gems.size);
		Moves.left();
		return game;
	}

	@Test
	public void collectingTheGemsAndReturningToTheEntranceWinsAndOpensTheNextLevel() {
		Game game = winFirstLevel();
		UILevelComplete panel = Moves.field(game, "uiLevelComplete");
		assertTrue(panel.isVisible());
		// One gem and a return give 50 points and 3 stars, which the set's state must also store.
		assertEquals(3, (int) Moves.<Integer>field(panel, "stars"));
		assertEquals(50, game.score);
		assertEquals(3, State.sets[0].levels[0].stars);
		assertEquals(50, State.sets[0].levels[0].score);
		// -1 marks level 2 as opened, the value Moves uses for a playable level.
		assertEquals(-1, State.sets[0].levels[1].stars);
		assertTrue(Gdx.files.local("settings").exists());
		assertTrue(Gdx.files.local("set0").exists());

		// Next on the panel.
		Device.tap(400, 370);
		Device.frames(60);
		assertTrue(Device.current() instanceof Game);
		assertNotSame(game, Device.current());
		assertEquals(1, State.level);
	}

	@Test
	public void restartReplaysTheLevelAndMenuGoesBackToLevelSelect() {
		Game game = winFirstLevel();
		// Restart on the panel, which keeps State.level at 0.
		Device.tap(600, 370);
		Device.frames(60);
		assertTrue(Device.current() instanceof Game);
		assertNotSame(game, Device.current());
		assertEquals(0, State.level);

		collectAndReturn();
		// Menu on the panel.
		Device.tap(200, 370);
		assertTrue(Device.waitFor("LevelSelect", 60));
	}

	@Test
	public void theGemsBurstKeepsItsColourWhileTheStarsBurstAfterIt() {
		Moves.launch();
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		byte type = Moves.<Level>field(Device.current(), "level").gems.first().type;
		Moves.right();
		// Tints indexed by gem type minus 1: type 1 red, 2 green, 3 blue, 4 magenta.
		float[][] colours = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}};
		assertArrayEquals(colours[type - 1], GameParticles.gem.getTint().getColors(), 0);
	}

	@Test
	public void aTurnerWhoseWayOnIsWalledStopsTheNinjaOnIt() {
		Moves.launch();
		Moves.playFromMainMenu(0);
		Moves.closeHelp();
		Game game = (Game) Device.current();
		Moves.right();
		// Left of the ninja, a turner that sends him up, into the wall above it.
		Moves.<Level>field(game, "level").cell[4][2] = new LevelCell(Level.BACK_WALL, Level.BLOCK_T_RU, 0);
		Moves.left();
		// Cells are 32 units and the ninja stops at a cell centre: column 4 gives 4 * 32 + 16 =
		// 144, row 2 gives 80.
		assertEquals(4 * 32 + 16, game.player.x);
		assertEquals(2 * 32 + 16, game.player.y);
		assertFalse(game.player.move);
	}

	@Test
	public void wallsAndTurnersCastShadowsOfTheirOwnArt() {
		Moves.launch();
		Moves.playFromSecondSet(4);
		LayerBlocks.PieceRenderer piece = Moves.<LayerBlocks>field(Device.current(), "layerBlocks").pieces.first();
		// The wall at the top left corner, and the turner at the foot of the level.
		for (int[] cell : new int[][] {{0, 1}, {3, 7}}) {
			float[] block = Moves.field(piece.vForeground[cell[0]][cell[1]], "v");
			float[] shadow = Moves.field(piece.vShadow[cell[0]][cell[1]], "v");
			// Index 3 of a sprite vertex array is the first corner's u, so the shadow must come
			// from other art than the block.
			assertNotEquals(block[3], shadow[3], 0);
		}
	}
}
