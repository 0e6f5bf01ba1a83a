package com.garralio.ninjaminer.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.utils.Utils;

public class EndlessQuest {

	public static final byte	GEMS  = 0,	JUMPS = 1,	TIME = 2,	 SCORE = 3,	COMBO = 4,	WATER = 5,	TOTAL_TYPES	= 6;
	public static final int[]	aGEMS  = {20, 35, 50, 75, 100, 150}, aJUMPS = {30, 45, 60, 100, 150, 200},
	/* Ordered in terms of difficulty */ aTIME = {15, 20, 25, 30, 35, 45},
	aSCORE = {15000, 30000, 50000, 100000, 200000, 500000}, aCOMBO = {15, 20, 25, 30, 40, 50};
	/* Current Endless Quest level */
	public short level = 0;
	/* Cooldown between quests, in seconds */
	public float coolDown = 0;
	public byte type;
	public String text;

	public int storedValue;
	public int goal;

	/* While the cooldown is running, only the cooldown is counted down; otherwise the objective is checked. */
	public boolean check (Game game) {
		boolean completed = false;
		// The cooldown is decreased by the frame time and the objective is not tested in the same
		// frame, so a quest can never complete before the cooldown reaches zero.
		if (coolDown > 0) {
			coolDown -= Gdx.graphics.getDeltaTime();
		} else {
			switch (type) {
				case GEMS:
					if (AchievementSystem.totalGems - storedValue >= goal)
						completed = true;
					break;
				case JUMPS:
					if (AchievementSystem.totalJumps - storedValue >= goal)
						completed = true;
					break;
				case TIME:
					if (Game.fDT - storedValue >= goal)
						completed = true;
					break;
				case SCORE:
					if (game.predictedScore - storedValue >= goal)
						completed = true;
					break;
				case COMBO:
					if (game.comboCount >= goal)
						completed = true;
					break;
				case WATER:
					// The goal is in tiles, and the multiplication by 32 converts it to pixels;
					// for example, a goal of 15 needs the player 480 pixels below the water level
					// value.
					if (Level.waterLevel - game.player.y >= goal * 32)
						completed = true;
			}
		}
		return completed;
	}

	public static EndlessQuest setUp (EndlessQuest quest, Game game) {
		/* Obtain a new objective category and difficulty depending on endless level.
		 * The same objective category shouldn't appear twice in a row, so a repeat is shifted to a neighbour.
		 * The deviation sign is random so that it picks neighbours equally. */
		final byte preType = quest.type;
		// MathUtils.random(TOTAL_TYPES - 1) returns 0 to 5 inclusive, so every type including
		// WATER can be drawn.
		quest.type = (byte) MathUtils.random(TOTAL_TYPES - 1);
		if (quest.type == preType)
			quest.type = (byte) (quest.type + (MathUtils.randomBoolean() ? -1 : 1));

		// Stepping off either end of the range wraps round, so a repeated GEMS moving down becomes
		// WATER and a repeated WATER moving up becomes GEMS.
		if (quest.type < 0)
			quest.type = TOTAL_TYPES - 1;
		else if (quest.type > TOTAL_TYPES - 1)
			quest.type = 0;
		/* Difficulty depends on the current EndlessQuest level: every 3 levels, the difficulty increases by 1 level. */
		int diffLvl = quest.level / 3;
		if (diffLvl >= 4)
			diffLvl = 4;
		/* Add variance into the difficulty so that difficulties can go 1 lower or 1 higher than the average */
		diffLvl = MathUtils.random(diffLvl - 1, diffLvl + 1);
		if (diffLvl < 0) // First index value
			diffLvl = 0;
		/* Implement goal value: based on objective type and difficulty */

		switch (quest.type) {
			case GEMS:
				quest.storedValue = AchievementSystem.totalGems;
				quest.goal = aGEMS[diffLvl];
				quest.text = "Collect " + quest.goal + " gems";
				break;
			case JUMPS:
				quest.storedValue = AchievementSystem.totalJumps;
				quest.goal = aJUMPS[diffLvl];
				quest.text = "Jump " + quest.goal + " times";
				break;
			/* Time is checked by comparing Game.fDT against its value when the quest was set up. */
			case TIME:
				// The elapsed time is truncated to whole seconds, so the TIME check may complete
				// up to one second early.
				quest.storedValue = (int) Game.fDT;
				quest.goal = aTIME[diffLvl];
				quest.text = "Avoid damage for " + quest.goal + " seconds";
				break;
			/* The score says how much the score needs to INCREASE by. */
			case SCORE:
				quest.storedValue = game.predictedScore;
				quest.goal = aSCORE[diffLvl];
				quest.text = "Score " + Utils.numericString(quest.goal) + " more points";
				break;
			/* The current combo count is compared against the goal */
			case COMBO:
				// COMBO and WATER compare an absolute value in check, so no baseline is stored.
				quest.storedValue = 0;
				quest.goal = aCOMBO[diffLvl];
				quest.text = "Get x" + quest.goal + " combo";
				break;
			/* Goal is the distance from the water, measured in TILES, that you need to get to. */
			case WATER:
				quest.storedValue = 0;
				// Cases 0 and 1 both give 15, so 15 tiles comes up half the time and 10 or 20 a
				// quarter each.
				switch (MathUtils.random(3)) {
					case 0:
					case 1:
						quest.goal = 15;
						break;
					case 2:
						quest.goal = 10;
						break;
					case 3:
						quest.goal = 20;
						break;
				}
				quest.text = "Get " + quest.goal + " blocks ahead of water";
		}
		return quest;
	}
}
