// Stand-in for Fabric (the SDK is not served here): starting the kits is only logged.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
        Log.d("Fabric", "started with " + kits.length + " kit(s); nothing is reported here");
    }
}
