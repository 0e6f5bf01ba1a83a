/*
 * Base class for achievements. update runs the subclass's check, and on success complete marks the
 * achievement done and reports getGameCenterID to the platform service. Subclasses implement
 * check(), or override check(Game) for tests that need the running game. The default check(Game)
 * always fails.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.activity.Game;

public abstract class Achievement {
	public static enum PopupType {
		CONSTANT, LEVEL_END, OTHER
	}

	protected boolean done = false;

	public boolean update() {
		if (check()) {
			complete();
			return true;
		}
		return false;
	}

	public boolean update(Game game) {
		if (check(game)) {
			complete();
			return true;
		}
		return false;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * AchievementLastLevel overrides this to return LEVEL_END.
	 */
	public PopupType getPopupType() {
		return PopupType.CONSTANT;
	}

	public void complete() {
		done = true;
		Supplies.platform.sl.onAchievement(getGameCenterID());
	}

	protected boolean check(final Game game) {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	protected abstract boolean check();
	public abstract int getPercent();
	public abstract String getTitle();
	public abstract String getText();
	public abstract String getIcon();
	public abstract int getIconTier();
	public abstract String getGameCenterID();
}
