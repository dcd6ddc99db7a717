package com.QuareTec.MountainLWP3D.Model;

/**
 * One entry of the more-apps list.
 */
public class PromoModel {
    private final String title;
    private final String imageKey;
    private final String appId;

    public PromoModel(String title, String imageKey, String appId) {
        this.title = title;
        this.imageKey = imageKey;
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getAppId() {
        return appId;
    }
}
