package com.QuareTec.MountainLWP3D.APKInstaller;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.QuareTec.MountainLWP3D.Utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the system installer read a downloaded .apk: content://AUTHORITY/NAME opens the file NAME
 * of the app's apk folder for reading. Not exported; read access is granted per URI.
 */
public class ApkFileProvider extends ContentProvider {

    public static final String AUTHORITY = "com.QuareTec.MountainLWP3D.apkfiles";

    public static Uri getUri( File apk ) {
        return new Uri.Builder().scheme( "content" ).authority( AUTHORITY ).appendPath( apk.getName() ).build();
    }

    @Override
    public ParcelFileDescriptor openFile( Uri uri, String mode ) throws FileNotFoundException {
        File apk = new File( Utils.appFilesApkDir, uri.getLastPathSegment() );
        return ParcelFileDescriptor.open( apk, ParcelFileDescriptor.MODE_READ_ONLY );
    }

    @Override
    public String getType( Uri uri ) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ) {
        return null;
    }

    @Override
    public Uri insert( Uri uri, ContentValues values ) {
        return null;
    }

    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs ) {
        return 0;
    }

    @Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs ) {
        return 0;
    }
}
