/*
 * Requires every level of one set to have all three stars. goal is that set's levelsCount times 3,
 * so a 20-level set needs 60. It is computed once at construction, so State.sets must be loaded
 * first. The set index also selects the caption, text, icon tier and ID.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.game.save.State;

public class AchievementSetStars extends Achievement {
	private int set;
	private int goal;

	public AchievementSetStars(final int n) {
		set = n;
		goal = State.sets[set].levelsCount * 3;
	}

	@Override
	protected boolean check() {
		return State.sets[set].stars >= goal;
	}

	@Override
	public int getPercent() {
		// Integer percent of that set's stars; for example, 45 of 60 gives 75.
		return State.sets[set].stars * 100 / goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievSetStarsCaptions[set];
	}

	@Override
	public String getText() {
		return StringCollection.achievSetStars[set];
	}

	@Override
	public String getIcon() {
		return "star";
	}

	@Override
	public int getIconTier() {
		return set;
	}

	@Override
	public String getGameCenterID() {
		return "setStars" + set;
	}
}
