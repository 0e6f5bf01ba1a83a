/*
 * Unlocks once AchievementSystem.totalEnemies reaches goal. numb is the tier, and it selects the
 * caption, the icon tier and the "enemies" ID suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;

public class AchievementEnemies extends Achievement {
	private int goal, numb;

	public AchievementEnemies(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return AchievementSystem.totalEnemies >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 12 of 25 gives 48. It
		// passes 100 once the count exceeds goal.
		return AchievementSystem.totalEnemies * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievEnemiesCaptions[numb];
	}

	@Override
	public String getText() {
		return StringCollection.achievEnemies[0] + goal + StringCollection.achievEnemies[1];
	}

	@Override
	public String getIcon() {
		return "enemy";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "enemies" + numb;
	}
}
