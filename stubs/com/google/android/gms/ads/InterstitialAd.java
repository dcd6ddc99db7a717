// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): an ad never loads,
// so it is never shown and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * No unit ID check here, unlike Google's, which throws without one.
     */
    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "interstitial ads are not available here (" + adUnitId + ")");
    }

    // isLoaded(): whether an ad is ready to show; never here.
    public boolean isLoaded() {
        return false;
    }

    // show(): shows a loaded ad; there is none, so nothing happens.
    public void show() {
    }
}
