/*
 * Fills the shared Utils.imageModels list on a background thread while a non-cancelable spinner
 * dialog is shown, then notifies the listener through onComplete. The list is rebuilt either by
 * Utils.loadImageModels or from five default entries, p1 to p5. Ad placeholders are then inserted
 * into it when the device is online and list ads are enabled. The listener is called only after
 * onPostExecute runs on the UI thread.
 */
package com.QuareTec.MountainLWP3D;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.QuareTec.MountainLWP3D.Model.AdsModel;
import com.QuareTec.MountainLWP3D.Model.ImageModel;

public class ImageGeter extends AsyncTask<String, Integer, Integer> {
    private ProgressDialog progressDialog;
    private Context context;
    private AsyncTaskCompleteListener<Boolean> listener;


    public ImageGeter(Context context, AsyncTaskCompleteListener<Boolean> listener) {
        this.listener = listener;
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A task cancelled before it starts shows no dialog.
        if (isCancelled()) {
            return;
        }

        if (progressDialog != null) {


            progressDialog.setIndeterminate(false);
            progressDialog.setTitle("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }


    }

    @Override
    protected Integer doInBackground(String... params) {


        if(!Utils.useDefaultImages) {
            Utils.loadImageModels();
        }else{

            Utils.imageModels.clear();

            Utils.imageModels.add(new ImageModel("p1", false, false));
            Utils.imageModels.add(new ImageModel("p2", false, false));
            Utils.imageModels.add(new ImageModel("p3", false, false));
            Utils.imageModels.add(new ImageModel("p4", false, false));
            Utils.imageModels.add(new ImageModel("p5", false, false));
        }

        if (Utils.isNetworkAvailable(context) && Utils.showAdsInList) {

            // Each insert shifts later entries up one place, so each index counts the placeholders
            // already added. An index past the list's end throws IndexOutOfBoundsException, which
            // is swallowed, and that placeholder is skipped.
            for (int pro : Utils.multiplesOfFour(Utils.promoFileCount)) {
                try {
                    Utils.imageModels.add(pro, new AdsModel("ads model", false, false));
                } catch (Exception e) {

                }
            }
        }

        return 0;
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The dialog is dismissed before onComplete, so the listener's work runs with it gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listener.onComplete();
    }
}
