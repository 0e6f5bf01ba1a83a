package com.garralio.ninjaminer;

import com.garralio.ninjaminer.game.save.State;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** The ways a player reaches the screens, with the controls' places on the 800x480 screen. */
public class Moves {
	/** Starts the game and waits for the main menu. */
	public static void launch() {
		Device.start();
		assertTrue(Device.waitFor("MainMenu", 20));
		Device.frames(20);
	}

	public static void toSetSelect() {
		Device.tap(400, 260);
		assertTrue(Device.waitFor("SetSelect", 60));
		Device.frames(20);
	}

	/** From set select, opens the focused set's levels. */
	public static void toLevelSelect() {
		Device.tap(400, 240);
		assertTrue(Device.waitFor("LevelSelect", 60));
		Device.frames(20);
	}

	/** Swipes the set select pager one page: to the next set (-1) or the previous one (1). */
	public static void swipeSets(int direction) {
		// Moves 100 px: -1 flings left, to the next set.
		Device.fling(400, 240, 400 + direction * 100, 240);
		Device.frames(30);
	}

	/** Taps the pause button of a level. */
	public static void pause() {
		Device.tap(25, 25);
		Device.frames(30);
	}

	/** From level select, selects a level (0-based) and taps it again to play. */
	public static void play(int level) {
		// Four cells a row, 80 px apart from x 280, rows 77 px apart from y 123. Level 5 taps
		// (360,200), then (470,200).
		Device.tap(280 + level % 4 * 80, 123 + level / 4 * 77);
		Device.frames(30);
		Device.tap(390 + level % 4 * 80, 123 + level / 4 * 77);
		assertTrue(Device.waitFor("Game", 60));
		Device.frames(40);
	}

	/** From the main menu, plays a level (0-based) of the set that set select focuses. */
	public static void playFromMainMenu(int level) {
		toSetSelect();
		toLevelSelect();
		play(level);
	}

	/** From the main menu, plays a level (0-based) of set 2, which the player has opened. */
	public static void playFromSecondSet(int level) {
		State.sets[1].unlocked = true;
		// Stars of -1 open the level for play.
		State.sets[1].levels[level].stars = -1;
		toSetSelect();
		swipeSets(-1);
		toLevelSelect();
		play(level);
	}

	/** Taps OK on the help page a level opens with. */
	public static void closeHelp() {
		Device.tap(400, 440);
		Device.frames(20);
	}

	public static void up() {
		// The screen's y grows downward, so a negative dy goes up.
		slide(0, -100);
	}

	public static void down() {
		slide(0, 100);
	}

	public static void left() {
		slide(-100, 0);
	}

	public static void right() {
		slide(100, 0);
	}

	/** A fling from the middle of the screen, then time for the slide to end. */
	private static void slide(float dx, float dy) {
		Device.fling(400, 240, 400 + dx, 240 + dy);
		Device.frames(40);
	}

	/** The words a text of the game shows. */
	public static String text(Object uiText) {
		return field(uiText, "text").toString();
	}

	/** A field of the game's own objects (or a static one of a class), which the device cannot see drawn. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// A Class passed as owner means a static field of that class.
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					// Static fields are read with a null receiver.
					return (T) field.get(owner instanceof Class ? null : owner);
				} catch (NoSuchFieldException e) {
					// Walks up the superclasses, so inherited fields are found; past Object it
					// rethrows.
					type = type.getSuperclass();
					if (type == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			// Wrapped unchecked, so tests need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
