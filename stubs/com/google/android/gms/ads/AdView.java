// Stand-in for Google Mobile Ads' AdView (the SDK is not served here): an empty banner frame that
// layouts can inflate; an ad never loads and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Destroys the banner: its listener is let go. */
    public void destroy() {
        adListener = null;
    }

    /**
     * Needs no ad size or unit ID, unlike Google's, which throws.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "banner ads are not available here: " + request);
    }
}
