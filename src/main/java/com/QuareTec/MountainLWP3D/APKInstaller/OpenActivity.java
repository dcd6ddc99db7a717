/*
 * Launches the app named by Utils.targetPackageName and closes at once, so it never shows a screen
 * of its own.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.QuareTec.MountainLWP3D.Utils;

public class OpenActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        launchTargetApp();
    }

    private void launchTargetApp() {
        Intent intent = createLaunchIntent( OpenActivity.this, Utils.targetPackageName );
        // A package without a launcher activity has no intent, and nothing is started.
        if (intent != null) {
            startActivity( intent );
        }
        // Called whether or not a launch happened, so this activity always ends.
        finish();
    }

    public Intent createLaunchIntent( Context context, String packageName ) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage( packageName );
        if (intent == null) {
            return null;
        }
        // CLEAR_TASK together with NEW_TASK clears any existing task of the target app, so it
        // starts fresh at its launch screen; setFlags replaces the flags the launch intent came
        // with rather than adding to them.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                                 Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                 Intent.FLAG_ACTIVITY_CLEAR_TASK );
        return intent;
    }

}
