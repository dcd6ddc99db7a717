/*
 * Shows a list of other apps to promote, each row with an icon, a title and a hot badge, and opens
 * a row's store page when its icon or title is tapped. onCreate requests an interstitial unless
 * ads are removed, then builds the list. When online, it reads the promo and hot-app strings from
 * Firebase Remote Config and parses them, falling back to the bundled raw list when the promo
 * string is empty or an entry is malformed. When offline, it reads only the raw list. Both parsers
 * append to promoModels, which the inner adapter reads by position once setupAdapter attaches it.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.Model.PromoModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GetMoreApp extends Activity {


    private InterstitialAd interstitialAd;
    FirebaseRemoteConfig remoteConfig;
    private ProgressDialog progressDialog;

    private ListView listView;


    private ArrayList<PromoModel> promoModels = new ArrayList<>();
    private EfficientAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        setContentView(R.layout.app_more);

        // interstitialAd is created only under this flag, and onResume tests the same flag before
        // using it, so the flag must not change from true to false between the two.
        if (!Utils.adsRemoved) {
            createInterstitialAd();
            loadAdRequest();
        }

        progressDialog = new ProgressDialog(this);
        Utils.setBackgroundFromAsset(this,(RelativeLayout)findViewById(R.id.layout_goc_more),"p2");
        Utils.moreAppsShown = true;
        listView = (ListView) findViewById(R.id.listView1);

        // A failure while loading, such as a malformed raw file, is printed and ends the load
        // before setupAdapter runs, so the list gets no adapter.
        try {
            loadPromoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the bundled raw resource line by line, splitting each line into fields on '-', and
     * turns every entry whose third field is not this app's package into a PromoModel. A line with
     * fewer than two dashes makes the index lookups throw ArrayIndexOutOfBoundsException, which
     * reaches the caller after the reader closes. Extra dashes add tokens that are ignored. For
     * example, 'a - Wall-paper - com.x.y' splits into 'a', 'Wall', 'paper', 'com.x.y', giving the
     * text 'Wall' and the id 'paper'.
     */
    protected void loadPromosFromRaw(Context context) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(R.raw.data);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        try {

            String datum = "";
            String promotext = "";
            String appID = "";

            String line;
            while ((line = reader.readLine()) != null) {
                // Split the line into different tokens (using the dash as a separator).
                String[] data = line.split("-");

                datum = data[0].trim();
                promotext = data[1].trim();
                appID = data[2].trim();

                // Leaves out this app's own entry, so the app never lists itself.
                if (!appID.equals("com.QuareTec.MountainLWP3D")) {

                    PromoModel appPromoModel = new PromoModel(promotext, datum, appID);
                    promoModels.add(appPromoModel);


                }


            }
        } finally {
            reader.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!Utils.adsRemoved) {
            // The load started in onCreate is asynchronous, and isLoaded keeps show from running
            // before it finishes, so the ad appears only on a resume that follows the load.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
    }


    /**
     * Picks the source by connectivity, then attaches the adapter whichever path ran; an
     * IOException from the raw reader skips setupAdapter and goes up to onCreate.
     */
    private void loadPromoList() throws IOException {
        if (Utils.isNetworkAvailable(this)) {


            // A zero cache expiration asks the server for fresh values, but the task completes
            // later. The reads below see only values that are already active, and this fetch's
            // values count only after its listener activates them, on a later call.
            remoteConfig.fetch(0L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                    }
                }
            });


            Utils.promoApps = remoteConfig.getString("promo_apps");
            Utils.hotApps = remoteConfig.getString(getResources().getString(R.string.list_hot_key));


            Log.w("Debug record", Utils.promoApps);
            parsePromoList();
        }else {
            loadPromosFromRaw(this);
        }
        setupAdapter();
    }


    /**
     * Splits the remote string into entries on '<>' and each entry into fields on '-', keeping
     * entries with at least three fields. An empty string loads only the raw list. For 'k1 - One -
     * com.a.one<>bad<>k2 - Two - com.a.two', the list becomes One, then the whole raw list (added
     * on 'bad'), then Two. Any exception, including one from the raw reader, is printed and leaves
     * the entries added so far.
     */
    private void parsePromoList() {
        try {
            if (Utils.promoApps.equals("")) {

                loadPromosFromRaw(GetMoreApp.this);
                return;
            }

            String datum = "", promotext = "", appID = "";
            String[] lines = Utils.promoApps.split("<>");
            boolean rawLoaded = false;

            for (String line : lines) {
                // Split the line into different tokens (using the dash as a separator).
                String[] data = line.split("-");


                if (data.length >= 3) {
                    datum = data[0].trim();
                    promotext = data[1].trim();
                    appID = data[2].trim();
                    if (!appID.equals("com.QuareTec.MountainLWP3D")) {

                        PromoModel appPromoModel = new PromoModel(promotext, datum, appID);
                        promoModels.add(appPromoModel);

                    }
                } else if (!rawLoaded) {

                    // The first malformed entry appends the whole bundled list, once, alongside
                    // any good remote entries.
                    loadPromosFromRaw(GetMoreApp.this);
                    rawLoaded = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the list view's hold on it, and the adapter, as an inner
        // class, also holds this activity.
        adapter = null;
        listView.setAdapter(null);

        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulled after dismissal so a later pause skips the dialog.
        progressDialog = null;

    }

    /**
     * Runs after either loading path. The adapter keeps no copy, so rows reflect promoModels as it
     * stands when each row is drawn.
     */
    private void setupAdapter() {
        adapter = new EfficientAdapter(this);
        listView.setAdapter(adapter);

    }


    private void createInterstitialAd() {
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.institals));

    }


    private void loadAdRequest() {
        AdRequest interstitialRequest = Utils.createAdRequest();

        if (interstitialRequest != null) {
            interstitialAd.loadAd(interstitialRequest);
        }
    }

    public class EfficientAdapter extends BaseAdapter implements Filterable {
        public LayoutInflater inflater;

        public Context context;

        public EfficientAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            this.context = context;

        }

        @Override
        public int getCount() {

            return promoModels.size();

        }

        @Override
        public Object getItem(int position) {

            return 0;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A row is inflated only when no recycled view is passed in; its child views are
            // cached in a ViewHolder on the tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_simple_list_item , null);
                holder = new ViewHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
                holder.hotBadge = (ImageView) convertView.findViewById(R.id.imageViewhot);
                holder.titleView = (TextView) convertView.findViewById(R.id.textView1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Derives a bundled icon number from the image key: 'pic7' becomes '7', 'pro12'
            // becomes '12', and 'more' becomes '1000'. A key that still isn't numeric fails
            // parseInt and keeps index 1.
            String thumb = promoModels.get(position).getImageKey().replace("pic", "").replace("pro", "").trim();



            Utils.logMessage( ("Load image " + thumb + "from local"));
            if(thumb.equals("more")){
                thumb = "1000";
            }

            int currentIndex = 1;
            try {
                currentIndex = Integer.parseInt(thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A result of -1 means there is no bundled icon for that number, so the full key is
            // looked up in Remote Config as an image URL and loaded with Glide. Nothing is loaded
            // when the key has no value or the device is offline.
            int imageResID = Utils.getIconResource(currentIndex);

            if (imageResID != -1) {
                holder.icon.setImageResource(imageResID);
            }else{
                String thumbx1 = promoModels.get(position).getImageKey();
                String remoteURL = FirebaseRemoteConfig.getInstance().getString(thumbx1);

                if (!remoteURL.equals("")) {
                    if (Utils.isNetworkAvailable(context)) {

                        Utils.logMessage("Load image " + thumbx1 + "from server " + remoteURL);
                        Glide.with(context).load(remoteURL).into(holder.icon);
                    }
                }
            }

            holder.titleView.setText(promoModels.get(position).getTitle());

            // contains is a substring test on the hot-app string, so an id found anywhere inside
            // it, even as part of a longer id, shows the badge.
            if (!Utils.hotApps.contains(promoModels.get(position).getAppId())) {

                holder.hotBadge.setVisibility(View.INVISIBLE);

            } else {
                holder.hotBadge.setVisibility(View.VISIBLE);
            }


            // Listeners are set on every bind so a recycled view uses this row's position. The
            // market: URI opens the store app; if no activity handles it, the
            // ActivityNotFoundException is caught and the http store page opens instead.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = "";
                    String goo = "";

                    if (position <= getCount() - 1) {
                        url = "market://details?id=" + promoModels.get(position).getAppId();
                        goo = "http://play.google.com/store/apps/details?id=" + promoModels.get(position).getAppId();
                    } else if (position == getCount() - 1) {
                        url = "http://play.google.com/store/search?q=pub:Sample%20Studio";
                        goo = "http://play.google.com/store/search?q=pub:Sample%20Studio" + promoModels.get(position).getAppId();
                    }

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goo)));

                    }
                }
            });
            // Same store launch as the icon tap, without printing the caught exception.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";


                    String goo = "";

                    if (position <= getCount() - 1) {
                        url = "market://details?id=" + promoModels.get(position).getAppId();
                        goo = "http://play.google.com/store/apps/details?id=" + promoModels.get(position).getAppId();
                    } else if (position == getCount() - 1) {
                        url = "http://play.google.com/store/search?q=pub:Sample%20Studio";
                        goo = "http://play.google.com/store/search?q=pub:Sample%20Studio";
                    }


                    try {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {


                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goo)));

                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            ImageView hotBadge;
            TextView titleView;
        }


        @Override
        public Filter getFilter() {
            return null;
        }
    }


}
