package com.garralio.ninjaminer.giftiz;

import com.garralio.ninjaminer.Platform;

/**
 * Stand-in for the Giftiz SDK, which cannot be had here: the Giftiz button's status, one of
 * Platform.GIFTIZ_..., is invisible unless a test sets it.
 */
public class Giftiz {
	public static byte buttonStatus = Platform.GIFTIZ_INVISIBLE;
}
