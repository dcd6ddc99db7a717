// Stand-in for Firebase Remote Config's settings (the SDK is not served here): developer mode.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    final boolean developerMode;

    private FirebaseRemoteConfigSettings(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public static final class Builder {
        private boolean developerMode;

        // setDeveloperModeEnabled(boolean): fetches may skip the cache.
        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        // build.
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerMode);
        }
    }
}
