// Stand-in for Firebase Remote Config's settings (the SDK is not served here): developer mode.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    final boolean developerMode;

    private FirebaseRemoteConfigSettings(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public static final class Builder {
        private boolean developerMode;

        // a(boolean): setDeveloperModeEnabled - fetches may skip the cache.
        public Builder a(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        // a(): build.
        public FirebaseRemoteConfigSettings a() {
            return new FirebaseRemoteConfigSettings(developerMode);
        }
    }
}
