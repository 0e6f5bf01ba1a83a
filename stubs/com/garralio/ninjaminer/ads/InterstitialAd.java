package com.garralio.ninjaminer.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for an ad network's full-screen ad, which cannot be had here: a plain full-screen
 * dialog that says "Ad". When the player closes it, the listener runs.
 */
public class InterstitialAd {
	public static Dialog show(Activity activity, final Runnable onClosed) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView text = new TextView(activity);
		text.setText("Ad");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				onClosed.run();
			}
		});
		dialog.show();
		return dialog;
	}
}
