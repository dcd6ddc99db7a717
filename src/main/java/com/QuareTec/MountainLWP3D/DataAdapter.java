/*
 * Feeds a RecyclerView from the shared Utils.imageModels list, mixing selectable picture rows with
 * native ad rows. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it: pictures through Glide, ads through a fresh AdLoader on
 * each bind. Tapping a picture's radio button records its position and writes its file name into
 * Utils, either as the lock screen image or as the current background name depending on
 * Utils.chooserMode. Ad clicks that leave the app are counted, and reaching
 * Utils.limitNativeInList turns list ads off and saves the count.
 */
package com.QuareTec.MountainLWP3D;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.QuareTec.MountainLWP3D.Model.AdsModel;
import com.QuareTec.MountainLWP3D.Model.ImageModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Adapter position of the checked row; -1 leaves every row unchecked.
     */
    private int selectedPosition = -1;
    /**
     * Most recently loaded ad view; each load replaces it.
     */
    private UnifiedNativeAdView adView;


    public DataAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        ImageView imageView;
        /**
         * Holds the bound model's file name, set in onBindViewHolder, which the click handler
         * copies into Utils.
         */
        String imageUrl;

        public ViewHolder(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.radioButtonChooseNew);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one position is stored, so checking a row unchecks the previous one
                    // once the list redraws.
                    selectedPosition = ViewHolder.this.getAdapterPosition();

                    if (Utils.chooserMode ==1) {
                        Utils.lockScreenImage = imageUrl;
                    } else {
                        Utils.currentPromoName = imageUrl;
                    }

                    // A full redraw is needed because the previously checked row must also be
                    // rebound to clear its button.
                    notifyDataSetChanged();

                }
            });

            imageView = (ImageView) itemView.findViewById(R.id.img_android);
        }
    }//end view holder


    public class NativeAdvanceViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        NativeAdvanceViewHolder(View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.nativePlace_imagechoooser);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder simpleViewHolder = null;
        View rowView;

        // viewType 1 is an ad row; any other value gets a picture row.
        switch (viewType) {
            case 1 :
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chooser_image_ads, parent, false);
                simpleViewHolder = new NativeAdvanceViewHolder(rowView);

                break;
            default :
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
                simpleViewHolder = new ViewHolder(rowView);
                break;
        }
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1 :
                NativeAdvanceViewHolder nativeAdvanceViewHolder = (NativeAdvanceViewHolder) holder;
                populateNativeAd(nativeAdvanceViewHolder.adContainer);
                break;
            // default falls through to case 0, so any unknown type is bound as a picture row and
            // the cast expects a ViewHolder.
            default :
            case 0 :
                ViewHolder temp = (ViewHolder) holder;


                // Downloaded files are shown while promoLoadFailed is false; after a file failure
                // the bundled asset URL is used, matching where Backgrounder loads from.
                if (!Utils.promoLoadFailed) {
                    Glide.with(context).load(Utils.imageModels.get(position).getFileUri()).into(temp.imageView);
                } else {
                    String url = Utils.imageModels.get(position).getAssetUrl();
                    Glide.with(context).load(url).into(temp.imageView);
                }
                temp.radioButton.setText("");
                temp.imageUrl = Utils.imageModels.get(position).getFileName();
                // The checked state is set on every bind so a recycled view does not keep another
                // row's state.
                temp.radioButton.setChecked(selectedPosition == position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes ad entries, since they sit in the same list.
        return Utils.imageModels.size();
    }

    private void populateNativeAd(final FrameLayout frameLayout) {

        // The ad unit id comes from the string resource UnitID.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.UnitID));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent; it gets one when added to the container below.
                adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, null);

                Utils.populateNativeAd(unifiedNativeAd, adView);


                // Clearing first keeps one ad per container even when several ads load.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // The count stops at the limit; e.g. with a limit of 3 the third such click sets
                // it to 3, turns list ads off and stores 3 under ads_in_list_key.
                if (Utils.adsInListCount < Utils.limitNativeInList) {
                    Utils.adsInListCount ++;
                }

                if (Utils.adsInListCount >= Utils.limitNativeInList) {
                    Utils.showAdsInList = false;
                    SharedPreferences pref = context.getSharedPreferences("com.QuareTec.MountainLWP3D_preferences" , 0);
                    Utils.putIntPreference("ads_in_list_key", Utils.adsInListCount, pref);
                }
            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        // The builder holds one ad listener: the counting one above, which also takes failures.
        AdLoader adLoader = builder.build();
        AdRequest request = Utils.createAdRequest();

        // A null request skips loading, so the container keeps whatever it already shows.
        if (request != null) {
            // Utils.nativeAdCount ads are requested; each one that loads passes through the
            // listener above.
            adLoader.loadAds(request, Utils.nativeAdCount);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // With ads removed every row is a picture row; otherwise only AdsModel entries become ad
        // rows, and only while showAdsInList is true.
        if (Utils.adsRemoved) {
            return 0;
        } else if (Utils.showAdsInList) {
            if (Utils.imageModels.get(position) instanceof AdsModel)
                return 1;
            if (Utils.imageModels.get(position) instanceof ImageModel)
                return 0;
        }

        return 0;
    }
}
