package com.garralio.ninjaminer.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Play billing helper, since the billing service cannot be had here. Setup
 * succeeds; the inventory holds only the items a test granted; a purchase answers unpaid (a
 * failure result) unless a test set {@link #pays}; consuming succeeds and takes the item away.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Items owned by the player; only a test's own call grants one. */
    private static final Set<String> owned = new HashSet<String>();
    /** Whether the store takes the payment; only a test's own call sets it. */
    public static boolean pays = false;

    private String debugTag;
    private int purchaseRequestCode = -1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** Marks an item as owned, as a purchase made earlier would. */
    public static void grant(String sku) {
        owned.add(sku);
    }

    /** Forgets every owned item and stops paying. */
    public static void reset() {
        owned.clear();
        pays = false;
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugTag = enable ? tag : null;
    }

    private void logDebug(String msg) {
        if (debugTag != null) Log.d(debugTag, msg);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Answers at once, unlike the real helper, which binds the billing service first.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(new HashSet<String>(owned)));
    }

    /**
     * The listener runs at once here; the real helper waits for handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        purchaseRequestCode = requestCode;
        logDebug("Purchase of " + sku + (pays ? ": paid" : ": not paid"));
        if (!pays) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            return;
        }
        owned.add(sku);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
    }

    /** Returns whether the result answers this helper's own purchase request. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Never calls the purchase listener, unlike the real helper, which does so here.
        return requestCode == purchaseRequestCode;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        owned.remove(purchase.sku);
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<IabResult>();
        for (Purchase purchase : purchases) {
            owned.remove(purchase.sku);
            results.add(new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku));
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    public void dispose() {
        purchaseRequestCode = -1;
    }
}
