/*
 * Static helpers shared by the promo tests. installApp registers a package with Robolectric's
 * package manager so that it has a launch activity. idleUntil polls a condition while running the
 * main looper and fails after 20 seconds.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/** Helpers of the promo screens' tests. */
final class PromoTests {
    private PromoTests() {
    }

    /** Installs the package with a launcher activity, which is returned. */
    static ComponentName installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // The activity is named as the package name plus .Main. The MAIN/LAUNCHER filter makes it
        // the package's launch activity, the component its launch intent resolves to.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        return main;
    }

    /** Runs the main looper until done holds, for 20 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any wait, so one that already holds returns at once.
        // Otherwise each round sleeps 10 ms for other threads, then runs all due main-looper
        // tasks.
        while (!done.getAsBoolean()) {
            // Fails with the message timed out once 20 s have passed since the call.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
