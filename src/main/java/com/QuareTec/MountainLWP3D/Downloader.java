/*
 * Downloads a data zip from Firebase Storage into a new temp file under the app's data directory
 * while showing percent progress, then reports the outcome and the file path to the listener. The
 * background thread only starts the storage download, then waits in a loop on two volatile flags
 * that the storage success and failure listeners set. Cancelling stops the storage task and
 * deletes the partial file, and the listener is not called in that case.
 */
package com.QuareTec.MountainLWP3D;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;

public class Downloader extends AsyncTask<Void, Integer, Integer> {

    private Context context;
    private ProgressDialog progressDialog;

    private AsyncTaskCompleteListener<Boolean> listener;
    /**
     * volatile so the waiting background thread sees the listeners' writes.
     */
    private volatile boolean downloadFinished = false;
    private volatile boolean downloadFailed = false;
    FirebaseStorage storage = null;
    StorageReference rootReference = null;
    StorageReference fileReference = null;
    FileDownloadTask downloadTask = null;

    /**
     * Path of the temp file, set once startDownload creates it and passed to the listener on both
     * success and failure.
     */
    String localPath = "";

    public Downloader(Context context, AsyncTaskCompleteListener<Boolean> listener) {
        this.context = context;
        this.progressDialog = new ProgressDialog(this.context);
        // Initialize Firebase
        FirebaseApp.initializeApp(this.context);
        // Create a storage reference from our app
        storage = FirebaseStorage.getInstance();
        rootReference = storage.getReferenceFromUrl("gs://wallpaper-data.example");
        // A fixed object path inside the bucket, so every run downloads the same file.
        fileReference = rootReference.child("com.QuareTec.MountainLWP3D/data.zip");
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.setMessage("Downloading... Please wait...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        // Progress is a percentage from 0 to 100.
        this.progressDialog.setMax(100);
        this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p1, int p2) {
                        // The storage download stops first, so it writes no more to the file.
                        if (downloadTask != null) {
                            downloadTask.cancel();
                        }
                        try {
                            File dst = new File(localPath);
                            if (dst.exists()) {
                                dst.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // cancel(true) makes AsyncTask call onCancelled rather than onPostExecute,
                        // and it also ends the wait loop through isCancelled.
                        cancel(true);
                    }
                }
        );
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        this.progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);


        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is passed even on failure, and the partial file is not removed here.
        if (result == 1) {
            listener.onResultWithMessage(true, localPath);
        } else {
            listener.onResultWithMessage(false, localPath);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return downloadInBackground(params);
    }

    protected Integer downloadInBackground(Void... arg0) {
        try {
            // If the temp file cannot be created, progress is reset to 0 and the result is 0
            // without any storage call.
            startDownload();
        } catch (Exception e) {
            publishProgress(0);
            return 0;
        }

        // wait until the download task reports success, failure or the task is cancelled
        while(!downloadFinished && !downloadFailed && !isCancelled()) {

        }
        // A cancelled run leaves the loop with both flags false and returns 1, but AsyncTask then
        // runs onCancelled and drops the result.
        if (downloadFailed) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            // Also reached when the task is cancelled from outside the dialog, so the partial file
            // is removed either way.
            File dst = new File(localPath);
            if (dst.exists()) {
                dst.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownload() throws Exception {
        File storageDir = new File("/data/data/com.QuareTec.MountainLWP3D/files/data/");
        File temp = null;
        try {
            // createTempFile puts a random part between prefix and suffix; the suffix has no dot,
            // so names end in zip directly, and it throws if the directory does not exist.
            temp = File.createTempFile("data",
                    "zip", storageDir);

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so downloadInBackground returns 0.
            throw e;
        }

        localPath = temp.toString();

        // The returned task is kept so the Cancel button can stop it.
        downloadTask = fileReference.getFile(temp).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local temp file has been created
                Log.w("Debug record" , "finish download file. call unzip later");
                downloadFinished = true;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Handle any errors
                exception.printStackTrace();
                downloadFailed = true;
            }
        }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Percent of bytes received, e.g. 2,500,000 of 10,000,000 gives 25; the cast
                // truncates any fraction.
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                publishProgress((int) progress);
            }
        });
    }
}
