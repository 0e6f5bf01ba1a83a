/*
 * Unlocks once AchievementSystem.totalKeys reaches goal. numb is the tier, and it selects the
 * caption, the icon tier and the "keys" ID suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;

public class AchievementKeys extends Achievement {
	private int goal, numb;

	public AchievementKeys(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return AchievementSystem.totalKeys >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 4 of 10 gives 40. It
		// passes 100 once the count exceeds goal.
		return AchievementSystem.totalKeys * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievKeysCaptions[numb];
	}

	@Override
	public String getText() {
		return StringCollection.achievKeys[0] + goal + StringCollection.achievKeys[1];
	}

	@Override
	public String getIcon() {
		return "aKey";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "keys" + numb;
	}
}
