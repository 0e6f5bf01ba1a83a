/*
 * Contract for a store's billing layer: activity lifecycle hooks, purchase and result handling,
 * whether in-app items and the rate prompt are offered, and the CrossPlatform code to report.
 */
package com.garralio.ninjaminer;

import android.app.Activity;
import android.content.Intent;

import com.garralio.crossapi.CrossPlatform;
import com.garralio.ninjaminer.utils.PurchaseCallback;

public interface AndroidIAB {
	public void onStart(Activity activity);

	public void onStop(Activity activity);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onDestroy(Activity activity);

	public void onCreate(Activity activity);

	public boolean hasInApps();

	public boolean askRate();

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void onClickPurchase(final PurchaseCallback PurchaseCallback);

	public CrossPlatform getCrossPlatform();
}
