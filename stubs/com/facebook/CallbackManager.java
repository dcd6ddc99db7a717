// Stand-in for the Facebook SDK's CallbackManager (the SDK is not served here): routes activity
// results to Facebook dialogs; the stand-in dialogs wait for none, so no result is taken.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
