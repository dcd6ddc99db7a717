package com.QuareTec.MountainLWP3D.APKInstaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * Hands the downloaded .apk named by the extra "urlPath" to the system's package installer, as a
 * content URI of ApkFileProvider that the installer is granted to read.
 */
public class ApkInstallerActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        File apk = new File( getIntent().getStringExtra( "urlPath" ) );
        Intent install = new Intent( Intent.ACTION_VIEW );
        install.setDataAndType( ApkFileProvider.getUri( apk ), "application/vnd.android.package-archive" );
        install.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION );
        startActivity( install );
        finish();
    }
}
