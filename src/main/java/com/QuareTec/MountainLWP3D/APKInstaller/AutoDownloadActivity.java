/*
 * Shows a splash image and the app name while an APK downloads from Utils.downloadUrl to
 * Utils.appFilesApkDir + Utils.apkFileName, then hands that file path to ApkInstallerActivity.
 * onCreate does the whole job in one pass. It binds the views, starts the Glide image load,
 * deletes any file already at the target path, and starts a FileDownloader task whose listener
 * updates the percentage text and bar as bytes arrive. Only the progress, completed and error
 * callbacks react, and the rest are empty. The live instance is kept in the static currentActivity
 * for other code to reach.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class AutoDownloadActivity extends Activity {

    TextView progressTextView, appNameView;
    ProgressBar progressBar;
    LinearLayout loadingSplashLayout;

    /**
     * Holds the instance most recently created, and onDestroy clears it only while it still points
     * at that same instance.
     */
    public static Activity currentActivity;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        currentActivity = this;

        setContentView( R.layout.auto_download_activity );

        progressTextView = (TextView) findViewById( R.id.tv_downloading_dialog_progresstext );
        appNameView = (TextView) findViewById( R.id.tv_app_name );
        appNameView.setText( Utils.appName );
        ImageView splashImageView = (ImageView) findViewById( R.id.imgview_dowloading_dialog_splash );
        progressBar = (ProgressBar) findViewById( R.id.probar_downloading_dialog_progressbar );
        // Progress is set as a whole percentage, so the bar's range is 0 to 100.
        progressBar.setMax( 100 );

        loadingSplashLayout = (LinearLayout) findViewById( R.id.dowloading_splash_loading );
        // The listener only hides the loading overlay, and both callbacks return false so Glide
        // still puts the image into splashImageView itself; on a failed load the overlay stays
        // visible.
        Glide.with( this ).load( Utils.imageUrl )
             .listener( new RequestListener< String, GlideDrawable >() {
                 @Override
                 public boolean onResourceReady( GlideDrawable resource, String model, Target< GlideDrawable > target,
                                                 boolean isFromMemoryCache, boolean isFirstResource ) {
                     loadingSplashLayout.setVisibility( View.GONE );
                     return false;
                 }

                 @Override
                 public boolean onException( Exception e, String model, Target< GlideDrawable > target, boolean isFirstResource ) {
                     return false;
                 }
             } ).into( splashImageView );
        Utils.log( "Image url " + Utils.imageUrl );


        // The path is built by plain concatenation, so appFilesApkDir must end with its own
        // separator; the same string is used again for setPath and for the extra passed on
        // completion.
        File file = new File( Utils.appFilesApkDir + Utils.apkFileName );
        // Removes any file left at the target path before the new download writes there, so the
        // path handed on in completed belongs to this run.
        if (file.exists()) {
            file.delete();
        }

        // setup must run before getImpl so the downloader has a context to work with.
        FileDownloader.setup( this );
        FileDownloader.getImpl().create( Utils.downloadUrl )
                                                    .setPath( Utils.appFilesApkDir + Utils.apkFileName ).setListener
                        ( new FileDownloadListener() {
                            @Override
                            protected void started( BaseDownloadTask task ) {

                            }

                            @Override
                            protected void progress( BaseDownloadTask task, int soFarBytes, int totalBytes ) {
                                Utils.log( "Downloading " + soFarBytes );
                                Utils.log( "Downloading " + totalBytes );
                                // Without a known total there is no percentage to show.
                                if (totalBytes > 0) {
                                    // The multiply is done in float so large byte counts cannot
                                    // overflow int; for example 512 of 2048 bytes gives 51200 /
                                    // 2048 = 25, shown as 25% and set on the bar.
                                    progressTextView.setText( (int) (soFarBytes * 100f / totalBytes) + "%" );
                                    progressBar.setProgress( (int) (soFarBytes * 100f / totalBytes) );
                                }
                            }

                            @Override
                            protected void paused( BaseDownloadTask task, int soFarBytes, int totalBytes ) {

                            }

                            @Override
                            protected void completed( BaseDownloadTask task ) {
                                Utils.log( "Downloaded" );

                                // On success the installer screen is started with the downloaded
                                // file's path, and this activity is not finished here.
                                Intent openMyOtherApp = new Intent( AutoDownloadActivity.this,
                                                                    ApkInstallerActivity.class );
                                // NO_HISTORY keeps the started screen out of the back stack once
                                // the user leaves it; both flags are added to whatever flags the
                                // intent already has.
                                openMyOtherApp.setFlags( openMyOtherApp.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK );
                                // The receiving activity must read the path under the same urlPath
                                // key.
                                openMyOtherApp.putExtra( "urlPath", Utils.appFilesApkDir + Utils.apkFileName );
                                startActivity( openMyOtherApp );
                            }

                            @Override
                            protected void error( BaseDownloadTask task, Throwable e ) {
                                // On failure only the text changes: the bar keeps its last value
                                // and no retry is started here.
                                progressTextView.setText( "Download failed" );
                            }

                            @Override
                            protected void blockComplete( BaseDownloadTask task ) {

                            }

                            @Override
                            protected void pending( BaseDownloadTask task, int etotalOffset, int etotalLength ) {

                            }

                            @Override
                            protected void connected( BaseDownloadTask task, String etag, boolean fromBeginning,
                                                      int etotalOffset, int etotalLength ) {

                            }

                            @Override
                            protected void retry( BaseDownloadTask task, Throwable e, int retryingTimes,
                                                  int soFarBytes ) {

                            }

                            @Override
                            protected void warn( BaseDownloadTask task ) {

                            }
                        } ).start();
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older instance that is being destroyed from clearing a reference that
        // a newer instance has already set.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

    }
}
