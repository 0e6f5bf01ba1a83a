/*
 * Tiered goal on State.totalScore. numb selects the caption, the icon tier and the "score" ID
 * suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Utils;

public class AchievementScore extends Achievement {
	private int goal, numb;

	public AchievementScore(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return State.totalScore >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 5000 of 20000 gives 25.
		// It passes 100 once the score exceeds goal.
		return State.totalScore * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievScoreCaptions[numb];
	}

	@Override
	public String getText() {
		// Utils.numericString formats the score goal for display.
		return StringCollection.achievScore[0] + Utils.numericString(goal) + StringCollection.achievScore[1];
	}

	@Override
	public String getIcon() {
		return "score";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "score" + numb;
	}
}
