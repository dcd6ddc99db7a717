/*
 * Runs the main screen of the live wallpaper app: it wires buttons to actions and manages ads, ad
 * consent, a one-time remove-ads purchase and saved settings. onCreate works in a fixed order:
 * splash, preferences, consent request, ad SDK start, stored settings, layout binding, ads,
 * billing, then Facebook sharing. Shared state lives in static Utils flags. adsRemoved is set by
 * the billing listeners and checked by the ad loading methods, and restartActivity rebuilds the
 * screen so the new instance hides its ads. Results from the splash, the shares and the purchase
 * flow all come back through onActivityResult.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.QuareTec.IapUtility.IabHelper;
import com.QuareTec.IapUtility.IabResult;
import com.QuareTec.IapUtility.Inventory;
import com.QuareTec.IapUtility.Purchase;
import com.QuareTec.MountainLWP3D.Entity.SettingInfo;
import com.QuareTec.MountainLWP3D.lockScreen.MainlsActivity;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.plus.PlusShare;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends Activity implements RatingBar.OnRatingBarChangeListener, ConsentListener {

    public Button removeAdsButton;
    public Button changeConsentButton;

    // rate dialog
    private float rating = 5;

    SharedPreferences preferences;
    // In-app Billing
    public IabHelper iabHelper;
    private AdView adView;
    private InterstitialAd interstitialAd;
    // facebook
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private ShareButton shareButton;
    /**
     * Query failures are ignored. adsRemoved only ever goes from false to true here, and the
     * activity restarts only when the one-time SKU is found owned.
     */
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {
            } else {
                if (!Utils.adsRemoved) {
                    boolean owned = inv.hasPurchase("com.quaretec.onetime");
                    Utils.adsRemoved = owned;
                    if (Utils.adsRemoved) {
                        restartActivity();
                    }
                }
            }
        }
    };
    public IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            // On success the inventory is queried again and the activity restarts. Only the
            // "com.quaretec.onetime" SKU is acted on; any other SKU is ignored.
            if (!result.isFailure()) {
                if (info.getSku().equals("com.quaretec.onetime")) {
                    queryPurchases();
                    restartActivity();
                }
            } else {
                // 7: item already owned
                if (result.getResponse() == 7) {
                    restartActivity();
                }
            }
        }
    };
    /**
     * Defined but has no overridden methods in this class.
     */
    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {

    };

    /**
     * adsRemoved is set before the restart so that the new instance's onCreate hides the banner
     * and the remove-ads button.
     */
    private void restartActivity() {
        Utils.adsRemoved = true;
        finish();
        startActivity(getIntent());
    }


    /**
     * Returns quietly if billing setup has not finished or another async billing call is running.
     * It is retried from onStart and from the setup callback, and inventoryListener receives the
     * result.
     */
    public void queryPurchases() {
        if (!iabHelper.isSetupDone())
            return;
        if (iabHelper.isAsyncInProgress())
            return;
        iabHelper.queryInventoryAsync(inventoryListener);

    }


    @Override
    public void onConsentGiven() {
        // Callback from ConsentListener: after consent the remove-ads purchase flow is started.
        purchaseRemoveAds();
    }

    @Override
    public void onConsentDenied() {
        try {
            // Callback from ConsentListener: after a denial ads still start, and any exception is
            // only printed.
            initAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        // Runs before super.onCreate, so the splash is requested before anything else here.
        showSplashIfNeeded();
        super.onCreate(_savedInstanceState);

        preferences = getSharedPreferences("com.QuareTec.MountainLWP3D_preferences", MODE_PRIVATE);

        if (preferences.contains("guide_key"))
            Utils.guideShown = preferences.getBoolean("guide_key", false);
        if (!Utils.promoCopyPending) {
            Utils.initPromoFiles(MainActivity.this);
        }
        Fabric.with(this, new Crashlytics());

        ConsentInformation.getInstance(this).addTestDevice(Utils.testDeviceHash);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // Consent is fetched asynchronously. An UNKNOWN status shows the consent form with this
        // activity as listener, and any other status starts ads. A failed update does nothing.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Utils.consentStatus = consentStatus;
                Utils.logMessage("get user consent " + consentStatus.toString());
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    Utils.loadConsentForm(MainActivity.this, MainActivity.this);
                } else {
                    try {
                        initAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
            }
        });

        // A location in the EEA or unknown turns personalizedAds on. That shows the change-consent
        // button below and delays initAds until the consent status is known.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            Utils.personalizedAds = true;
            Log.w("Debug record", " User in EEA");
        } else {
            Utils.personalizedAds = false;
            Log.w("Debug record", " User not in EEA");
        }
        // adsAllowed guards the SDK start for the whole process; if initialize throws, the flag
        // stays false and the next onCreate tries again.
        if (!Utils.adsAllowed) {
            try {
                MobileAds.initialize(this, getResources().getString(R.string.appId));
                Utils.adsAllowed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // load saved settings
        try {
            loadSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The layout must be set before ButterKnife.bind so the binder can find the buttons it
        // assigns to removeAdsButton and changeConsentButton.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        adView = (AdView) findViewById(R.id.adView);
        if (Utils.adsRemoved) {
            adView.setVisibility(View.GONE);
            removeAdsButton.setVisibility(View.GONE);
        }

        if (Utils.personalizedAds)
            changeConsentButton.setVisibility(View.VISIBLE);
        // Ads start here unless they were removed. For an EEA user they start only if consent is
        // already known: with personalizedAds true and consentStatus UNKNOWN this is skipped, and
        // the consent callbacks start ads instead.
        if (!Utils.adsRemoved && (!Utils.personalizedAds || (Utils.personalizedAds && Utils.consentStatus != ConsentStatus.UNKNOWN))) {
            try {
                initAds();
            } catch (Exception e) {

            }

        }

        try {
            // A billing setup failure is printed and does not stop the rest of onCreate.
            setupBilling();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.setBackgroundFromAsset(MainActivity.this, (RelativeLayout) findViewById(R.id.layout_goc), "p1");
        callbackManager = CallbackManager.Factory.create(); // get Facebook

        shareDialog = new ShareDialog(this);
        shareButton = (ShareButton) findViewById(R.id.btShareFace);
        // The shared link is the store link resource plus the package name. The hashtag is the app
        // name with spaces removed, so an app name of "My App" gives "#MyApp".
        final ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(getResources().getString(R.string.link_store) + getPackageName()))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("#" + getResources().getString(R.string.app_name).replace(" ", ""))
                        .build())
                .build();
        shareButton.setShareContent(shareContent);


        // Replaces the share button's own click handling so that it checks the network first and
        // then opens shareDialog with the prepared content.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAdOnReturn = false;
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        shareDialog.show(shareContent);
                    }
                } else {
                    String noCon = getResources().getString(R.string.noConnection);
                    Toast.makeText(MainActivity.this, noCon, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Reads settings row id 1. A query exception counts as a missing row, which then gets a
     * default row from buildSettingInfo; otherwise the stored row is applied to Utils.
     */
    private void loadSettings() {
        RuntimeExceptionDao<SettingInfo, Integer> settingInfoDao = Utils.getSettingDao(MainActivity.this);
        SettingInfo info = null;
        try {
            info = settingInfoDao.queryForId(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            settingInfoDao.create(Utils.buildSettingInfo());
        } else {
            Utils.loadSettings(info);
        }
    }

    /**
     * The public key comes from resources. On success the owned purchases are queried, and on
     * failure the remove-ads button is disabled.
     */
    private void setupBilling() {
        String base64EncodedPublicKey = getResources().getString(R.string.api_key);
        iabHelper = new IabHelper(this, base64EncodedPublicKey);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    queryPurchases();
                } else {
                    removeAdsButton.setEnabled(false);
                }
            }
        });
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        // Banner loading stops for good once the click limit has turned showBannerInMain off.
        if (!Utils.adsRemoved && Utils.showBannerInMain) {
            adRequest = Utils.createAdRequest();
            if (adRequest != null)
                adView.loadAd(adRequest);
        }
    }

    /**
     * Sets up the banner listener, then loads the banner, then creates and loads the interstitial
     * and attaches its listener. Each ad reloads after closing and after a failed load, but only
     * while the network is up.
     */
    private void initAds() throws Exception {
        if (!Utils.adsRemoved) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadBannerAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (Utils.isNetworkAvailable(MainActivity.this))
                        loadBannerAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Counts banner clicks that leave the app, up to the limit, and saves the
                    // count. With a limit of 3, the third click raises the count from 2 to 3 and
                    // turns showBannerInMain off, which stops loadBannerAd from then on. Later
                    // clicks keep the count at 3.
                    if (Utils.bannerInMainCount < Utils.limitBannerInMain)
                        Utils.bannerInMainCount++;
                    if (Utils.bannerInMainCount >= Utils.limitBannerInMain)
                        Utils.showBannerInMain = false;
                    Utils.putIntPreference("ads_banner_in_main", Utils.bannerInMainCount, preferences);
                }
            });
            loadBannerAd();
            Utils.logMessage("Init ads in main");
            // initInterstitialAd must run before loadInterstitialAd, which skips loading while
            // interstitialAd is null.
            initInterstitialAd();
            loadInterstitialAd();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (Utils.isNetworkAvailable(MainActivity.this))
                        loadInterstitialAd();
                }
            });
        }
    }

    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.institals));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before initAds has created the interstitial this does nothing, because
        // loadInterstitialAd checks for null.
        loadInterstitialAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Settings are saved on every pause and again in onDestroy.
        Utils.saveSettings(MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing splashShown lets the next MainActivity show the splash again.
        Utils.splashShown = false;
        Utils.mainDestroyed = true;
        Utils.saveSettings(MainActivity.this);
        if (iabHelper != null) {
            try {
                // The helper is nulled after dispose, so onActivityResult returns early instead of
                // passing results to it.
                iabHelper.dispose();
                iabHelper = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        queryPurchases();
    }

    /**
     * Loads nothing when ads are removed, when Utils.createAdRequest returns null or before the
     * interstitial exists.
     */
    private void loadInterstitialAd() {
        if (!Utils.adsRemoved) {
            AdRequest adRequest = Utils.createAdRequest();
            if (adRequest != null && interstitialAd != null)
                interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise the call does nothing and
     * no retry is queued.
     */
    public void showInterstitialAd() {
        if (!Utils.adsRemoved) {
            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();
        } else {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook gets every result first so shares from shareDialog are finished, whatever the
        // request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Code 8 takes a picked content URI and forwards it, with its MIME type, to a Google+
        // share started with code 9.
        if (requestCode == 8) {

            if (resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                String type = getContentResolver().getType(selectedImageUri);

                PlusShare.Builder share = new PlusShare.Builder(MainActivity.this);
                share.setText("Hello from AndroidSRC.net");
                share.addStream(selectedImageUri);
                share.setType(type);
                startActivityForResult(share.getIntent(), 9);
            }
        } else if (requestCode == 1234) {
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("Google plus")
                    .putContentName("User share app in google plus")
                    .putContentType("share")
                    .putContentId("123456"));
        } else if (requestCode == 4444) {
            if (!Utils.showBannerInMain) adView.setVisibility(View.GONE);
        }
        // Once the billing helper is disposed or missing, the method returns here and super is not
        // called.
        if (iabHelper == null) return;
        // The helper consumes the purchase result (request code 10001 from purchaseRemoveAds);
        // only other results reach super.
        if (iabHelper.handleActivityResult(requestCode, resultCode, data)) {

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void shareViaGooglePlus() {
        // Launch the Google+ share dialog.
        Intent shareIntent = new PlusShare.Builder(this)
                .setType("text/plain")
                .setText(getResources().getString(R.string.facebook_des))
                .setContentUrl(Uri.parse(getResources().getString(R.string.link_store) + getPackageName())).getIntent();
        try {
            startActivityForResult(shareIntent, 1234);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the system live wallpaper chooser with this app's WallpaperService preselected. A
     * launch failure is only printed.
     */
    public void chooseLiveWallpaper() {
        Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperService.class));
        String noti = this.getResources().getString(R.string.app_name);
        Toast.makeText(this, "Choose " + noti, Toast.LENGTH_SHORT).show();
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Like openOverPlayActivity, this sets showAdOnReturn to true, while sharing, more apps
        // and the store link set it false.
        Utils.showAdOnReturn = true;
        showInterstitialAd();
    }

    public void showRateDialog() {
        // Once a low rating has been submitted, the dialog is not shown again.
        if (!Utils.ratingSubmitted) {
            showRatingDialog();
        }
    }

    public void openOverPlayActivity() {
        Utils.showAdOnReturn = true;
        Intent showIntent = new Intent(this, MainlsActivity.class);
        startActivity(showIntent);
        showInterstitialAd();
    }

    public void openMoreApps() {
        Utils.showAdOnReturn = false;
        Intent intent = new Intent(MainActivity.this, GetMoreApp.class);
        startActivity(intent);
    }

    public void shareToGooglePlus() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                shareViaGooglePlus();
            } else {
                Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRemoveAdsClicked() {
        purchaseRemoveAds();
    }

    public void showConsentForm() {
        Utils.loadConsentForm(MainActivity.this, MainActivity.this);
    }

    public void openSettings() {
        Intent intent = new Intent(this, settinger.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read; an empty result counts as denied. A grant clears
        // the failure flag and retries initPromoFiles.
        if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.promoLoadFailed = false;
            Utils.initPromoFiles(MainActivity.this);
        } else {
            Utils.promoLoadFailed = true;
        }
    }

    /**
     * Launches the splash at most once while splashShown is false, using request code 4444, which
     * onActivityResult handles.
     */
    private void showSplashIfNeeded() {
        if (!Utils.splashShown) {
            Utils.splashShown = true;
            Intent startIntent = new Intent(this, Splash.class);
            startActivityForResult(startIntent, 4444);
        }
    }

    /**
     * Starts the purchase of the one-time SKU with request code 10001 and purchaseListener. With
     * no network a toast is shown instead, and any exception is printed.
     */
    public void purchaseRemoveAds() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                iabHelper.launchPurchaseFlow(this, "com.quaretec.onetime", 10001, purchaseListener,
                        "mypurchasetoken");
            } else {
                Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a cancelable dialog whose rating bar starts at the stored rating and reports changes
     * to onRatingChanged. Its button dismisses the dialog before submitRating runs.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.rank_dialog);
        dialog.setCancelable(true);
        final RatingBar RB = (RatingBar) dialog.findViewById(R.id.dialog_ratingbar);
        RB.setRating(rating);
        RB.setOnRatingBarChangeListener(this);

        TextView tv = (TextView) dialog.findViewById(R.id.rank_dialog_text1);
        tv.setText(getResources().getString(R.string.app_name));

        Button updateButton = (Button) dialog.findViewById(R.id.rank_dialog_button);
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitRating();

            }
        });

        dialog.show();

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the value from the bar itself rather than the rating argument; both end up in the
        // rating field.
        this.rating = ratingBar.getRating();
    }

    /**
     * The rating is cast to int for logging, so 3.5 is logged as 3 but still compared as 3.5
     * below. Ratings of 4 or more open the store page, using the market scheme with a web URL as
     * fallback, and leave ratingSubmitted false. Lower ratings set it true, so the dialog stops
     * appearing.
     */
    private void submitRating() {

        Answers.getInstance().logRating(new RatingEvent()
                .putRating((int) this.rating)
                .putContentName("Use Rate App"));
        if (rating >= 4) {
            Utils.ratingSubmitted = false;
            Utils.showAdOnReturn = false;
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            Toast.makeText(this, "Post review failed. Please help Me review again!", Toast.LENGTH_LONG).show();
        } else {
            Utils.ratingSubmitted = true;
            Toast.makeText(this, "Done", Toast.LENGTH_LONG).show();
        }

    }
}
