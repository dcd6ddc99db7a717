/*
 * Screen for choosing images, with a banner, an interstitial and a download of more promo files.
 * onCreate sets up the ads and binds the buttons. It starts ImageGeter to fill Utils.imageModels
 * and, while promoFileCount is at most 10, may start an online data check; otherwise it hides the
 * download button. The activity is the listener for ImageGeter, Downloader, CheckerDataOnline and
 * Unziper: onComplete builds the RecyclerView, a true onResultWithMessage starts Unziper with the
 * message, and a true onResult reloads promo files and rebuilds the list on the UI thread.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.QuareTec.MountainLWP3D.Model.AdsModel;
import com.QuareTec.MountainLWP3D.Model.ImageModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class Imagerchooser extends Activity implements AsyncTaskCompleteListener<Boolean> {
    public Button downloadButton;
    FirebaseRemoteConfig remoteConfig;
    SharedPreferences preferences;
    private InterstitialAd interstitialAd;
    private AdView adView;

    List<Object> adItems = new ArrayList<>();
    private int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imagechoosernew);

        preferences = getSharedPreferences("com.QuareTec.MountainLWP3D_preferences",
                Activity.MODE_PRIVATE);


        adView = (AdView) findViewById(R.id.adView);

        // The banner runs only when ads are not removed and the chooser banner is still enabled;
        // it reloads after closing, and after a failed load while online.
        if (!Utils.adsRemoved && Utils.showBannerInImageChooser) {

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    loadBannerAd();
                }


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (Utils.isNetworkAvailable(Imagerchooser.this)) {
                        loadBannerAd();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();


                    // The count stops at limitBannerInImageChooser. Once reached, banners are turned off and
                    // the count is saved so the limit lasts across launches.
                    if (Utils.bannerInImageChooserCount < Utils.limitBannerInImageChooser) {
                        // With a limit of 3 and a count of 2, one click raises the count to 3, the
                        // next check turns banners off, and 3 is saved; a further click leaves the
                        // count at 3.
                        Utils.bannerInImageChooserCount++;
                    }
                    if (Utils.bannerInImageChooserCount >= Utils.limitBannerInImageChooser) {
                        Utils.showBannerInImageChooser = false;

                    }
                    Utils.putIntPreference("ads_banner_in_image_chooser_key", Utils.bannerInImageChooserCount, preferences);
                }
            });
            loadBannerAd();
        } else {
            adView.setVisibility(View.GONE);
        }

        if (!Utils.showBannerInImageChooser) {
            adView.setVisibility(View.GONE);
        }

        // The caller's 'from' extra, or 0 when absent, is kept in Utils.chooserMode.
        Utils.chooserMode = getIntent().getIntExtra("from", 0);


        // Must run before downloadButton is used below, since the field is null until then.
        ButterKnife.bind(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetch(0L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
            }
        });


        Utils.loadSettings(Utils.querySettings(this));

        if (!Utils.adsRemoved) {
            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(getResources().getString(R.string.institals));

            // Each closed interstitial triggers a new request so one is ready for the next show; a
            // failed load retries only while online.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (Utils.isNetworkAvailable(Imagerchooser.this)) {
                        loadInterstitialRequest();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    loadInterstitialRequest();
                }
            });

            loadInterstitialRequest();
        }


        // ImageGeter fills the image list off the UI thread and then calls onComplete, which
        // builds the list view.
        try {
            ImageGeter imageGeter = new ImageGeter(this, this);

            imageGeter.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The download path is offered only while at most 10 promo files exist; above that the
        // button is hidden.
        if (Utils.promoFileCount <= 10) {

            checkOnlineData();
        } else {
            downloadButton.setVisibility(View.GONE);
        }

    }


    private void loadBannerAd() {
        if (!Utils.adsRemoved) {
            AdRequest adRequest = Utils.createAdRequest();

            if (adRequest != null) {
                adView.loadAd(adRequest);
            }
        }
    }

    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.UnitID));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                adItems.add(ad);
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {

                adItems.add(ad);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build().loadAd(new AdRequest.Builder().build());


    }


    /**
     * Copies the plain image entries of Utils.imageModels into adItems and attaches a new
     * DataAdapter. ImageGeter puts AdsModel placeholders into the same list, so the first
     * instanceof test drops them.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        for (ImageModel object : Utils.imageModels) {
            if (object instanceof AdsModel) {
                // Ad placeholders are skipped.
            } else {
                if (object instanceof ImageModel) {


                    adItems.add(object);
                }
            }
        }

        DataAdapter adapter = new DataAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
    }


    /**
     * The flag is cleared before CheckerDataOnline starts, so later calls skip the check while it
     * stays false. When offline, the flag is left set so a later call can still check.
     */
    private void checkOnlineData() {
        if (Utils.shouldCheckOnlineData && Utils.isNetworkAvailable(this)) {
            Utils.shouldCheckOnlineData = false;

            new CheckerDataOnline(this, this, remoteConfig).execute();
        }
    }


    /**
     * Shows a loaded interstitial, saves settings, then closes the screen.
     */
    public void onOkClick() {

        if (!Utils.adsRemoved) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
        Utils.saveSettings(this);

        finish();
        finish();
    }


    public void onDownloadClick() {
        startDownload();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!Utils.adsRemoved) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
    }


    /**
     * A true value starts Unziper with the message as its argument and this activity as listener;
     * a false value does nothing.
     */
    @Override
    public void onResultWithMessage(Boolean value, String message) {
        try {
            if (value) {
                new Unziper(message, this, this).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reload and the list rebuild are posted with runOnUiThread, so they touch views on the UI
     * thread whatever thread calls onResult.
     */
    @Override
    public void onResult(Boolean value) {
        if (value) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Utils.initPromoFiles(Imagerchooser.this);
                    Utils.loadImageModels();
                    setupRecyclerView();
                }

            });
        }
    }


    @Override
    public void onComplete() {
        setupRecyclerView();
    }

    /**
     * Starts Downloader when online with at most 10 promo files and shows a no-connection toast
     * when offline. When online with more than 10 files, it does nothing.
     */
    private void startDownload() {
        if (Utils.isNetworkAvailable(this) && Utils.promoFileCount <= 10) {
            try {
                Downloader downloader = new Downloader(this, this);

                downloader.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!Utils.isNetworkAvailable(this)) {
            try {
                String messNoConnection = getResources().getString(R.string.noConnection);
                Toast.makeText(getApplicationContext(), messNoConnection, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void loadInterstitialRequest() {
        AdRequest interstitialRequest = null;
        interstitialRequest = Utils.createAdRequest();
        if (interstitialRequest != null) {
            interstitialAd.loadAd(interstitialRequest);
        }
    }


    /**
     * Any request code counts: if the first permission in the result was granted, the download is
     * retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length >= 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }
}
