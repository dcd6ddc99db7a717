/*
 * Runs a five-second launch screen. It restores stored ad-view counters, starts Firebase messaging
 * and Remote Config, and prepares an interstitial ad. When Utils.promoFileCount is below ten and a
 * network is available, it also downloads a zip that Unziper extracts into the app's data folder.
 * loadPreferences must run before fetchRemoteConfig, because fetchRemoteConfig compares the
 * counters it loads into Utils with the remote limits to switch off each ad placement. Shared
 * state lives in static Utils fields that other screens read after this one closes, and onDestroy
 * cancels the timer so an early exit neither shows the ad nor finishes later.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Activity Splash is used for get promo, show ad and check setting
 */
public class Splash extends Activity {

    /**
     * Set to this activity in onCreate and used where a Context is needed, including the
     * permission callback.
     */
    private Context context;
    FirebaseRemoteConfig remoteConfig;
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    private CountDownTimer adTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.plash);
        context = this;
        // The same preferences file that loadPreferences reads and that onAdLeftApplication writes
        // the splash ad count into.
        prefs = getSharedPreferences("com.QuareTec.MountainLWP3D_preferences", MODE_PRIVATE);

        // Must come before fetchRemoteConfig, which compares these counters against the remote
        // limits.
        loadPreferences();

        // Init fire app, remote config
        FirebaseMessaging.getInstance().subscribeToTopic("3dtoplivewallpaper");

        // Remote Config is obtained only after the Firebase app has been initialised with this
        // context.
        FirebaseApp.initializeApp(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Create Remote Config Setting to enable developer mode.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // The XML defaults give the parsing in fetchRemoteConfig usable values until a fetch has
        // been activated.
        remoteConfig.setDefaults(R.xml.config_default);

        // Init interstitial ad.
        if (!Utils.adsRemoved) {
            // Created only when ads are not removed; otherwise interstitialAd stays null, and
            // showInterstitial and requestAd check the same flag before using it.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.institals));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Starts loading the next ad as soon as the current one is closed.
                    requestAd();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Retries only while a network is available, so an offline device does not
                    // keep issuing requests.
                    if (Utils.isNetworkAvailable(Splash.this)) {
                        requestAd();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Counts clicks through the splash ad, capped at limitAdsInSplash and stored
                    // every time. For example, with a limit of 3 and a count of 2, a click stores
                    // 3, and on the next launch fetchRemoteConfig finds 3 >= 3 and turns splash
                    // ads off.
                    if (Utils.adsInSplashCount < Utils.limitAdsInSplash) {
                        Utils.adsInSplashCount++;
                    }
                    Utils.putIntPreference("ads_in_plash_key", Utils.adsInSplashCount, prefs);
                }
            });
            // First ad request, made after the listener is attached so that its callbacks are
            // handled.
            requestAd();
        }

        // Fetch remote config
        fetchRemoteConfig();

        // Init data for  wallpaper live
        Utils.initPromoFiles(context);

        // The count is read after initPromoFiles has run; the download starts only below ten files
        // and with a network connection.
        if (Utils.promoFileCount < 10 && Utils.isNetworkAvailable(Splash.this)) {

            FileDownloader.setup(Splash.this);
            // setForceReDownload makes the library fetch the zip again even if data.zip is already
            // on disk.
            FileDownloader.getImpl()
                    .create("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/com.QuareTec.MountainLWP3D%2Fdata.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN")
                    .setPath("/data/data/com.QuareTec.MountainLWP3D/files/data/data.zip")
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void started(BaseDownloadTask task) {

                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            Utils.logMessage("Downloading "+ soFarBytes);
                            Utils.logMessage("Downloading "+ totalBytes);
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {

                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            Utils.logMessage("Downloaded");
                            // Runs silently and with no listener, so the only results are the
                            // extracted files and the entries added to Utils.imageModels.
                            Unziper dataExtracter = new Unziper("/data/data/com.QuareTec.MountainLWP3D/files/data/data.zip", Splash.this, null, true);
                            dataExtracter.execute();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {

                        }

                        @Override
                        protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {

                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }

        // Set time to show ad
        adTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Fires once, five seconds after onCreate; the one-second ticks do nothing.
            @Override
            public void onFinish() {

                if (Utils.showAdsInSplash) {
                    // If the ad has not loaded by now, showInterstitial only starts a new request.
                    showInterstitial();
                }
                // The splash finishes whether or not an ad was shown.
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // A splash left before the five seconds are up neither shows the ad nor finishes later.
        adTimer.cancel();
        super.onDestroy();
    }

    /**
     * Copies each stored counter into Utils only when its key exists, so a first launch keeps the
     * Utils starting values instead of 0.
     */
    private void loadPreferences() {
        if (prefs.contains("ads_in_plash_key"))
            Utils.adsInSplashCount = prefs.getInt("ads_in_plash_key", 0);

        if (prefs.contains("ads_in_lock_screen_key"))
            Utils.adsInLockScreenCount = prefs.getInt("ads_in_lock_screen_key", 0);

        if (prefs.contains("ads_in_list_key"))
            Utils.adsInListCount = prefs.getInt("ads_in_list_key", 0);

        if (prefs.contains("ads_banner_in_main"))
            Utils.bannerInMainCount = prefs.getInt("ads_banner_in_main", 0);

        if (prefs.contains("ads_banner_in_get_corlor"))
            Utils.bannerInGetColorCount = prefs.getInt("ads_banner_in_get_corlor", 0);

        if (prefs.contains("ads_banner_in_lock_screen"))
            Utils.bannerInLockScreenCount = prefs.getInt("ads_banner_in_lock_screen", 0);

        if (prefs.contains("ads_banner_in_setting"))
            Utils.bannerInSettingCount = prefs.getInt("ads_banner_in_setting", 0);

        if (prefs.contains("ads_banner_in_image_chooser_key"))
            Utils.bannerInImageChooserCount = prefs.getInt("ads_banner_in_image_chooser_key", 0);
    }

    /**
     * Show interstitial ad
     */
    private void showInterstitial() {
        // Nothing is shown or requested when ads are removed.
        if (!Utils.adsRemoved) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                requestAd();
            }
        }
    }

    /**
     * Request interstitial ad
     */
    private void requestAd() {
        if (!Utils.adsRemoved) {
            AdRequest adRequest = Utils.createAdRequest();
            // Utils.createAdRequest can return null, and then no load is started.
            if (adRequest != null) {
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Fetch remote config
     */
    private void fetchRemoteConfig() {
        // Fetch with no cache expiration and activate the values on success
        try {
            // The fetch completes asynchronously, so the parsing below reads the values that are
            // active right now: the XML defaults or values activated on an earlier launch.
            remoteConfig.fetch(0L)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                remoteConfig.activateFetched();
                            }
                        }
                    });
            // Each value goes through Integer.parseInt. A non-numeric string throws, jumps to the
            // catch, and leaves that limit and every one after it with its previous value.
            Utils.touchModeCopy = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(Utils.touchTypeKey));
            Utils.starCount = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.default_drop_key)));
            Utils.limitNativeInList = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_native_in_list)));
            Utils.limitAdsInSplash = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_ads_in_splash)));

            // Each show flag is only ever cleared here, never set. Because the test uses >=, a
            // limit of 0 turns the placement off from the first launch.
            if (Utils.adsInSplashCount >= Utils.limitAdsInSplash)
                Utils.showAdsInSplash = false;

            Utils.limitAdsInLockScreen = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_ads_in_lock_screen)));

            if (Utils.adsInLockScreenCount >= Utils.limitAdsInLockScreen)
                Utils.showAdsInLockScreen = false;

            Utils.limitBannerInMain = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_banner_in_main)));

            if (Utils.bannerInMainCount >= Utils.limitBannerInMain)
                Utils.showBannerInMain = false;

            Utils.limitBannerInGetColor = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_banner_in_get_color)));

            if (Utils.bannerInGetColorCount >= Utils.limitBannerInGetColor)
                Utils.showBannerInGetColor = false;

            Utils.limitBannerInLockScreen = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_banner_in_lock_screen)));

            if (Utils.bannerInLockScreenCount >= Utils.limitBannerInLockScreen)
                Utils.showBannerInLockScreen = false;

            Utils.limitBannerInSetting = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_banner_in_setting)));

            if (Utils.bannerInSettingCount >= Utils.limitBannerInSetting)
                Utils.showBannerInSetting = false;

            Utils.limitBannerInImageChooser = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(getResources().getString(R.string.limit_banner_in_image_chooser)));

            if (Utils.bannerInImageChooserCount >= Utils.limitBannerInImageChooser)
                Utils.showBannerInImageChooser = false;
        } catch (Exception e)
        {
            // Only the touch mode falls back to its default; limits and flags not reached before
            // the failure keep what they held.
            Utils.touchModeCopy = Utils.defaultTouchMode;
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as for an interrupted request, counts as a denial; only the first
        // permission is checked.
        if (grantResults.length >=1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reloads the promo files before clearing the failure flag.
            Utils.initPromoFiles(context);
            Utils.promoLoadFailed = false;
        } else {
            Utils.promoLoadFailed = true;
        }
    }

}
