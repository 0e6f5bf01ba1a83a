/*
 * Loads the game's sound effects once and plays them by ID, choosing at random between variants
 * where two or four recordings exist. Every clip is a static field that init fills, so init must
 * run before play or dispose. Nothing is loaded when the platform reports no sound. play also
 * obeys the player's sound setting in State, and dispose releases each clip that addSound recorded
 * in the shared sounds list.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;

public class SoundSystem {
	/**
	 * IDs that callers pass to play; some share a clip pool, as KEY does with GEM.
	 */
	public static enum SoundID {
		JUMP, LAND, GEM, WOOD, ICE, DIRT, ROCK, TOOL, STAR, KEY,
		PORTAL, CHANGEBLOCK, GOLDEN_DOOR, COMBO_SHOW, WON, LOST, ENTRANCE, HURT, ACHIEVEMENT, ENEMY, GOLD
	}

	/**
	 * These stay null when the platform has no sound; play and dispose test hasSound before
	 * touching any of them.
	 */
	private static Sound jump1, jump2, land, wood1, wood2, rock1, rock2, ice1, ice2, dirt1, dirt2, hurt1, hurt2, tool, star, changeblock, portal,
	won, lost, entrance, achievement, goldenDoor, comboShow, enemy, gold;
	/**
	 * Four gem variants, indexed 0 to 3 by play.
	 */
	private static Sound[] gem = new Sound[4];
	private static Array<Sound> sounds = new Array<Sound>();

	public static void init() {
		if (Supplies.platform.hasSound()) {
			jump1 = addSound("sounds/jump1");
			jump2 = addSound("sounds/jump2");
			land = addSound("sounds/land");
			gem[0] = addSound("sounds/gem1");
			gem[1] = addSound("sounds/gem2");
			gem[2] = addSound("sounds/gem3");
			gem[3] = addSound("sounds/gem4");
			wood1 = addSound("sounds/wood1");
			wood2 = addSound("sounds/wood2");
			rock1 = addSound("sounds/stone1");
			rock2 = addSound("sounds/stone2");
			ice1 = addSound("sounds/ice1");
			ice2 = addSound("sounds/ice2");
			hurt1 = addSound("sounds/hurt1");
			hurt2 = addSound("sounds/hurt2");
			dirt1 = addSound("sounds/dirt1");
			dirt2 = addSound("sounds/dirt2");
			star = addSound("sounds/star");
			tool = addSound("sounds/tool");
			changeblock = addSound("sounds/changeblock");
			portal = addSound("sounds/portal");
			goldenDoor = addSound("sounds/goldenDoor");
			gold = addSound("sounds/gold");
			comboShow = addSound("sounds/comboShow");
			won = addSound("sounds/victory");
			lost = addSound("sounds/loss");
			entrance = addSound("sounds/entrance");
			achievement = addSound("sounds/achievement");
			enemy = addSound("sounds/enemy");
			}
	}

	private static Sound addSound(final String path) {
		// The file name is the base path plus the platform's sound extension, so one list of paths
		// serves every platform.
		Sound sound = Gdx.audio.newSound(Gdx.files.internal(path + Supplies.platform.getSoundExtension()));
		// remembered so dispose() can release it
		sounds.add(sound);
		return sound;
	}

	public static void play(final SoundID id) {
		if (Supplies.platform.hasSound() && State.sound) {
			switch (id) {
				case JUMP:
					// randomBoolean picks each of the two jump recordings about half the time; the
					// wood, ice, dirt, rock and hurt cases work the same way.
					if (MathUtils.randomBoolean()) jump1.play(); else jump2.play();
				break;
				case LAND:
					land.play();
				break;
				case GEM: case KEY:
					// MathUtils.random(3) is inclusive and returns 0 to 3, so any of the four gem
					// clips can play.
					gem[MathUtils.random(3)].play();
				break;
				case WOOD:
					if (MathUtils.randomBoolean()) wood1.play(); else wood2.play();
				break;
				case ICE:
					if (MathUtils.randomBoolean()) ice1.play(); else ice2.play();
				break;
				case DIRT:
					if (MathUtils.randomBoolean()) dirt1.play(); else dirt2.play();
				break;
				case ROCK:
					if (MathUtils.randomBoolean()) rock1.play(); else rock2.play();
				break;
				case TOOL:
					tool.play();
				break;
				case STAR:
					star.play();
				break;
				case PORTAL:
					portal.play();
				break;
				case CHANGEBLOCK:
					changeblock.play();
				break;
				case GOLDEN_DOOR:
					goldenDoor.play();
				break;
				case COMBO_SHOW:
					comboShow.play();
				break;
				case WON:
					won.play();
				break;
				case LOST:
					lost.play();
				break;
				case ENTRANCE:
					entrance.play();
				break;
				case HURT:
					if (MathUtils.randomBoolean()) hurt1.play(); else hurt2.play();
				break;
				case ACHIEVEMENT:
					achievement.play();
				break;
				case ENEMY:
					enemy.play();
				break;
				case GOLD:
					gold.play();
				break;
				default: break;
			}
		}
	}

	public static void dispose() {
		// Uses the same guard as init; with no sound, the list holds nothing to release.
		if (Supplies.platform.hasSound()) for (Sound s : sounds) s.dispose();
	}
}
