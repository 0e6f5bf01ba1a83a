/*
 * Achievement reached once the lifetime tool count in AchievementSystem meets its goal; numb picks
 * its caption, icon tier and ID suffix, and goal sets the threshold and the number shown in the
 * text.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;

public class AchievementTools extends Achievement {
	private int numb;
	private int goal;
	
	@Override
	protected boolean check() {
		return AchievementSystem.totalTools >= goal;
	}
	
	public AchievementTools(int goal, int numb) {
		this.goal = goal;
		this.numb = numb;
	}
	
	@Override
	public int getPercent() {
		// Integer percentage, not capped: 37 tools against a goal of 100 gives 37, and 150 gives
		// 150.
		return (AchievementSystem.totalTools*100)/goal;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievToolsCaptions[numb];
	}

	@Override
	public String getText() {
		// Tier 0 uses a fixed sentence; every other tier builds its text around the goal number.
		return numb == 0 ? StringCollection.achievTools1 : (StringCollection.achievTools[0] + goal + StringCollection.achievTools[1]);
	}

	@Override
	public String getIcon() {
		return "tool";
	}

	@Override
	public int getIconTier() {
		return numb;
	}

	@Override
	public String getGameCenterID() {
		// For example, numb 3 gives "tools3".
		return "tools" + numb;
	}
}
