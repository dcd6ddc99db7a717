// Stand-in for the app maker's in-app billing helper (com.QuareTec.IapUtility, not served here):
// Google Play billing is not available, so setup succeeds, inventories own nothing and a purchase
// fails as billing unavailable (response 3). Only a test's setOwnedForTest marks items owned.
package com.QuareTec.IapUtility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IabHelper {

    private static final List<String> ownedForTest = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;
    private boolean asyncInProgress;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the skus that inventories report owned from now on (none clears them). */
    public static synchronized void setOwnedForTest(String... skus) {
        ownedForTest.clear();
        ownedForTest.addAll(Arrays.asList(skus));
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        main.post(() -> {
            if (!disposed) {
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
            }
        });
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        asyncInProgress = true;
        final Inventory inventory;
        synchronized (IabHelper.class) {
            inventory = new Inventory(new ArrayList<>(ownedForTest));
        }
        main.post(() -> {
            asyncInProgress = false;
            if (!disposed) {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable"), null);
    }

    /** No purchase screen is ever started here, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
    }
}
