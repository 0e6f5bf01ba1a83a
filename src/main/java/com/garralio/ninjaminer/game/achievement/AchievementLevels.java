/*
 * Tiered goal on State.levelsComplete. numb selects the caption, the icon tier and the "levels" ID
 * suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.game.save.State;

public class AchievementLevels extends Achievement {
	private int goal, numb;

	public AchievementLevels(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return State.levelsComplete >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 3 of 10 gives 30.
		return State.levelsComplete * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievLevelsCaptions[numb];
	}

	@Override
	public String getText() {
		// A goal of one uses its own singular text instead of putting the number between the two
		// halves.
		return goal == 1 ?
			StringCollection.achievLevelsOne :
			StringCollection.achievLevels[0] + goal + StringCollection.achievLevels[1];
	}

	@Override
	public String getIcon() {
		return "level";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "levels" + numb;
	}
}
