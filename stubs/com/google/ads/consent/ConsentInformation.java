// Stand-in for the Google consent SDK's ConsentInformation (the SDK is not served here): the
// consent server cannot be reached, so an update always fails (reported on the main thread), and
// the user's location counts as in the EEA or unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ConsentInformation {

    private static ConsentInformation instance;

    private final List<String> testDevices = new ArrayList<>();

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    /**
     * Ignores publisherIds and asks no server, unlike the Google SDK.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        Log.d("ConsentInformation", "the consent server cannot be reached here");
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onFailedToUpdateConsentInfo("Could not reach the consent server"));
    }

    // isRequestLocationInEeaOrUnknown(): whether the user is in the EEA or the location is unknown;
    // unknown here, so true.
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
