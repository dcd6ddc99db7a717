/*
 * Asks the user whether to fetch new picture data when a remote-config number says the server has
 * more than the app. onPreExecute shows a cancellable spinner and prepares the update dialog,
 * doInBackground reads and compares the number, and onPostExecute dismisses the spinner and shows
 * the dialog only for result 1. Accepting hands off to a Downloader with the same listener;
 * declining does nothing. The context must be an Activity, since onPostExecute casts it to check
 * isFinishing.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckerDataOnline extends AsyncTask<Void, Integer, Integer> {

    private Context context;
    private AlertDialog.Builder updateDialogBuilder;
    private ProgressDialog progressDialog;
    private AsyncTaskCompleteListener<Boolean> listener;
    /**
     * Inflated once in the constructor and placed in the update dialog as its custom view.
     */
    private View checkboxView;

    HttpClient httpClient;
   FirebaseRemoteConfig remoteConfig;
    public CheckerDataOnline(Context context, AsyncTaskCompleteListener<Boolean> listener, FirebaseRemoteConfig remoteConfig) {
        this.listener = listener;
        this.context = context;
        // Replaced by a fresh dialog in onPreExecute.
        this.progressDialog = new ProgressDialog(this.context);
        httpClient = new DefaultHttpClient();

        checkboxView = View.inflate(this.context, R.layout.checkbox, null);

        this.remoteConfig = remoteConfig;
        CheckBox checkBox = checkboxView.findViewById(R.id.checkbox_dialog);
        checkBox.setText("Never Ask Again !!!");
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box sets askUpdateAgain to false; unchecking it sets it back to true.
                Utils.askUpdateAgain = !isChecked;

            }
        });
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage("Checking For Update... Please wait...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p1, int p2) {
                                httpClient.getConnectionManager().shutdown();
                                // With cancel(true), AsyncTask calls onCancelled instead of
                                // onPostExecute, so no update dialog appears.
                                cancel(true);
                    }
                }
        );
        this.progressDialog.show();

        // Built here but shown only from onPostExecute, and only when an update is found.
        updateDialogBuilder = new AlertDialog.Builder(this.context)
                .setTitle("Update New Data Avaiable")
                .setMessage("New Data is available. Please click update button OR OK to enjoy more beautiful pictures !!!")
                .setView(checkboxView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Downloader shows its own progress and reports to the listener given to
                        // this checker.
                        startDownload();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        try {
            // Dismiss errors are printed and ignored, so the result is still handled.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (result == 1) {
            // The dialog is skipped if the Activity is already finishing.
            if (!((Activity) context).isFinishing()) {
                AlertDialog alert = updateDialogBuilder.create();
                alert.show();
            }
        }


    }

    @Override
    protected Integer doInBackground(Void... params) {
        return checkForUpdate(params);
    }

    protected Integer checkForUpdate(Void... arg0) {
        try {
            String sNumber = remoteConfig.getString(Utils.maxFileKey);
            if(sNumber == null) return 0;

            // A non-numeric value throws NumberFormatException, which the catch below turns into
            // result 0.
            int number = Integer.parseInt(sNumber);
            // The same number is also stored as SpecialConfig.adInterval before the comparison.
            SpecialConfig.adInterval = number;

            Log.w("Debug record" , "The numberonServer" + number);
            // An update is offered when the number exceeds promoFileCount - 3: with 20 local
            // files, 18 or more triggers it and 17 does not.
            if(number > Utils.promoFileCount -3) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }



    /**
     * Exceptions from creating or starting the download are printed and swallowed; the listener
     * then gets no callback from this path.
     */
    private void startDownload() {
        try {
            Downloader downloader= new Downloader(this.context, this.listener);
            downloader.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
