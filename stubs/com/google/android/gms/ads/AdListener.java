// Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): callbacks of an ad.
// No ad ever loads in this stand-in, so none of these is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    // onAdLeftApplication(): the user clicked the ad (and left the app for it).
    public void onAdLeftApplication() {
    }

    // onAdClosed(): the ad was closed and the user is back in the app.
    public void onAdClosed() {
    }
}
