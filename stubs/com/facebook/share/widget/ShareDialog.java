// Stand-in for the Facebook SDK's ShareDialog (the SDK is not served here): sharing goes through
// Android's own share chooser (ACTION_SEND of the content's link and hashtag).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    // show(content): opens the share chooser for the content.
    public void show(ShareLinkContent content) {
        StringBuilder text = new StringBuilder();
        if (content.getContentUrl() != null) {
            text.append(content.getContentUrl());
        }
        if (content.getShareHashtag() != null && content.getShareHashtag().getHashtag() != null) {
            text.append(text.length() > 0 ? " " : "").append(content.getShareHashtag().getHashtag());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
