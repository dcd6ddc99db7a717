package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.Entity.SettingInfo;
import com.QuareTec.MountainLWP3D.Model.ImageModel;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.andengine.util.color.Color;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The app's shared static state and helpers. Settings live in row "1" of the settings table and
 * are copied into the statics below by loadSettings and back by saveSettings.
 */
public class Utils {
    /** The data folder that the downloaded images are unpacked into. */
    public static final String DATA_DIR = "/data/data/com.QuareTec.MountainLWP3D/files/data/";

    // Settings row
    public static String currentPromoName = "p1";
    public static String lockScreenImage = "p1";
    public static int butterflyCount = 3;
    public static int starCount = 10;
    public static int changeBackgroundInterval = 2;
    public static int fallingMode = 1;
    public static int touchMode = 0;
    public static boolean timerEnabled = false;
    public static boolean scrollEnabled = false;
    public static boolean butterfliesEnabled = true;
    public static String lockScreenMessage = "";

    // Other settings screen options
    public static boolean touchRingEnabled = true;
    public static boolean customSoundEnabled = false;
    public static String soundPath = "";
    public static File soundFile = null;
    public static int fillColor = 0;
    public static int lineColor = 0;
    public static int lockScreenTextColor = 0;
    public static Color primaryColor = new Color(1f, 1f, 1f, 1f);
    public static Color secondaryColor = new Color(1f, 1f, 0f, 1f);

    // Wallpaper and lock screen state
    public static int touchModeCopy = 1;
    public static final int defaultTouchMode = 1;
    public static boolean guideShown = false;
    public static boolean fullMode = false;
    public static float scrollX, scrollY, imageScaleX, imageScaleY;
    public static boolean touchLocked = false;
    public static boolean touchBlocked = false;
    public static boolean swipeBlocked = false;
    public static boolean scrollBusy = false;
    public static boolean scrollDisabled = false;
    public static boolean ringAnimating = false;
    /** Sprites in a touch ring. */
    public static final int ringSpriteCount = 12;
    /** The touch ring's radius in px. */
    public static final int ringRadius = 100;

    // Data folder
    public static ArrayList<ImageModel> imageModels = new ArrayList<ImageModel>();
    public static int promoFileCount = 0;
    public static boolean promoLoadFailed = false;
    public static boolean useDefaultImages = false;
    public static boolean promoCopyPending = false;
    public static boolean shouldCheckOnlineData = true;
    public static boolean askUpdateAgain = true;
    public static int chooserMode = 0;

    // Screens
    public static boolean splashShown = false;
    public static boolean mainDestroyed = false;
    public static boolean settingsOpened = false;
    public static boolean settingsActive = false;
    public static boolean moreAppsShown = false;
    public static boolean ratingSubmitted = false;
    public static boolean showAdOnReturn = false;
    public static String promoApps = "";
    public static String hotApps = "";

    // Ads, consent and purchase
    public static boolean adsAllowed = false;
    public static boolean adsRemoved = false;
    public static boolean personalizedAds = false;
    public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    public static final String testDeviceHash = "TEST_DEVICE_HASH";
    public static final int nativeAdCount = 1;
    public static final String touchTypeKey = "touch_type";
    public static final String maxFileKey = "max_file";
    public static int adsInSplashCount, adsInLockScreenCount, adsInListCount;
    public static int bannerInMainCount, bannerInGetColorCount, bannerInLockScreenCount;
    public static int bannerInSettingCount, bannerInImageChooserCount;
    public static int limitAdsInSplash = 5, limitAdsInLockScreen = 5, limitNativeInList = 5;
    public static int limitBannerInMain = 5, limitBannerInGetColor = 5;
    public static int limitBannerInLockScreen = 5, limitBannerInSetting = 5;
    public static int limitBannerInImageChooser = 5;
    public static boolean showAdsInSplash = true, showAdsInLockScreen = true, showAdsInList = true;
    public static boolean showBannerInMain = true, showBannerInGetColor = true;
    public static boolean showBannerInLockScreen = true, showBannerInSetting = true;
    public static boolean showBannerInImageChooser = true;

    // Promoted app (APKInstaller screens)
    public static String appName = "";
    public static String imageUrl = "";
    public static String downloadUrl = "";
    public static String apkFileName = "app.apk";
    public static String appFilesApkDir = "/data/data/com.QuareTec.MountainLWP3D/files/";
    public static String targetPackageName = "";
    public static String thankYouText = "";

    private static final Random random = new Random();

    public static RuntimeExceptionDao<SettingInfo, Integer> getSettingDao(Context context) {
        return new DataBaseHelper(context).getSettingRuntimeDao();
    }

    /** The settings row, or null when it has not been created yet. */
    public static SettingInfo querySettings(Context context) {
        return getSettingDao(context).queryForId(1);
    }

    public static void loadSettings(SettingInfo info) {
        if (info == null) {
            return;
        }
        if (info.getCurrentImage() != null) {
            currentPromoName = info.getCurrentImage();
        }
        butterflyCount = info.getButtertyNumber();
        starCount = info.getNumberStar();
        changeBackgroundInterval = info.getTimer();
        fallingMode = info.getFallingMode();
        touchMode = info.getTouchBehevior();
        timerEnabled = info.getAutoChangeBg() == 1;
        scrollEnabled = info.getAutoScrollBg() == 1;
        butterfliesEnabled = info.getIsUsebuf() == 1;
        SpecialConfig.enabled = info.getEnableWater() == 1;
        if (info.getCurrentLocScreenImage() != null) {
            lockScreenImage = info.getCurrentLocScreenImage();
        }
        if (info.getLockScreenMsg() != null) {
            lockScreenMessage = info.getLockScreenMsg();
        }
    }

