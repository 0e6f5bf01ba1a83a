package com.garralio.ninjaminer.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner, which cannot be had here: a plain strip that says "Ad".
 */
public class BannerAd extends TextView {
	public BannerAd(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setMinimumWidth(320);
		setMinimumHeight(50);
	}
}
