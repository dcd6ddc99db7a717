/*
 * Robolectric tests that a banner click count saved at its limit hides that banner once the screen
 * showing it comes back after Splash. Each test cuts the network in offline() and writes the count
 * with saveCount. It then drives the activities by hand, building each screen from the intent the
 * previous one started. The main-screen test also runs Splash through its timed close and hands
 * Splash's result back to MainActivity before it checks the banner.
 */
package com.QuareTec.MountainLWP3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** A saved banner click count at its remote-config limit hides that banner on the next start. */
@RunWith(RobolectricTestRunner.class)
public class AdLimitTest {

    @Before
    public void offline() {
        // Offline, Splash starts no data download.
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity check report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static void saveCount(String key) {
        // The limits in R.xml.config_default are 5.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.QuareTec.MountainLWP3D_preferences", Context.MODE_PRIVATE)
                .edit().putInt(key, 5).commit();
    }

    @Test
    public void mainBannerGoneAfterSplash() {
        saveCount("ads_banner_in_main");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before Splash's result arrives, the banner is still visible despite the saved count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

        ShadowActivity.IntentForResult splashStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4444, splashStart.requestCode);
        Splash splash = Robolectric.buildActivity(Splash.class, splashStart.intent).setup().get();
        // Five seconds of main-looper time lets Splash's delayed close run, so it is finishing
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        // The result is delivered by hand for the request checked above; only after it does the
        // banner turn gone.
        shadowOf(main).receiveResult(splashStart.intent, Activity.RESULT_CANCELED, null);

        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void imageChooserBannerGoneAfterSplash() {
        saveCount("ads_banner_in_image_chooser_key");
        // Splash is set up first so the remote-config defaults, the image chooser limit among
        // them, are loaded before the chooser opens.
        Robolectric.buildActivity(Splash.class).setup();
        settinger settings = Robolectric.buildActivity(settinger.class).setup().get();
        settings.findViewById(R.id.button_choose).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Imagerchooser chooser = Robolectric.buildActivity(Imagerchooser.class, open).setup().get();

        assertEquals(View.GONE, chooser.findViewById(R.id.adView).getVisibility());
    }
}
