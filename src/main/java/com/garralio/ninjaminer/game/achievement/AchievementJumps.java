/*
 * Unlocks once AchievementSystem.totalJumps reaches goal. numb is the tier, and it selects the
 * caption, the icon tier and the "jumps" ID suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.utils.Utils;

public class AchievementJumps extends Achievement {
	private int goal, numb;

	public AchievementJumps(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return AchievementSystem.totalJumps >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 250 of 1000 gives 25. It
		// passes 100 once the count exceeds goal.
		return AchievementSystem.totalJumps * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievJumpsCaptions[numb];
	}

	@Override
	public String getText() {
		// Utils.numericString formats goal, which keeps large jump counts readable.
		return StringCollection.achievJumps[0] + Utils.numericString(goal) + StringCollection.achievJumps[1];
	}

	@Override
	public String getIcon() {
		return "aJump";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "jumps" + numb;
	}
}
