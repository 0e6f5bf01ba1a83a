/*
 * Checks the main menu. The info button opens the credits and a tap closes them. The sound and
 * music toggles stop the music and are written to the settings file on pause. Both the quit button
 * and the back key show the exit ad, after which the Activity finishes, and the settings file
 * appears only once it is destroyed.
 */
package com.garralio.ninjaminer;

import android.app.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.garralio.ninjaminer.game.MusicSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UICredits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void infoOpensTheCreditsTheTogglesAreSavedOnPauseAndPlayOpensSetSelect() {
		Moves.launch();
		UICredits credits = Moves.field(Device.current(), "credits");
		Device.tap(490, 435);
		Device.frames(30);
		assertTrue(credits.isVisible());
		Device.tap(160, 415);
		Device.frames(30);
		assertTrue(credits.isHidden());

		// The static currentPlaying field of MusicSystem, read by reflection.
		Music music = Moves.field(MusicSystem.class, "currentPlaying");
		assertTrue(music.isPlaying());
		Device.tap(310, 435);
		// Sound first, then music; the later tap at 400 turning music back on shows which is
		// which.
		Device.tap(400, 435);
		assertFalse(State.sound);
		assertFalse(State.music);
		assertFalse(music.isPlaying());
		// The pause writes the settings file.
		Device.pauseAndResume();
		byte[] settings = Gdx.files.local("settings").readBytes();
		// With both toggles off, bytes 14 and 15 of the settings must both be 0.
		assertEquals(0, settings[14]);
		assertEquals(0, settings[15]);
		Device.tap(400, 435);
		assertTrue(State.music);
		assertTrue(music.isPlaying());

		Moves.toSetSelect();
	}

	/** Quitting shows the exit ad; once the player closes it the game exits. */
	private static void exitsAfterTheAd() {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.onBackPressed();
		Device.frames(40);
		assertTrue(Device.activity().isFinishing());
		// isFinishing is already true, yet nothing is written until the Activity is destroyed
		// below.
		assertFalse(Gdx.files.local("settings").exists());
		Device.finish();
		assertTrue(Gdx.files.local("settings").exists());
	}

	@Test
	public void quitAndTheBackKeyExitSavingFirst() {
		Moves.launch();
		// The quit button at the top right.
		Device.tap(755, 45);
		Device.frames(5);
		exitsAfterTheAd();
		// Deleted so the back-key round starts with no settings file, like the first round.
		Gdx.files.local("settings").delete();

		Moves.launch();
		Device.back();
		Device.frames(5);
		exitsAfterTheAd();
	}
}
