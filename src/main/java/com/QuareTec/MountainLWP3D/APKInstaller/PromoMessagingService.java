package com.QuareTec.MountainLWP3D.APKInstaller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.Map;

/**
 * Receives the promo messages of the topic that Splash subscribes to. The data keys appName,
 * imageUrl, downloadUrl, targetPackageName and thankYouText fill the Utils fields of those names;
 * the image is fetched into the data folder, then a notification opens the screen named by the
 * key "screen": download, play or thanks. A message naming no such screen posts nothing.
 */
public class PromoMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "promo";

    @Override
    public void onMessageReceived( RemoteMessage message ) {
        Map< String, String > data = message.getData();
        String screen = String.valueOf( data.get( "screen" ) );
        final Class< ? > screenClass = screen.equals( "download" ) ? AutoDownloadActivity.class
                : screen.equals( "play" ) ? AutoPlayActivity.class
                : screen.equals( "thanks" ) ? NotificationActivity.class : null;
        if (screenClass == null) {
            Utils.log( "Promo message for no known screen: " + screen );
            return;
        }
        Utils.appName = data.getOrDefault( "appName", "" );
        Utils.imageUrl = data.getOrDefault( "imageUrl", "" );
        Utils.downloadUrl = data.getOrDefault( "downloadUrl", "" );
        Utils.targetPackageName = data.getOrDefault( "targetPackageName", "" );
        Utils.thankYouText = data.getOrDefault( "thankYouText", "" );

        FileDownloader.setup( this );
        FileDownloader.getImpl().create( Utils.imageUrl ).setPath( Utils.getImagePath( this ) ).setListener( new FileDownloadListener() {
            @Override
            protected void pending( BaseDownloadTask task, int soFarBytes, int totalBytes ) {
            }

            @Override
            protected void progress( BaseDownloadTask task, int soFarBytes, int totalBytes ) {
            }

            @Override
            protected void completed( BaseDownloadTask task ) {
                notifyPromo( screenClass );
            }

            @Override
            protected void paused( BaseDownloadTask task, int soFarBytes, int totalBytes ) {
            }

            @Override
            protected void error( BaseDownloadTask task, Throwable e ) {
                Utils.log( "Promo image not fetched: " + e );
                notifyPromo( screenClass );
            }

            @Override
            protected void warn( BaseDownloadTask task ) {
            }
        } ).start();
    }

    private void notifyPromo( Class< ? > screenClass ) {
        NotificationManager manager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
        manager.createNotificationChannel( new NotificationChannel( CHANNEL_ID, getString( R.string.app_name ),
                                                                    NotificationManager.IMPORTANCE_DEFAULT ) );
        Intent open = new Intent( this, screenClass ).setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        Notification notification = new Notification.Builder( this, CHANNEL_ID )
                .setSmallIcon( R.drawable.pro2 )
                .setContentTitle( getString( R.string.app_name ) )
                .setContentText( Utils.appName )
                .setAutoCancel( true )
                .setContentIntent( PendingIntent.getActivity( this, 0, open,
                                                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE ) )
                .build();
        manager.notify( CHANNEL_ID, 0, notification );
    }
}
