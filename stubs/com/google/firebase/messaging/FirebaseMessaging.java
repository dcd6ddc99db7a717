// Stand-in for Firebase Cloud Messaging (the SDK is not served here): no messages arrive; a topic
// subscription is only logged.
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    // getInstance(): the one FirebaseMessaging.
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    // subscribeToTopic(String): subscribes to a topic's messages (none arrive here).
    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribed to topic " + topic + " (no messages arrive here)");
    }
}
