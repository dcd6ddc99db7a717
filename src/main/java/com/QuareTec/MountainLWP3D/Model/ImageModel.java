package com.QuareTec.MountainLWP3D.Model;

import android.net.Uri;

import com.QuareTec.MountainLWP3D.Utils;

import java.io.File;

/**
 * One image of the chooser's list: a file of the data folder, or the bundled image of the same
 * name under assets/picture/.
 */
public class ImageModel {
    private final String fileName;
    private final boolean selected;
    private final boolean locked;

    public ImageModel(String fileName, boolean selected, boolean locked) {
        this.fileName = fileName;
        this.selected = selected;
        this.locked = locked;
    }

    public String getFileName() {
        return fileName;
    }

    public Uri getFileUri() {
        return Uri.fromFile(new File(Utils.DATA_DIR + fileName));
    }

    public String getAssetUrl() {
        return "file:///android_asset/picture/" + fileName;
    }
}
