// Stand-in for the Google consent SDK's ConsentStatus (the SDK is not served here): what the user
// agreed to for ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
