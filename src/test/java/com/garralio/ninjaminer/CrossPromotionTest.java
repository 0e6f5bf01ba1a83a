/*
 * Runs the cross-promotion client against a PromoServer whose games map sets the ids and pictures
 * it serves. A first launch fetches the id list and pictures into the external cache. A second
 * launch turns the first loaded picture into a button on the main menu and the pause screen, and a
 * tap on it opens the game's link. It also checks that a new id list is saved to the CrossAPI
 * preferences, and that a game with no picture gives no button.
 */
package com.garralio.ninjaminer;

import android.content.Intent;

import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.ui.UIElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
	private PromoServer server;

	@Before
	public void startServer() throws IOException {
		server = new PromoServer();
		// Ads.enabled is static, and AdsTest switches it off, so each test turns it back on first.
		Ads.enabled = true;
	}

	@After
	public void stopServer() {
		// Stopped after every test, so each test has a server of its own.
		server.stop();
	}

	private static byte[] picture() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 30x20 image left at its zero pixels, black, is enough to be a decodable PNG.
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	/** Launches the game and waits until it has fetched the ids and the picture. */
	private static void launchAndFetch(String fetched) {
		Moves.launch();
		// The picture is saved under the game's id in the CrossAPI folder of the external cache
		// once the fetch is done.
		File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "CrossAPI/" + fetched);
		// Polls at most 100 times, one frame plus a 20 ms sleep each, about two seconds; an
		// interrupt gives up at once.
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Device.frames(1);
			try { Thread.sleep(20); } catch (InterruptedException e) { return; }
		}
		Device.frames(5);
	}

	/** The first launch fetches the ids and pictures; the next one builds the button from them. */
	private static void launchTwice(String fetched) {
		launchAndFetch(fetched);
		Device.finish();
		// The second launch reads the ids and pictures already on disk, so the button is built
		// from them.
		Moves.launch();
	}

	@Test
	public void theLoadedGamesPictureIsAButtonOnTheMenusThatOpensItsPage() throws IOException {
		server.games.put("game1", picture());
		launchTwice("game1.png");
		assertNotNull(Supplies.crossButton);
		Array<UIElement> menu = Moves.field(Moves.field(Device.current(), "layout"), "elements");
		assertTrue(menu.contains(Supplies.crossButton, true));
		// Taps where the cross button lies on the main menu; the next started activity is its VIEW
		// intent.
		Device.tap(130, 400);
		Device.frames(1);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The link is the server's redirect page for this id, carrying the OS and language as
		// query parameters.
		assertEquals("http://www.promo-server.example/get/re.php?os=and&id=game1&lg=en", page.getDataString());

		Moves.playFromMainMenu(0);
		Array<UIElement> pause = Moves.field(Moves.field(Device.current(), "uiPause"), "buttons");
		assertTrue(pause.contains(Supplies.crossButton, true));
	}

	@Test
	public void aNewIdListIsSavedForTheNextLaunch() throws IOException {
		server.games.put("game1", picture());
		launchAndFetch("game1.png");
		Device.finish();
		// The second server knows only game2, so the saved list must now name it.
		server.games.clear();
		server.games.put("game2", picture());
		launchAndFetch("game2.png");
		// SharedPreferences named CrossAPI are stored as this XML file in the app's data
		// directory.
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/CrossAPI.xml");
		assertTrue(new String(Files.readAllBytes(prefs.toPath()), "UTF-8").contains("game2"));
	}

	@Test
	public void noPictureMeansNoButton() {
		// game2 is listed but has no picture bytes, so the second launch must build no button.
		server.games.put("game2", null);
		launchTwice("game2.png");
		assertNull(Supplies.crossButton);
	}
}
