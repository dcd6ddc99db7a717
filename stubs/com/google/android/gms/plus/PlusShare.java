// Stand-in for Google+ PlusShare (the service is gone and not served here): the builder makes a
// plain ACTION_SEND intent from the text, type, attached stream and link it is given.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    private PlusShare() {
    }

    public static class Builder {
        private CharSequence text;
        private String type;
        private Uri stream;
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        // setType(String): the MIME type of what is shared.
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        // addStream(Uri): a media file (stream) to attach.
        public Builder addStream(Uri stream) {
            // A second stream replaces the first, unlike Google+'s builder, which attaches
            // several.
            this.stream = stream;
            return this;
        }

        // setContentUrl(Uri): the link to share.
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String body = text == null ? "" : text.toString();
            if (contentUrl != null) {
                body = body.isEmpty() ? contentUrl.toString() : body + " " + contentUrl;
            }
            intent.putExtra(Intent.EXTRA_TEXT, body);
            if (stream != null) {
                intent.putExtra(Intent.EXTRA_STREAM, stream);
            }
            intent.setType(type != null ? type : (stream != null ? "*/*" : "text/plain"));
            return intent;
        }
    }
}
