/*
 * Unlocks once AchievementSystem.totalBarriers reaches goal. numb is the tier, and it selects the
 * caption, the icon tier and the "barriers" ID suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;

public class AchievementBarriers extends Achievement {
	private int goal, numb;

	public AchievementBarriers(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return AchievementSystem.totalBarriers >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent that keeps rising past 100 once the count exceeds goal. goal must be
		// nonzero because it is the divisor; for example, 37 of 50 gives 74.
		return AchievementSystem.totalBarriers * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievBarriersCaptions[numb];
	}

	@Override
	public String getText() {
		return StringCollection.achievBarriers[0] + goal + StringCollection.achievBarriers[1];
	}

	@Override
	public String getIcon() {
		return "breakable";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "barriers" + numb;
	}
}
