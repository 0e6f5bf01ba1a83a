/*
 * Unlocks once AchievementSystem.totalGems reaches goal. numb is the tier, and it selects the
 * caption, the icon tier and the "gems" ID suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.utils.Utils;

public class AchievementGems extends Achievement {
	private int goal, numb;

	public AchievementGems(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return AchievementSystem.totalGems >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 150 of 200 gives 75.
		return AchievementSystem.totalGems * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievGemsCaptions[numb];
	}

	@Override
	public String getText() {
		// Utils.numericString formats goal for display, unlike the plain concatenation in the
		// barrier text.
		return StringCollection.achievGems[0] + Utils.numericString(goal) + StringCollection.achievGems[1];
	}

	@Override
	public String getIcon() {
		return "gem";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "gems" + numb;
	}
}
