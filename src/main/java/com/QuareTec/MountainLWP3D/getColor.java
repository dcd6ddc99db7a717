/*
 * Shows a color picker seeded from the default preference "color_3" and returns the chosen color,
 * as a decimal string, under the extra name given by the "type" intent extra. Banner and
 * interstitial ads appear unless Utils.adsRemoved is set. A loaded interstitial is shown on OK,
 * Cancel and back, and it reloads after closing or, when the network is up, after a failed load.
 * Banner clicks that leave the app are counted in a preference, and reaching
 * Utils.limitBannerInGetColor turns the banner off.
 */
package com.QuareTec.MountainLWP3D;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class getColor extends Activity implements ColorPickerView.OnColorChangedListener,
        View.OnClickListener {
	public AdView adView;
    private ColorPickerView colorPicker;
    private Button okButton, cancelButton;
    private String typeKey;
    
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.pickercolor);
        // Holds the ad-click counter and is passed to Utils.putIntPreference.
        prefs =getSharedPreferences(
				"com.QuareTec.MountainLWP3D_preferences",
				Context.MODE_PRIVATE);
        adView = (AdView) findViewById(R.id.adView);
        if(Utils.adsRemoved)adView.setVisibility(View.GONE);
        if (!Utils.adsRemoved && Utils.showBannerInGetColor) {

			try {
              
				adView.setAdListener(new AdListener(){
					@Override
					public void onAdClosed() {
						loadBannerAd();
					}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						if(Utils.isNetworkAvailable(getColor.this))loadBannerAd();
					}
					
					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
						  // The count rises only up to the limit; with a limit of 3, the third
						  // click sets it to 3, turns the banner off and stores 3.
						  if(Utils.bannerInGetColorCount<Utils.limitBannerInGetColor){
			                	Utils.bannerInGetColorCount++;
			                }
			                if(Utils.bannerInGetColorCount>=Utils.limitBannerInGetColor){
			                	Utils.showBannerInGetColor = false;
			                }
			                Utils.putIntPreference("ads_banner_in_get_corlor", Utils.bannerInGetColorCount, prefs);
					}
			
				});
				loadBannerAd();
			} catch (Exception e) {
				
			}

		}
        // Created even when ads are removed; loadInterstitialAd and every show call check the
        // flag.
        interstitialAd = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.institals));
		loadInterstitialAd();

		// Prepare an Interstitial Ad Listener
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if(Utils.isNetworkAvailable(getColor.this))loadInterstitialAd();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				loadInterstitialAd();
			}

		});
        initPicker();

        // Read after the picker is set up and used only as the extra name in the OK result.
        typeKey = getIntent().getStringExtra("type");
    }

    private void loadBannerAd() {
		if (!Utils.adsRemoved && Utils.showBannerInGetColor) {

			AdRequest adRequest1 = Utils.createAdRequest();
			// No request is sent when createAdRequest returns null.
			if(adRequest1!=null)adView.loadAd(adRequest1);
		}
	}
  private void initPicker() {
        final int color = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("color_3", 0xFF000000);
        colorPicker = (ColorPickerView) findViewById(R.id.color_picker_view);
      
        okButton = (Button) findViewById(R.id.okButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);

        colorPicker.setOnColorChangedListener(this);
        colorPicker.setColor(color, true);
     
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!Utils.adsRemoved && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		super.onBackPressed();
	}
  
    /**
     * Left empty on purpose: the color is read from the picker only when OK is pressed.
     */
    @Override
    public void onColorChanged(int color) {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okButton:
            	if (!Utils.adsRemoved && interstitialAd.isLoaded()) {
        			interstitialAd.show();
        		}
                Intent returnIntent = new Intent();
                // The ARGB int is stored as a signed decimal string; opaque red, 0xFFFF0000, is
                // returned as "-65536".
                returnIntent.putExtra(typeKey, String.valueOf(colorPicker.getColor()));
                setResult(RESULT_OK, returnIntent);
                finish();
                break;

            case R.id.cancelButton:
            	if (!Utils.adsRemoved && interstitialAd.isLoaded()) {
        			interstitialAd.show();
        		}
                // Cancel finishes without setResult, so the caller gets the default canceled
                // result.
                finish();
                break;

            default:
                break;

        }
    }
  
	private void loadInterstitialAd() {
		
		
		if (!Utils.adsRemoved ) {
			AdRequest adRequest = Utils.createAdRequest();
			if(adRequest!=null)interstitialAd.loadAd(adRequest);
		}
	}

  
}
