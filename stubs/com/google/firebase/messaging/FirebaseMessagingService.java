// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the SDK is not served here): a
// plain Service. No push service runs here, so a message arrives only when something plays its
// part and hands one to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A message for this app has arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
