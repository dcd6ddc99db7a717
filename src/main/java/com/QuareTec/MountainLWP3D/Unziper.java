/*
 * Extracts a zip file on a background thread into the app's files/data folder, adds each extracted
 * file to Utils.imageModels, then deletes the zip. doInBackground returns 1 on success and 0 for
 * an empty path or an I/O error. onPostExecute dismisses the progress dialog and reports that
 * result as true or false to the optional listener. The dialog's Cancel button cancels the task.
 * In that case onCancelled runs instead of onPostExecute, deletes data.zip and leaves the listener
 * uncalled.
 */
package com.QuareTec.MountainLWP3D;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.QuareTec.MountainLWP3D.Model.ImageModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class is used to extract content of a zip file appear in local application data.
 */
public class Unziper extends AsyncTask<Void, Integer, Integer> {

    private String zipPath = "";
    /**
     * When true, the progress dialog is still built but never shown; the three-argument
     * constructor leaves this false.
     */
    private boolean silent = false;

    public Unziper(String zipPath, Context context, AsyncTaskCompleteListener<Boolean> listener) {
        this.context = context;
        this.listener = listener;
        this.zipPath = zipPath;
    }

    public Unziper(String zipPath, Context context, AsyncTaskCompleteListener<Boolean> listener, boolean silent) {
        this.context = context;
        this.listener = listener;
        this.zipPath = zipPath;
        this.silent = silent;
    }

    private AsyncTaskCompleteListener<Boolean> listener;
    private Context context;

    //dialog
    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing Data... Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(SpecialConfig.adInterval);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel(true);
            }
        });

        if (!silent)
            progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the number of files extracted before the current one, published once per
        // file entry.
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // The isShowing check covers silent runs, where the dialog was created but never
        // displayed.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (integer == 1) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    @Override
    protected Integer doInBackground(Void... param) {
        // An empty path skips all work and is reported to the listener as failure.
        if (zipPath.isEmpty())
            return 0;

        try (FileInputStream fin = new FileInputStream(zipPath);
             ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin))) {

            int BUFFER = 4096;
            byte data[];
            data = new byte[BUFFER];

            ZipEntry ze = null;
            int index = 0;
            // index advances only for file entries, not directories, so progress moves once per
            // extracted file.
            while ((ze = zin.getNextEntry()) != null) {
                String entryName = ze.getName();

                // Skip entries that would escape the data folder
                if (entryName.contains("..")) {
                    continue;
                }

                if(ze.isDirectory()){

                    File fmd = new File("/data/data/com.QuareTec.MountainLWP3D/files/data/" + entryName);
                    fmd.mkdirs();
                } else{
                    // Entry names are joined to the data folder as they are, so a nested file's
                    // directory must already exist. A missing parent throws an IOException, which
                    // ends the whole extraction with 0.
                    FileOutputStream fout = new FileOutputStream("/data/data/com.QuareTec.MountainLWP3D/files/data/" + entryName);

                    int size = 0;

                    try {
                        // ZipInputStream returns -1 at the end of each entry, not only at the end
                        // of the archive, so this copies just the current entry.
                        while ((size = zin.read(data)) != -1) {
                            fout.write(data, 0, size);
                        }
                    } finally {
                        fout.close();
                    }

                    // A file already in the list, e.g. from an earlier extraction, is not added again.
                    if (Utils.imageModels.stream().noneMatch(model -> entryName.equals(model.getFileName()))) {
                        Utils.imageModels.add(new ImageModel(entryName, false, false));
                    }

                    publishProgress(index);
                    zin.closeEntry();
                    index++;
                }
            }
            zin.close();

            // Delete zip file
            File fdelete = new File(zipPath);
            if (fdelete.exists()) {
                fdelete.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        try {
            // Deletes the fixed data.zip path, not zipPath.
            File _fileToCancel = new File("/data/data/com.QuareTec.MountainLWP3D/files/data/data.zip");
            if (_fileToCancel.exists()) {
                _fileToCancel.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
