// Stand-in for Firebase's FirebaseApp (the SDK is not served here): keeps the application context
// that the other Firebase stand-ins use (remote config reads its defaults through it).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static Context applicationContext;

    private FirebaseApp() {
    }

    // initializeApp(Context): remembers the app's context.
    public static synchronized void initializeApp(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /** The context given to initializeApp(Context); IllegalStateException before that, as Firebase throws. */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return applicationContext;
    }
}
