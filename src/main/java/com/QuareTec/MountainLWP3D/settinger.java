/*
 * Provides the wallpaper's settings screen. It reads shared static fields in Utils and
 * SpecialConfig into seek bars, spinners and a multi-selection spinner, and writes user changes
 * straight back into those same fields. ButterKnife.bind in onCreate fills the public view fields
 * and routes clicks and spinner selections to the public handler methods, so it must run before
 * those fields are read. Colour picks return through onActivityResult, and sound choices through a
 * file dialog. Banner and interstitial ads load unless Utils.adsRemoved is set. The back key saves
 * the settings and resets the running wallpaper's effects.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.QuareTec.multispiner.MultiSelectionSpinner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class settinger extends Activity implements
        SeekBar.OnSeekBarChangeListener,  MultiSelectionSpinner.MultiSpinnerListener{
    /**
     * Holds the star bar's value while it is dragged. It is only copied to Utils.starCount when
     * the touch ends.
     */
    int starProgress=0;

    /**
     * These fields are public so the view binder can assign them. The binder fills all six in bind
     * and nulls them in unbind.
     */
    public Button chooseSoundButton;
        public TextView butterflyNumberText;
        public TextView starNumberText;
        public TextView timerText;
        public Spinner fallingSpinner;
        public Spinner touchTypeSpinner;
    /**
     * The app's private preferences file. Here it is used only to persist the banner click count.
     */
    SharedPreferences preferences;
    private SeekBar seekBar;
    private SeekBar seekBar2;
    private SeekBar timerSeekBar2;
    private AdView adView;
    private com.google.android.gms.ads.InterstitialAd interstitial;
    private MultiSelectionSpinner spinerSelection;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.adsAllowed) {
            Utils.adsAllowed = true;
        }
        setContentView(R.layout.setting_activity);
        // Must follow setContentView, because binding looks up views in the inflated layout. The
        // public view fields stay null until it runs.
        ButterKnife.bind(this);
        preferences = getSharedPreferences(
                "com.QuareTec.MountainLWP3D" + "_preferences", Context.MODE_PRIVATE);
        Utils.settingsOpened = true;
        interstitial = new com.google.android.gms.ads.InterstitialAd(settinger.this);
        interstitial.setAdUnitId(getResources()
                .getString(R.string.institals));
        requestInterstitialAd();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int arg0) {
                super.onAdFailedToLoad(arg0);
                // Retries only while Utils reports a network, so an offline device does not keep
                // re-requesting.
                if (Utils.isNetworkAvailable(settinger.this)) {
                    requestInterstitialAd();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                requestInterstitialAd();
            }
        });
        // Any exception while setting up the banner is swallowed, so a missing or failing ad view
        // leaves the rest of the screen working.
        try {

            adView = (AdView) findViewById(R.id.adView);
            if (Utils.adsRemoved) {
                adView.setVisibility(View.GONE);
            } else if (Utils.showBannerInSetting) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        if (Utils.isNetworkAvailable(settinger.this)) {
                            requestBannerAd();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        // Counts banner clicks that leave the app, capped at limitBannerInSetting.
                        // At the cap the banner stops being requested on this screen, and the
                        // count is saved. For example, with a limit of 3, the third click sets the
                        // count to 3 and turns showBannerInSetting off.
                        if (Utils.bannerInSettingCount < Utils.limitBannerInSetting) {
                            Utils.bannerInSettingCount = (Utils.bannerInSettingCount + 1);
                        }
                        if (Utils.bannerInSettingCount >= Utils.limitBannerInSetting) {
                            Utils.showBannerInSetting = false;
                        }
                        Utils.putIntPreference("ads_banner_in_setting",
                                Utils.bannerInSettingCount, preferences);
                    }
                });

                requestBannerAd();
            }
        }catch (Exception ignored){}
        // INVISIBLE, unlike GONE, keeps the button's space in the layout whether or not custom
        // sound is on.
        if (Utils.customSoundEnabled) {
            chooseSoundButton.setVisibility(View.VISIBLE);
        } else {
            chooseSoundButton.setVisibility(View.INVISIBLE);
        }

        // A previously chosen file shows its path as the button label, but only while custom sound
        // is enabled.
        if (Utils.soundFile != null) {
            if (Utils.customSoundEnabled) {
                chooseSoundButton.setText(Utils.soundPath);
            }
        }

        // Must run before the setProgress calls below, which use the seek bar fields this method
        // assigns.
        bindSeekBars();

        // Setting the star bar's progress only updates starProgress through onProgressChanged, so
        // this label holds until a drag on that bar ends.
        starNumberText.setText(getResources().getString(R.string.str_title_Number_Of_Star) + ": " + Utils.starCount);
        seekBar.setProgress(Utils.starCount);

        butterflyNumberText.setText(getResources().getString(R.string.str_title_Butterfly_Number) + ": " + Utils.butterflyCount);
        // This label has no "min" unit. onProgressChanged adds the unit once the timer bar
        // changes.
        timerText.setText("Timer: " + Utils.changeBackgroundInterval);
        seekBar2.setProgress(Utils.butterflyCount);
        timerSeekBar2.setProgress(Utils.changeBackgroundInterval);
        initMultiSpinner();
        initFallingSpinner();
        initTouchSpinner();
    }


    /**
     * Loads a banner only while ads are not removed and the click cap has not been reached. A null
     * request from Utils.createAdRequest skips the load.
     */
    private void requestBannerAd() {
        if (!Utils.adsRemoved && Utils.showBannerInSetting) {
            AdRequest localAdRequest = Utils.createAdRequest();
            if (localAdRequest != null) {
                adView. loadAd(localAdRequest);
            }
        }
    }

    /**
     * Opens a file dialog at the last sound path. Picking a file updates Utils.soundPath,
     * Utils.soundFile and the button label together.
     */
    public void openSoundChooser() {

        new ChooserDialog().with(this).withStartFile(Utils.soundPath)
                .withChosenListener(new ChooserDialog.Result() {
                    @Override
                    public void onChoosePath(String s, File file) {
                        Utils.soundPath = s;
                        Utils.soundFile = file;
                        chooseSoundButton.setText(s);
                    }

                }).build().show();

    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK on top of the intent's existing flags, and passes 0 as the
     * "from" extra.
     */
    public void openImageChooser() {
        Intent wallpaperChooserIntent =
                new Intent(settinger.this, Imagerchooser.class);
        wallpaperChooserIntent.setFlags(wallpaperChooserIntent.getFlags()
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        wallpaperChooserIntent
                .putExtra("from", 0);
        startActivity(wallpaperChooserIntent);
    }

    /**
     * Resets the wallpaper's effects only when a service instance exists, then closes. Unlike
     * onBackPressed, it does not call Utils.saveSettings.
     */
    public void goBack() {
        try {
            if (WallpaperService.instance != null) {
                if (!Utils.adsRemoved) {
                    interstitial.isLoaded();
                }
                reloadWallpaper();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each colour button's request code matches its "type" extra, so onActivityResult takes case 1
     * (extra "1") for the "to" colour and case 0 (extra "0") for the "from" colour.
     */
    public void chooseToColor() {
        Intent i = new Intent(settinger.this, getColor.class);
        i.putExtra("type", "1");
        startActivityForResult(i, 1);
    }

    public void chooseFromColor() {
        Intent x = new Intent(settinger.this, getColor.class);
        x.putExtra("type", "0");
        startActivityForResult(x, 0);
    }

    /**
     * The timer bar is enabled only while the timer option is on, and onItemsSelected keeps it in
     * step when that option changes.
     */
    private void bindSeekBars() {
        seekBar = (SeekBar) findViewById(R.id.seekBar2);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(Utils.starCount);
        seekBar2 = (SeekBar) findViewById(R.id.seekBar3);
        seekBar2.setOnSeekBarChangeListener(this);
        seekBar2.setProgress(Utils.butterflyCount);
        timerSeekBar2 = (SeekBar) findViewById(R.id.SeekBarTimer);
        timerSeekBar2.setOnSeekBarChangeListener(this);
        timerSeekBar2.setEnabled(Utils.timerEnabled);
    }

    /**
     * The spinner position is stored directly as Utils.touchMode, so the entries of
     * TouchSpinerData line up with modes 0 to 3 in order.
     */
    private void initTouchSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.TouchSpinerData,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        touchTypeSpinner.setAdapter(adapter);
        touchTypeSpinner.setSelection(Utils.touchMode);
    }

    /**
     * As with the touch spinner, the position here is used directly as Utils.fallingMode.
     */
    private void initFallingSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.spinerData,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fallingSpinner.setAdapter(adapter);
        fallingSpinner.setSelection(Utils.fallingMode);
    }

    /**
     * super.onBackPressed begins closing the activity, but the code after it still runs because
     * finishing only schedules the close.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (WallpaperService.instance != null) {
                reloadWallpaper();
            }
            // Within this activity, settings are written out only here. Until then, every change
            // lives only in the static fields.
            Utils.saveSettings(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            Utils.settingsActive = false;
            // Runs after super.onDestroy. Any exception is printed rather than thrown.
            fallingSpinner.setAdapter(null);
            touchTypeSpinner.setAdapter(null);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        if (!Utils.adsRemoved) {
            interstitial.isLoaded();
        }
        super.onPause();
    }

    /**
     * The colour activity returns a decimal string under an extra named after the request code:
     * "0" for the from colour, "1" for the to colour. A missing or non-numeric value is caught and
     * printed, and the colour stays unchanged. A canceled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                try {
                    if (resultCode == RESULT_OK) {
                        Utils.fillColor = Integer.parseInt(data
                                .getStringExtra("0"));
                        // The from colour sets fillColor, and its inversion from Utils.invertColor
                        // becomes secondaryColor.
                        Utils.secondaryColor = Utils.invertColor(Utils.fillColor);
                        Log.w("color from ", "" + Utils.fillColor);
                    }
                    break;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        Utils.lineColor = Integer.parseInt(data
                                .getStringExtra("1"));
                        Log.w("color to ", "" + Utils.lineColor);
                        // The to colour sets lineColor, and its inversion becomes primaryColor.
                        Utils.primaryColor= Utils.invertColor(Utils.lineColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }


    /**
     * Called by the binder with the spinner position, which is stored without a range check.
     */
    public void onFallingSelected(Spinner spinner, int pos) {
        Utils.fallingMode = pos;
    }

    public void onTouchTypeSelected(Spinner spinner, int pos) {
        setTouchType(pos);
    }

    /**
     * Only positions 0 to 3 change touchMode. Any other position leaves the previous mode in
     * place.
     */
    private void setTouchType(int pos) {
        switch (pos) {
            case 0:
                Utils.touchMode = 0;
                break;
            case 1:
                Utils.touchMode = 1;
                break;
            case 2:
                Utils.touchMode = 2;
                break;
            case 3:
                Utils.touchMode = 3;
                break;
            default:
                break;
        }
    }

    /**
     * The six flags line up by index with the six strings in MultiSinnerData. Their order must
     * match readSelectionState and onItemsSelected.
     */
    private void initMultiSpinner() {

        spinerSelection = (MultiSelectionSpinner) findViewById(R.id.multi_spinner);
        String[] arr = getResources().getStringArray(R.array.MultiSinnerData);
        boolean[] boolarr = new boolean[6];
        java.util.Arrays.fill(boolarr, false);
        boolarr = readSelectionState(boolarr);
        ArrayList<String> arrlist = new ArrayList<String>(
                new ArrayList<>(Arrays.asList(arr)));
        String buttonText = getResources().getString(R.string.defaultMsg);
        // This activity is passed in as the listener, so onItemsSelected receives each new
        // selection.
        spinerSelection.setItems(arrlist, buttonText, boolarr, this);
    }

    @Override
    public void onItemsSelected(boolean[] booleans) {
        SpecialConfig.enabled = booleans[0];
        Utils.scrollEnabled = booleans[1];
        Utils.butterfliesEnabled = booleans[2];
        Utils.touchRingEnabled = booleans[3];
        Utils.timerEnabled = booleans[4];
        Utils.customSoundEnabled = booleans[5];
        timerSeekBar2.setEnabled(Utils.timerEnabled);
        if (Utils.customSoundEnabled) {
            chooseSoundButton.setVisibility(View.VISIBLE);
        } else {
            chooseSoundButton.setVisibility(View.INVISIBLE);
        }
    }

    private boolean[] readSelectionState(boolean[] boolarr) {
        boolarr[0] = SpecialConfig.enabled;
        boolarr[1] = Utils.scrollEnabled;
        boolarr[2] = Utils.butterfliesEnabled;
        boolarr[3] = Utils.touchRingEnabled;
        boolarr[4] = Utils.timerEnabled;
        boolarr[5] = Utils.customSoundEnabled;
        return boolarr;
    }

    /**
     * Called from onCreate and again from the interstitial's failure and leave-application
     * callbacks. It does nothing once ads are removed.
     */
    public void requestInterstitialAd() {
        if (!Utils.adsRemoved) {
            AdRequest localAdRequest = Utils.createAdRequest();
            if (localAdRequest != null) {
                interstitial. loadAd(localAdRequest);
            }
        }
    }


    /**
     * Any exception while resetting effects, including a null effecter, is printed and ignored.
     */
    private void reloadWallpaper() {

        try{
            WallpaperService.instance.effecter.resetEffects();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The star bar only records its value here and commits it in onStopTrackingTouch, while the
     * butterfly and timer bars commit on every change. Zero is raised to 1, so a bar dragged to 0
     * stores and shows 1. Any bar other than the two named ids falls to the timer case.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar2:
                starProgress = progress;
                break;
            case R.id.seekBar3:
                if (progress == 0) {
                    progress = 1;
                }
                Utils.butterflyCount = progress;
                butterflyNumberText.setText(getResources().getString(R.string.str_title_Butterfly_Number) + ": "
                        + progress);
                break;
            default:
                if (progress == 0) {
                    progress = 1;
                }
                Utils.changeBackgroundInterval = progress;
                timerText.setText("Timer: " + progress + "min");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekBar2:
                // The same zero-to-one rule applies here: releasing the star bar at 0 stores 1 in
                // Utils.starCount and shows 1.
                if (starProgress == 0) {
                    starProgress = 1;
                }
                Utils.starCount = starProgress;
                starNumberText.setText(getResources().getString(R.string.str_title_Number_Of_Star) + ": "
                        + starProgress);
                break;
            default:
                break;
        }
    }
}
