// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served here): initialisation is only
// logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId + " (ads are not available here)");
    }
}
