// Stand-in for Firebase Remote Config (the SDK is not served here): values come from the defaults
// XML resource given to setDefaults(int) (<defaultsMap><entry><key/><value/></entry>...). There is no server:
// a fetch ends unsuccessfully, so activating changes nothing.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /**
     * Unlike Firebase, which throws IllegalStateException when no FirebaseApp is initialized, this
     * stub makes the instance anyway; that error comes later, from setDefaults(int).
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    // setConfigSettings(FirebaseRemoteConfigSettings): with no server, no setting changes anything.
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    // setDefaults(int): reads the defaults from an XML resource.
    public synchronized void setDefaults(int xmlResId) {
        XmlResourceParser parser = FirebaseApp.getApplicationContext().getResources().getXml(xmlResId);
        Map<String, String> read = new HashMap<>();
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            read.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        } finally {
            parser.close();
        }
        values.clear();
        values.putAll(read);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    /**
     * The cache expiration is ignored, and the returned task has already failed with an
     * IOException, so only failure listeners run; Firebase asks its server instead and can
     * succeed.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.d("FirebaseRemoteConfig", "no remote config server here; fetch fails");
        FetchTask task = new FetchTask();
        task.fail(new IOException("The remote config server cannot be reached"));
        return task;
    }

    // activateFetched(): makes fetched values active; nothing is ever fetched, so it returns false.
    public boolean activateFetched() {
        return false;
    }

    private static final class FetchTask extends Task<Void> {
        void fail(Exception e) {
            finish(null, e);
        }
    }
}
