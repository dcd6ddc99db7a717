// Stand-in for Firebase Cloud Messaging (the SDK is not served here): no messages arrive; a topic
// subscription is only logged.
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    // a(): getInstance - the one FirebaseMessaging.
    public static FirebaseMessaging a() {
        return INSTANCE;
    }

    // a(String): subscribeToTopic - subscribes to a topic's messages (none arrive here).
    public void a(String topic) {
        Log.d("FirebaseMessaging", "subscribed to topic " + topic + " (no messages arrive here)");
    }
}
