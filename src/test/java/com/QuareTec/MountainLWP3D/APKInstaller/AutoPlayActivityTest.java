/*
 * Takes AutoPlayActivity's Play button through successive package states in one test, changing
 * only Utils statics and Robolectric's package manager between them. First the app is not
 * installed, so the shop image shows and the store page opens. Next there is no store app, so the
 * web page opens. Then the app is installed and is opened through OpenActivity with its launch
 * intent. Last, a package without a launcher activity makes OpenActivity start nothing.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayActivityTest {

    @Test
    public void playOpensTheInstalledAppOrElseShowsTheShopAndOpensTheStore() {
        Utils.appName = "Snow Peaks 3D";
        Utils.imageUrl = "";

        // Not installed: the shop image on the button, a tap opens the store page.
        Utils.targetPackageName = "com.example.snowpeaks";
        AutoPlayActivity store = Robolectric.buildActivity(AutoPlayActivity.class).setup().get();
        assertEquals("Snow Peaks 3D", ((TextView) store.findViewById(R.id.tv_app_name)).getText().toString());
        Button shop = store.findViewById(R.id.play);
        // getCreatedFromResId reports which drawable resource the button background was loaded
        // from.
        assertEquals(R.drawable.shop, shadowOf(shop.getBackground()).getCreatedFromResId());
        shop.performClick();
        // checkActivities is still off here, so the market: intent is recorded even though no
        // installed activity handles it.
        Intent page = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.snowpeaks"), page.getData());

        // No store app: the tap falls back to the store's web page in the browser.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market: intent now fails, and only the registered http
        // browser filter matches the fallback URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shop.performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.snowpeaks"),
                shadowOf(store).getNextStartedActivity().getData());

        // Installed: Play opens it through OpenActivity, which starts its launch intent.
        ComponentName main = PromoTests.installApp("com.example.snowpeaks");

        // Built after installApp, so this screen is set up with the package installed.
        AutoPlayActivity play = Robolectric.buildActivity(AutoPlayActivity.class).setup().get();
        Button button = play.findViewById(R.id.play);
        assertNotEquals(R.drawable.shop, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        Intent toOpen = shadowOf(play).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), toOpen.getComponent().getClassName());

        OpenActivity open = Robolectric.buildActivity(OpenActivity.class, toOpen).setup().get();
        Intent launch = shadowOf(open).getNextStartedActivity();
        assertEquals(main, launch.getComponent());
        // The launched app must open in a task of its own.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(open.isFinishing());

        // Installed without a launcher activity: OpenActivity starts nothing and closes.
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.nolauncher";
        pm.installPackage(noLauncher);
        Utils.targetPackageName = "com.example.nolauncher";
        // Reuses the earlier OpenActivity intent with only Utils.targetPackageName changed, so the
        // package opened follows that static. A package with no MAIN/LAUNCHER activity has no
        // launch intent to start.
        OpenActivity none = Robolectric.buildActivity(OpenActivity.class, toOpen).setup().get();
        assertNull(shadowOf(none).getNextStartedActivity());
        assertTrue(none.isFinishing());
    }
}
