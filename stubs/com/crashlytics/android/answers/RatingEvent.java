// Stand-in for Crashlytics Answers' RatingEvent (the SDK is not served here): a rating given.
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent {

    public RatingEvent putRating(int rating) {
        attributes.put("rating", rating);
        return this;
    }

    // putContentName(String): the name of what was rated.
    public RatingEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }
}
