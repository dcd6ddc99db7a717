// Stand-in for Crashlytics Answers' CustomEvent (the SDK is not served here): an event by name.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {

    public CustomEvent(String eventName) {
        attributes.put("name", eventName);
    }
}
