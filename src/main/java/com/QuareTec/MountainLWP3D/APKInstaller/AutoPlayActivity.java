/*
 * Shows the target app's splash image and name with one button that either opens that app or sends
 * the user to its store page. onCreate checks once whether Utils.targetPackageName is installed,
 * stores the answer in isInstalled, and swaps the button art to the shop drawable when it is not.
 * onClick then branches on that stored flag and logs a matching Answers event. Opening goes
 * through OpenActivity, which reads the same static package name.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class AutoPlayActivity extends Activity implements View.OnClickListener {

    Button playButton;
    TextView appNameView;
    LinearLayout loadingSplashLayout;
    /**
     * Set only in onCreate, so installing or removing the target app while this screen stays open
     * does not change what the button does.
     */
    boolean isInstalled;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, so the
     * exception itself is the not-installed answer; the returned info is not used.
     */
    public static boolean isAppInstalled( Context context, String packageName ) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo( packageName, PackageManager.GET_ACTIVITIES );
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.play_activity );
        ImageView splashImageView = (ImageView) findViewById( R.id.imgview_dowloading_dialog_splash );
        appNameView = (TextView) findViewById( R.id.tv_app_name );
        appNameView.setText( Utils.appName );
        loadingSplashLayout = (LinearLayout) findViewById( R.id.dowloading_splash_loading );
        playButton = (Button) findViewById( R.id.play );

        // The splash loads the same way as on the download screen: the overlay is hidden once the
        // image is ready and stays on failure.
        Glide.with( this ).load( Utils.imageUrl ).listener( new RequestListener< String, GlideDrawable >() {
            @Override
            public boolean onResourceReady( GlideDrawable resource, String model, Target< GlideDrawable > target,
                                            boolean isFromMemoryCache,
                                            boolean isFirstResource ) {
                loadingSplashLayout.setVisibility( View.GONE );
                return false;
            }

            @Override
            public boolean onException( Exception e, String model, Target< GlideDrawable > target, boolean isFirstResource ) {
                return false;
            }
        } ).into( splashImageView );
        Utils.log( "Image url " + Utils.imageUrl );

        playButton.setOnClickListener( this );
        isInstalled = isAppInstalled( this, Utils.targetPackageName );
        if (!isInstalled) {
            // The default button background is kept for the installed case.
            playButton.setBackground( getResources().getDrawable( R.drawable.shop ) );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

    }

    @Override
    public void onClick( View v ) {
        if (v.getId() == R.id.play) {
            if (isInstalled) {
                // The launch is handed to OpenActivity, so the package name is read from
                // Utils.targetPackageName when that activity runs.
                Intent openMyOtherApp = new Intent( this, OpenActivity.class );
                openMyOtherApp.setFlags( openMyOtherApp.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity( openMyOtherApp );
                Answers.getInstance().logCustom( new CustomEvent( "Open " + Utils.targetPackageName + "fromcom.QuareTec.MountainLWP3D" ) );
            }
            else {
                openAppStore();
                Answers.getInstance().logCustom( new CustomEvent( "Go to shop " + Utils.targetPackageName + "fromcom.QuareTec.MountainLWP3D" ) );
            }
        }
    }

    /**
     * Builds both a store-app URI and a web URL for the target package, and tries the store app
     * first.
     */
    private void openAppStore() {
        String my_package_name = Utils.targetPackageName;
        String shareUrl = "http://play.google.com/store/apps/details?id=" + my_package_name;
        String shareUrl2 = "market://details?id=" + my_package_name;
        try {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( shareUrl2 ) ) );
        }
        catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( shareUrl ) ) );
        }

    }
}
