/*
 * Opens LockScreenActivity each time the screen turns off, and keeps an ongoing low-importance
 * notification whose tap opens MainlsActivity. onCreate registers the receiver and posts the
 * notification, and onDestroy unregisters and cancels them. As a result, the receiver is
 * registered only while the service exists.
 */
package com.QuareTec.MountainLWP3D.lockScreen.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.lockScreen.LockScreenActivity;
import com.QuareTec.MountainLWP3D.lockScreen.MainlsActivity;

/**
 * While it runs, shows the lock screen each time the screen turns off, and keeps an ongoing
 * notification (id 9999, the id MainlsActivity cancels) that leads to the lock-screen settings.
 */
public class LockscreenService extends Service {
    private static final int NOTIFICATION_ID = 9999;
    private static final String CHANNEL_ID = "lockscreen";

    /**
     * Screen-off broadcasts reach only receivers registered in code, so this is a field registered
     * in onCreate rather than a manifest entry.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Intent lockIntent = new Intent(context, LockScreenActivity.class);
                // The service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lockIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // Recent platform releases reject a PendingIntent without a mutability flag, and nothing
        // here changes the intent later.
        PendingIntent settings = PendingIntent.getActivity(this, 0,
                new Intent(this, MainlsActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.pro2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Lock screen is on")
                .setContentIntent(settings)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it. That runs onCreate
        // again, which registers the receiver and posts the notification anew. The intent passed
        // then may be null, and this method does not read it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(screenOffReceiver);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only as a started service.
        return null;
    }
}
