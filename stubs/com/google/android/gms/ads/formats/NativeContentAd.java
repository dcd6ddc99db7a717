// Stand-in for Google Mobile Ads' NativeContentAd (the SDK is not served here): a content native
// ad. The stand-in AdLoader never delivers one.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
