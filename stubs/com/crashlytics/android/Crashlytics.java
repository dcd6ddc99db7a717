// Stand-in for Crashlytics (the SDK is not served here): the crash-reporting kit handed to
// Fabric.with; nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