    public static SettingInfo buildSettingInfo() {
        SettingInfo info = new SettingInfo();
        info.setId("1");
        info.setCurrentImage(currentPromoName);
        info.setButtertyNumber(butterflyCount);
        info.setNumberStar(starCount);
        info.setTimer(changeBackgroundInterval);
        info.setFallingMode(fallingMode);
        info.setTouchBehevior(touchMode);
        info.setAutoChangeBg(timerEnabled ? 1 : 0);
        info.setAutoScrollBg(scrollEnabled ? 1 : 0);
        info.setIsUsebuf(butterfliesEnabled ? 1 : 0);
        info.setEnableWater(SpecialConfig.enabled ? 1 : 0);
        info.setCurrentLocScreenImage(lockScreenImage);
        info.setLockScreenMsg(lockScreenMessage);
        return info;
    }

    public static void saveSettings(Context context) {
        getSettingDao(context).createOrUpdate(buildSettingInfo());
    }

    /** The image files of the data folder (the downloaded archive and its temp copies left out). */
    private static File[] listDataImages() {
        File[] files = new File(DATA_DIR).listFiles();
        ArrayList<File> images = new ArrayList<File>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith("zip")) {
                    images.add(file);
                }
            }
        }
        File[] sorted = images.toArray(new File[0]);
        Arrays.sort(sorted);
        return sorted;
    }

    /**
     * Makes the data folder when it is missing and counts its images; with none, images come from
     * the bundled assets.
     */
    public static void initPromoFiles(Context context) {
        File dir = new File(DATA_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            logMessage("Cannot make " + DATA_DIR);
        }
        promoFileCount = listDataImages().length;
        promoLoadFailed = promoFileCount == 0;
        useDefaultImages = promoLoadFailed;
    }

    public static void loadImageModels() {
        imageModels.clear();
        for (File file : listDataImages()) {
            imageModels.add(new ImageModel(file.getName(), false, false));
        }
    }

    /** A random image other than the current one: from the data folder, else a bundled one. */
    public static File randomPromoImage() {
        List<File> choices = new ArrayList<File>(Arrays.asList(listDataImages()));
        if (choices.isEmpty()) {
            for (int i = 1; i <= 5; i++) {
                choices.add(new File("p" + i));
            }
        }
        if (choices.size() > 1) {
            choices.removeIf(file -> file.getName().equals(currentPromoName));
        }
        return choices.get(random.nextInt(choices.size()));
    }

    /** The list positions 4, 8, ... below n, where ad slots go. */
    public static List<Integer> multiplesOfFour(int n) {
        List<Integer> positions = new ArrayList<Integer>();
        for (int i = 4; i < n; i += 4) {
            positions.add(i);
        }
        return positions;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows the bundled image assets/picture/name as the layout's background. */
    public static void setBackgroundFromAsset(Activity activity, RelativeLayout layout, String name) {
        try (InputStream in = activity.getAssets().open("picture/" + name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            layout.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        } catch (Exception e) {
            logMessage("No background " + name + ": " + e);
        }
    }

    /** The drawable of bundled promo icon n, -1 when there is none. */
    public static int getIconResource(int n) {
        switch (n) {
            case 1:
                return R.drawable.pro1;
            case 2:
                return R.drawable.pro2;
            case 3:
                return R.drawable.pro3;
            case 1000:
                return R.drawable.pro1000;
            default:
                return -1;
        }
    }

    /** The engine colour of an ARGB colour int. */
    public static Color invertColor(int argb) {
        return new Color(android.graphics.Color.red(argb) / 255f,
                android.graphics.Color.green(argb) / 255f,
                android.graphics.Color.blue(argb) / 255f,
                android.graphics.Color.alpha(argb) / 255f);
    }

    /** A random whole number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static void putIntPreference(String key, int value, SharedPreferences prefs) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void log(String message) {
        Log.d("Debug record", message);
    }

    public static void logMessage(String message) {
        Log.d("Debug record", message);
    }

    /** An ad request, non-personalised when the user chose so; null while ads are not allowed. */
    public static AdRequest createAdRequest() {
        if (!adsAllowed) {
            return null;
        }
        AdRequest.Builder builder = new AdRequest.Builder().addTestDevice(testDeviceHash);
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdView.class, extras);
        }
        return builder.build();
    }

    /**
     * Shows the consent form. The ad-free choice goes to onConsentGiven (the purchase); any other
     * choice is stored and goes to onConsentDenied (ads start).
     */
    public static void loadConsentForm(Activity activity, final ConsentListener listener) {
        final ConsentForm[] form = new ConsentForm[1];
        URL privacyUrl;
        try {
            privacyUrl = new URL(SpecialConfig.privacyPolicyUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        form[0] = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        form[0].show();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                        if (userPrefersAdFree != null && userPrefersAdFree) {
                            listener.onConsentGiven();
                        } else {
                            consentStatus = status;
                            listener.onConsentDenied();
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form[0].load();
    }

    public static void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        adView.setNativeAd(ad);
    }

    /** Where the promoted app's notification image is kept. */
    public static String getImagePath(Context context) {
        return DATA_DIR + getNotificationImageName(context);
    }

    /** The file name of the promoted app's image, the last part of its URL. */
    public static String getNotificationImageName(Context context) {
        String name = Uri.parse(imageUrl).getLastPathSegment();
        return name == null ? "" : name;
    }
}
