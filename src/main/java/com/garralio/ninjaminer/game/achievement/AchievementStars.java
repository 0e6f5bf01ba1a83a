/*
 * Tiered goal on State.totalStars. numb is used directly for the icon tier and the "stars" ID
 * suffix.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.game.save.State;

public class AchievementStars extends Achievement {
	private int goal, numb;

	public AchievementStars(final int g, final int n) {
		goal = g;
		numb = n;
	}

	@Override
	protected boolean check() {
		return State.totalStars >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent with goal as the nonzero divisor; for example, 30 of 120 gives 25.
		return State.totalStars * 100 / goal;
	}

	@Override
	public String getTitle() {
		// Caption index is numb minus one for positive tiers, so tiers 0 and 1 both read caption 0
		// and tier 3 reads caption 2.
		return StringCollection.achievStarsCaptions[numb > 0 ? numb - 1 : numb];
	}

	@Override
	public String getText() {
		return StringCollection.achievStars[0] + goal + StringCollection.achievStars[1];
	}

	@Override
	public String getIcon() {
		return "aStar";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		return "stars" + numb;
	}
}
