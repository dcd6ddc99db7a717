// Stand-in for Google Mobile Ads' NativeAppInstallAd (the SDK is not served here): an app-install
// native ad. The stand-in AdLoader never delivers one.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
