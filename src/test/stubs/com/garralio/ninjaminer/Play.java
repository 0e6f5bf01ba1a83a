package com.garralio.ninjaminer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * README's start command: runs the game on the device stand-in, printing the game's log and each
 * screen it shows, then plays the input events of the file named by -Devents, one a line:
 * "tap X Y", "fling X1 Y1 X2 Y2", "back", "frames N" (screen pixels of an 800x480 surface).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		Device.start();
		Device.frames(30);
		String events = System.getProperty("events");
		if (events == null) return;
		for (String line : Files.readAllLines(Paths.get(events))) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "tap": Device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
			case "fling": Device.fling(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
					Float.parseFloat(word[3]), Float.parseFloat(word[4])); break;
			case "back": Device.back(); break;
			case "frames": Device.frames(Integer.parseInt(word[1])); break;
			default: if (!word[0].isEmpty()) System.out.println("Unknown event: " + line);
			}
		}
	}
}
