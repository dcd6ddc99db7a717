/*
 * Starts LockscreenService and checks that it posts an ongoing notification with id 9999. While
 * the service runs, a screen-off broadcast opens LockScreenActivity in a new task. Destroying the
 * service removes the notification, and a later screen-off opens nothing.
 */
package com.QuareTec.MountainLWP3D.lockScreen.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.QuareTec.MountainLWP3D.lockScreen.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockscreenServiceTest {

    @Test
    public void screenOffOpensTheLockScreenWhileTheServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts the service with flags 0 and start id 1.
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class)
                .create().startCommand(0, 1);
        Notification shown = shadowOf(nm).getNotification(9999);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches its receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // After destroy, the notification is gone and the screen-off broadcast no longer starts
        // any activity.
        service.destroy();
        assertNull(shadowOf(nm).getNotification(9999));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
