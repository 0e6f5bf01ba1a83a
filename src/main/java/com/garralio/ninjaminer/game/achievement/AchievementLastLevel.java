/*
 * A hidden, one-off achievement tested against the running game at level end. It passes only on
 * set 2, level 19, with the player's lives at Player.MAX_LIFES. Its counter-based check never
 * succeeds, so only update(Game) can complete it.
 */
package com.garralio.ninjaminer.game.achievement;

import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.Player;
import com.garralio.ninjaminer.game.save.State;

public class AchievementLastLevel extends Achievement {
	@Override
	protected boolean check() {
		return false;
	}

	@Override
	public PopupType getPopupType() {
		return PopupType.LEVEL_END;
	}

	@Override
	protected boolean check(Game game) {
		if (State.set == 2 && State.level == 19 && game.player.lives == Player.MAX_LIFES) {
			// A passing check also sets AchievementSystem.lastLevelDone as a side effect.
			AchievementSystem.lastLevelDone = true;
			return true;
		}
		return false;
	}

	@Override
	public int getPercent() {
		// Always 0, since there is no count to measure progress against.
		return 0;
	}

	@Override
	public String getTitle() {
		return StringCollection.achievLastLevel;
	}

	@Override
	public boolean isHidden() {
		return true;
	}

	@Override
	public String getText() {
		return StringCollection.achievLastLevel_Dsc;
	}

	@Override
	public String getIcon() {
		return "score";
	}

	@Override
	public int getIconTier() {
		return 0;
	}

	@Override
	public String getGameCenterID() {
		return "lastLevel";
	}
}
