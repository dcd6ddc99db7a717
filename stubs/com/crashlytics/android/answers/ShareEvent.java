// Stand-in for Crashlytics Answers' ShareEvent (the SDK is not served here): a share made.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent {

    // putMethod(String): the way it was shared (e.g. "Google plus").
    public ShareEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    // putContentId(String): the id of the shared content.
    public ShareEvent putContentId(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }

    // putContentName(String): the name of the shared content.
    public ShareEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    // putContentType(String): the type of the shared content.
    public ShareEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }
}
