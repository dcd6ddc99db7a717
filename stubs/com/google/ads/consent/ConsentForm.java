// Stand-in for the Google consent SDK's ConsentForm (the SDK is not served here): a plain dialog
// offering the enabled choices (personalised ads, non-personalised ads, ad-free) and reporting the
// one taken through onConsentFormClosed.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class ConsentForm {

    private final Builder options;

    private ConsentForm(Builder options) {
        this.options = options;
    }

    /**
     * Nothing is fetched here, so onConsentFormLoaded is called at once on this thread, whereas
     * the SDK loads its web form and reports when it has loaded.
     */
    public void load() {
        if (options.listener != null) {
            options.listener.onConsentFormLoaded();
        }
    }

    public void show() {
        final List<String> labels = new ArrayList<>();
        final List<ConsentStatus> statuses = new ArrayList<>();
        if (options.personalized) {
            labels.add("Personalised ads");
            statuses.add(ConsentStatus.PERSONALIZED);
        }
        if (options.nonPersonalized) {
            labels.add("Non-personalised ads");
            statuses.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (options.adFree) {
            labels.add("Ad-free (paid)");
            statuses.add(null);
        }
        // A plain AlertDialog that cannot be cancelled replaces the SDK's web form, so the form
        // only closes when the user taps one of the enabled choices.
        new AlertDialog.Builder(options.context)
                .setTitle("Ads and your data (privacy policy: " + options.privacyUrl + ")")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = statuses.get(which);
                    if (options.listener != null) {
                        boolean adFree = status == null;
                        options.listener.onConsentFormClosed(adFree ? ConsentStatus.UNKNOWN : status, adFree);
                    }
                })
                .show();
        if (options.listener != null) {
            options.listener.onConsentFormOpened();
        }
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
