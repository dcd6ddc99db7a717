// Stand-in for Crashlytics Answers' ShareEvent (the SDK is not served here): a share made.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent {

    // a(String): the way it was shared (e.g. "Google plus").
    public ShareEvent a(String method) {
        attributes.put("method", method);
        return this;
    }

    // b(String): the id of the shared content.
    public ShareEvent b(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }

    // c(String): the name of the shared content.
    public ShareEvent c(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    // d(String): the type of the shared content.
    public ShareEvent d(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }
}
