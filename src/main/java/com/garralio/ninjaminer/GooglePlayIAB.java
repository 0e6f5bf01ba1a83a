/*
 * Google Play in-app billing for the game runs through one IabHelper: onCreate builds and starts
 * it, onClickPurchase reuses it, onActivityResult feeds purchase-flow results back into it, and
 * onDestroy disposes of it and clears the field. A purchase request first queries the inventory.
 * An owned SKU is treated as a restore, confirmed by a dialog if asked. A restore request with
 * nothing owned only shows an error dialog. Otherwise the purchase flow is launched, and
 * consumable items are consumed before success is reported. Outcomes go back to the
 * PurchaseCallback and are logged as Flurry events through Supplies.platform.
 */
package com.garralio.ninjaminer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.garralio.crossapi.CrossPlatform;
import com.garralio.ninjaminer.iap.IabHelper;
import com.garralio.ninjaminer.iap.IabResult;
import com.garralio.ninjaminer.iap.Inventory;
import com.garralio.ninjaminer.iap.Purchase;
import com.garralio.ninjaminer.utils.PurchaseCallback;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GooglePlayIAB implements AndroidIAB {
    
    /**
     * When true, a successful setup queries the inventory and consumes the owned purchases of the
     * SKUs from index 1 onward.
     */
    private static boolean CONSUME = false;
    protected IabHelper iapHelper;
    /**
     * Request code given to the purchase flow; its result comes back through onActivityResult.
     */
    private static final int RC_REQUEST = 10001;
    
    /**
     * Indexed by PurchaseCallback.skuID, so order matters: skuID 1 selects "v1_5skips", and
     * reordering changes which item each caller buys.
     */
    public static final String[] SKUS = new String[] {"v1_unlock_all", "v1_5skips", "v1_endless"};
    
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // true means the result was not consumed by the billing helper
        if (!iapHelper.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return false;
    }
    
    @Override
    public void onClickPurchase(final PurchaseCallback callback) {
        try {
            // Assumes the libGDX application object is a MainActivity; otherwise the
            // ClassCastException is caught below, and the callback is never called.
            final MainActivity activity = (MainActivity) Gdx.app;
            // An out-of-range skuID throws here and is also caught below, again without notifying
            // the callback.
            final String sku = SKUS[callback.skuID];
            final boolean consumable = callback.consumable;
            final boolean alert = callback.alert;
            
            // Billing calls and dialogs are made from the Android UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    
                    // Reads the field when the runnable runs, not at click time, because onDestroy
                    // may have cleared it in between.
                    final IabHelper helper = iapHelper;
                    if (helper == null) {
                        Gdx.app.error("IAP", "Helper is null!");
                        return;
                    }
                    
                    helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            if (result.isFailure()) {
                                Gdx.app.error("IAP", "Error getting inventory");
                                // Only logs a query failure; the callback receives neither
                                // onSuccess nor onFailure.
                                onFail(result);
                            }
                            else {
                                // does the user already own this item?
                                Purchase existingPurchase = inv.getPurchase(sku);
                                // Any owned purchase of this SKU counts as a restore, consumable
                                // or not, and no purchase flow is launched.
                                if (existingPurchase != null) {
                                    // With alert, the user confirms: Yes shows the success dialog
                                    // and reports success, while No reports failure.
                                    if (alert) {
                                        new AlertDialog.Builder(activity)
                                        .setTitle("Restore purchase?")
                                        .setMessage("Are you sure you want to resture the purchase at no cost and unlock levels?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                showRestoreSuccess(activity);
                                                Supplies.platform.flurryLogEvent("IAP:RestoreYes");
                                                callback.onSuccess();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) { 
                                                Supplies.platform.flurryLogEvent("IAP:RestoreNo");
                                                callback.onFailure();
                                            }
                                        })
                                        .show();
                                    }
                                    else {
                                        callback.onSuccess();
                                        showRestoreSuccess(activity);
                                    }
                                }
                                else if (callback.restore) {
                                    //Send message about not being able to restore
                                    new AlertDialog.Builder(activity)
                                    .setTitle("Request failed")
                                    .setMessage("Previous purchase wasn't found")
                                    .show();
                                }
                                else {
                                    String payload = "";
                                    Gdx.app.log("IAP", "Launching purchase flow");
                                    // The flow's result returns through onActivityResult, which
                                    // must hand it to the helper for this listener to fire.
                                    helper.launchPurchaseFlow(activity, sku, RC_REQUEST, 
                                            new IabHelper.OnIabPurchaseFinishedListener() {
                                        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                            if (result.isSuccess()) {
                                                // A consumable is consumed before success is
                                                // reported. If consumption fails, the callback gets
                                                // onFailure even though the purchase itself
                                                // succeeded.
                                                if (consumable) {
                                                    helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener()  {
                                                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                            if (result.isSuccess()) {
                                                                onSuccess(result);
                                                                callback.onSuccess();
                                                            } else {
                                                                onFail(result);
                                                                callback.onFailure();
                                                            }
                                                        }
                                                    });
                                                }
                                                else {
                                                    onSuccess(result);
                                                    callback.onSuccess();
                                                }
                                            } else {
                                                onFail(result);
                                                callback.onFailure();
                                            }
                                        }
                                    }, payload);
                                }
                            }
                        }
                    });
                }
            });
        }
        catch (Exception e) {
            // Catches only exceptions thrown before the runnable is posted; failures inside the
            // runnable or listeners happen later and are not caught here.
            FlurryAgent.onError("GooglePlay", "onClickPurchase", e);
        }
    }
    
    /**
     * The OK button only dismisses the dialog.
     */
    private void showRestoreSuccess(final Activity activity) {
        new AlertDialog.Builder(activity)
            .setTitle("Success")
            .setMessage("Restored successfully")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) { }
            })
            .show();
    }
    
    /**
     * Logs an "IAP:Success" event with the result message; a failed result logs nothing.
     */
    private void onSuccess(IabResult result) {
        if (result.isSuccess()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Message", result.getMessage());
            Supplies.platform.flurryLogEvent("IAP:Success", params);
        }
    }
    
    /**
     * Logs an "IAP:Failure" event with the result message only when the result really failed.
     */
    private void onFail(IabResult result) {
        if (result.isFailure()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Message", result.getMessage());
            Supplies.platform.flurryLogEvent("IAP:Failure", params);
        }
    }
    
    public GooglePlayIAB() {
        // Sets a static flag as soon as the billing implementation is constructed.
        Platform.hasGiftiz = true;
    }

    @Override
    public void onCreate(Activity activity) {
        try {
            iapHelper = new IabHelper(
                    activity,
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY"
                    );
            iapHelper.enableDebugLogging(true, "IAP");
            iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    // A null setup result is ignored.
                    if (result == null) {
                        
                    }
                    else if (!result.isSuccess()) {
                        Gdx.app.log("IAP", "Problem setting up In-app Billing: " + result);
                    }
                    else {
                        Gdx.app.log("IAP", "Connected!");
                        
                        if (CONSUME) {
                            iapHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    final List<Purchase> puchases = new ArrayList<Purchase>();
                                    // Starts at 1, so the SKU at index 0 is never queued for
                                    // consumption.
                                    for (int i=1; i<SKUS.length; i++) {
                                        Purchase purchase = inv.getPurchase(SKUS[i]);
                                        if (purchase != null) {
                                            puchases.add(purchase);
                                        }
                                    }
                                    // Consumes all collected purchases in one call; failures are
                                    // only logged.
                                    iapHelper.consumeAsync(puchases, 
                                        new IabHelper.OnConsumeMultiFinishedListener() {
                                            @Override
                                            public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                                                for (final IabResult result : results) {
                                                    if (result.isFailure()) {
                                                        Gdx.app.error("IAP", "Failed to consume a purchase");
                                                    }
                                                }
                                        }
                                    });
                                }
                            });
                        }  
                    }
                }
            });
        }
        catch (Exception e) {
            FlurryAgent.onError("GooglePlay", "onCreate", e);
        }
    }

    @Override
    public void onStart(Activity activity) { }

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {
        try {
            // If dispose throws, the exception is swallowed and the field keeps the old helper;
            // otherwise later purchase taps hit the null check.
            if (iapHelper != null) iapHelper.dispose();
            iapHelper = null;
        }
        catch (Exception ignore) { }
    }

    @Override
    public void onPause(Activity activity) {}

    @Override
    public boolean hasInApps() {
        return true;
    }

    @Override
    public boolean askRate() {
        return true;
    }

    @Override
    public CrossPlatform getCrossPlatform() {
        return CrossPlatform.GooglePlay;
    }

    @Override
    public void onResume(Activity activity) {}
}
