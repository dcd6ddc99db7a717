/*
 * Lets the user set up the lock screen. A checkbox starts or stops LockscreenService, a text field
 * edits Utils.lockScreenMessage, and buttons open the image chooser, the colour picker and a
 * preview of LockScreenActivity. The message is copied from the field and saved through
 * Utils.saveSettings when the service is started, when a preview opens and when the activity is
 * destroyed. A banner ad and an interstitial ad run alongside. Each counts the clicks that leave
 * the app, stores that count in the shared preferences and switches its ad off once a limit is
 * reached.
 */
package com.QuareTec.MountainLWP3D.lockScreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.QuareTec.MountainLWP3D.Imagerchooser;
import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.QuareTec.MountainLWP3D.getColor;
import com.QuareTec.MountainLWP3D.lockScreen.utils.LockscreenService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainlsActivity extends Activity implements View.OnClickListener {

    // ===========================================================
    // Fields
    // ===========================================================
    private EditText textInput;
    private CheckBox lockCheckBox;
    private Button chooseImageButton, reviewButton;
    private Button changeColorButton;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    /**
     * Named preference file that receives the ad click counters through Utils.putIntPreference.
     */
    SharedPreferences prefs;
    NotificationManager notificationManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_layout);
        Utils.setBackgroundFromAsset(this,
                (RelativeLayout) findViewById(R.id.layout_goc), "p1");

        bannerAd = (AdView) findViewById(R.id.adView);
        prefs = this.getSharedPreferences(
                "com.QuareTec.MountainLWP3D_preferences", Context.MODE_PRIVATE);

        // ///////////////////////------------------BANNER------------------
        if (!Utils.adsRemoved && Utils.showBannerInLockScreen) {
            // Closing the banner requests a new one. A failed load retries only when Utils reports
            // a network, so when offline the slot stays empty.
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadBannerAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (Utils.isNetworkAvailable(MainlsActivity.this))
                        loadBannerAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Each banner click that leaves the app raises the count, stopping at the
                    // limit, and reaching the limit turns the banner off for the next onCreate.
                    // With a limit of 3, the third click sets the count to 3 and
                    // showBannerInLockScreen to false. The count is persisted on every click.
                    if (Utils.bannerInLockScreenCount < Utils.limitBannerInLockScreen)
                        Utils.bannerInLockScreenCount++;
                    if (Utils.bannerInLockScreenCount >= Utils.limitBannerInLockScreen)
                        Utils.showBannerInLockScreen = false;
                    Utils.putIntPreference("ads_banner_in_lock_screen", Utils.bannerInLockScreenCount,
                            prefs);
                }
            });
            loadBannerAd();
        } else {
            bannerAd.setVisibility(View.GONE);
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // ////////////////-------------INTERSTITIAL ------------------------//
        interstitialAd = new InterstitialAd(this);
        // The interstitial is loaded here, again on every resume, after each close and after
        // failed loads while a network is available.
        interstitialAd.setAdUnitId(getResources().getString(R.string.institals));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (Utils.isNetworkAvailable(MainlsActivity.this))
                    loadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Unlike the banner count, each click adds 2 while the count is below the limit.
                // The ads are turned off only by a click made after the count has reached the
                // limit. With a limit of 5 the count goes 0, 2, 4, 6, and the next click switches
                // showAdsInLockScreen off, so the stored count can end above the limit.
                if (Utils.adsInLockScreenCount < Utils.limitAdsInLockScreen)
                    Utils.adsInLockScreenCount += 2;
                else
                    Utils.showAdsInLockScreen = false;
                Utils.putIntPreference("ads_in_lock_screen_key", Utils.adsInLockScreenCount, prefs);
            }
        });
        loadInterstitialAd();
        lockCheckBox = (CheckBox) findViewById(R.id.checkBox_ls);
        chooseImageButton = (Button) findViewById(R.id.Button_st_lss);
        textInput = (EditText) findViewById(R.id.editTextls);

        chooseImageButton.setOnClickListener(this);
        reviewButton = (Button) findViewById(R.id.Button_review);
        reviewButton.setOnClickListener(this);
        changeColorButton = (Button) findViewById(R.id.button_change_color_ls);
        changeColorButton.setOnClickListener(this);

        // The service starts only when the box becomes checked and the service is not already
        // running; a check while it runs does nothing. The message is saved before the start so
        // the lock screen finds the current text.
        lockCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (((CheckBox) view).isChecked()) {

                    if (!isServiceRunning(LockscreenService.class)) {
                        Utils.lockScreenMessage = textInput.getText().toString().trim();
                        Utils.saveSettings(MainlsActivity.this
                                .getApplicationContext());
                        hideKeyboard();
                        Intent startServiceIntent = new Intent(
                                MainlsActivity.this, LockscreenService.class);
                        MainlsActivity.this.startService(startServiceIntent);
                        openLockScreen();
                    }
                } else {

                    Intent stopServiceIntent = new Intent(MainlsActivity.this,
                            LockscreenService.class);
                    MainlsActivity.this.stopService(stopServiceIntent);
                    // Unchecking stops the service and cancels notification 9999, the same id that
                    // onDestroy cancels.
                    notificationManager.cancel(9999);
                    Utils.saveSettings(MainlsActivity.this
                            .getApplicationContext());
                }
            }
        });
        // Check if the Service is already running and update CheckBox status
        if (isServiceRunning(LockscreenService.class)) {
            lockCheckBox.setChecked(true);
        }
        textInput.setText(Utils.lockScreenMessage);
    }

    private void loadBannerAd() {

        AdRequest adRequest = Utils.createAdRequest();

        if (adRequest != null)
            bannerAd.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Button_st_lss:
                // Imagerchooser receives the extra from = 1. The colour picker below is opened
                // with type "0" and request code 0, which onActivityResult matches.
                Intent intent = new Intent(this, Imagerchooser.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.button_change_color_ls:
                hideKeyboard();
                Intent i = new Intent(this, getColor.class);
                i.putExtra("type", "0");
                startActivityForResult(i, 0);
                break;
            case R.id.Button_review:
                hideKeyboard();
                // The preview saves the current text first, so the settings the lock screen loads
                // include it; it then opens the lock screen and tries the interstitial.
                Utils.lockScreenMessage = textInput.getText().toString().trim();
                Utils.saveSettings(MainlsActivity.this);
                openLockScreen();
                showInterstitialIfReady();
                break;
        }

    }

    // Method to check if the service is running
    private boolean isServiceRunning(Class<LockscreenService> serviceClass) {
        // Matches by class name among the running services; passing Integer.MAX_VALUE puts no
        // limit on the length of the list.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Hide the soft keyboard if a view has focus
    private void hideKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(MainlsActivity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void openLockScreen() {
        Intent intent = new Intent(this, LockScreenActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The field is read here, so the last edits are saved even if the preview button and the
        // checkbox were never pressed.
        Utils.lockScreenMessage = textInput.getText().toString().trim();
        Utils.saveSettings(MainlsActivity.this);
        // A running service is stopped only when the box is unchecked, so a checked box leaves the
        // lock screen active after this screen closes.
        if (!lockCheckBox.isChecked()
                && isServiceRunning(LockscreenService.class)) {
            stopService(new Intent(getApplicationContext(),
                    LockscreenService.class));
            notificationManager.cancel(9999);
        }
        bannerAd.destroy();

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Both branches load an ad; only the else branch can also show one, and only when
        // showAdOnReturn is set.
        if (interstitialAd != null && !Utils.showAdOnReturn) {
            loadInterstitialAd();
        } else {

            loadInterstitialAd();
            if (Utils.showAdOnReturn)
                showInterstitialIfReady();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the colour as a string extra named "0". A missing or non-numeric
        // value makes Integer.parseInt throw a NumberFormatException, and a cancelled pick leaves
        // the colour unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Utils.lockScreenTextColor = Integer.parseInt(data.getStringExtra("0"));
        }
    }

    // -------------INTERSTITIAL ---------------------------------

    /*
     * Requests a new interstitial ad if an ad request is available
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = Utils.createAdRequest();
        if (adRequest != null)
            interstitialAd.loadAd(adRequest);
    }

    /*
     * Shows the interstitial if allowed and loaded, otherwise requests a new
     * one
     */
    public void showInterstitialIfReady() {
        // showAdsInLockScreen is switched off by the click counter set up in onCreate; after that,
        // this method only reloads the ad.
        if (Utils.showAdsInLockScreen && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitialAd();
        }
    }

}
