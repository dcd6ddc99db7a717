package com.QuareTec.MountainLWP3D.Model;

/**
 * An ad slot in the image list.
 */
public class AdsModel extends ImageModel {
    public AdsModel(String fileName, boolean selected, boolean locked) {
        super(fileName, selected, locked);
    }
}
