/*
 * Shows a thank-you text and a locally stored notification image. Tapping the image opens this app
 * itself through OpenActivity and logs an Answers event.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.File;

public class NotificationActivity extends Activity implements View.OnClickListener {

    ImageView splashImageView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.notification_activity );

        TextView thankYouView = (TextView) findViewById( R.id.tv_thank_you );
        thankYouView.setText( Utils.thankYouText );
        splashImageView = (ImageView) findViewById( R.id.imgview_dowloading_dialog_splash );
        Utils.log( Utils.getImagePath( this ) );
        // The image is read from a fixed path in this app's private files/data folder, with the
        // file name supplied by Utils.getNotificationImageName; the getImagePath result above is
        // only logged.
        String imgPath = "/data/data/com.QuareTec.MountainLWP3D/files/data/" + Utils.getNotificationImageName( this );
        Uri thumbImageUri = Uri.fromFile( new File( imgPath ) );
        Glide.with( this ).load( thumbImageUri ).into( splashImageView );
        splashImageView.setOnClickListener( this );
    }

    @Override
    public void onClick( View v ) {
        if (v.getId() == R.id.imgview_dowloading_dialog_splash) {
            Intent openMyOtherApp = new Intent( this, OpenActivity.class );
            // Sets the shared static target before starting OpenActivity, which reads it when it
            // runs, so this assignment must come first; it also changes the target that any later
            // screen sees.
            Utils.targetPackageName = "com.QuareTec.MountainLWP3D";
            openMyOtherApp.setFlags( openMyOtherApp.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity( openMyOtherApp );
            Answers.getInstance().logCustom( new CustomEvent( "Open " + Utils.targetPackageName + " from com.QuareTec" +
                    ".MountainLWP3D" ) );
        }
    }
}
