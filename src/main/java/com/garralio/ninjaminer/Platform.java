package com.garralio.ninjaminer;

import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.utils.PurchaseCallback;

import java.util.HashMap;

/** General class that provides platform-specific functions. */
public abstract class Platform {
	
	/**
	 * These are the values used for type.
	 */
	public static final int ANDROID = 0;
	public static final int IOS = 1;
	/** One of ANDROID, IOS */
	public int type;
	
	/**
	 * This is only meaningful on platforms where updateGiftizStatus sets it.
	 */
	public static boolean hasGiftiz = false; // android specific stuff
	
	/** True if the game should ask the player to rate it. */
	public static boolean askRate = true;
	
	/** True if the game menu should display the "More Games" button. */
	public static boolean moreGames = true;
	
	// Giftiz states
	public final static byte GIFTIZ_INVISIBLE = 0;
	public final static byte GIFTIZ_NAKED = 1;
	public final static byte GIFTIZ_BADGE = 2;
	public final static byte GIFTIZ_WARNING = 3;
	/** One of GIFTIZ_... */
	public static byte giftizStatus = GIFTIZ_INVISIBLE;
	
	/** Receives social platform messages. */
	public final SocialListener sl;
	
	public Platform(SocialListener sl) {
		this.sl = sl;
	}
	
	/** Returns the lighting quality level. */
	public abstract int getLighting();
	
	/** Opens a purchase dialog on this platform and the specified instance of PurchaseCallback. */
	public void onClickPurchase(PurchaseCallback pc) {}
	
	public abstract boolean hasSound();

	public abstract String getSoundExtension();
	
	public abstract boolean hasMusic();
	
	public abstract String getMusicExtension();
	
	public abstract boolean hasExitButton();
	
	public void flurryLogEvent(String event) {}
	
	public void flurryLogEvent(String event, HashMap<String, String> params) {}
	
	/* ads */
	public abstract void showAd();
	
	public abstract void hideAd();
	
	public void showAdFullScreen(Ads.AdLocation location) {}
	
	public void showRate() {}
	
	public void showMoreGames() {}
	
	public abstract boolean isSharingSupported();
	
	/** Returns the cross button if necessary. */
	public UIButton getCrossButton() {
		return null;
	}
	
	/** Returns true if this platform has in-app purchases. */
	public boolean hasInApps() {
		// The default is true, so platforms without in-app purchases must override this.
		return true;
	}
	
	public void showGameCenter() {}
	
	/** When the player clicks on the Giftiz button. */
	public void onGiftizClick() {}

	/** Completes the Giftiz mission. */
	public void completeGiftizMission() {}
	
	/** Should update the Giftiz status and put it into the global variable "giftizStatus". */
	public void updateGiftizStatus() {}
}
