/*
 * Tests for the more-apps list, reached from the main screen. open() starts MainActivity offline
 * and taps the more button. It checks that the started intent names GetMoreApp, then switches to
 * the requested network state and builds GetMoreApp from that intent. titles and badge read each
 * row's title text and the visibility of its hot badge. setUp marks Splash as already shown and
 * seeds Utils.hotApps with one package, as a previous online visit would have left it.
 */
package com.QuareTec.MountainLWP3D;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** The more-apps list opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GetMoreAppTest {
    private static final List<String> BUNDLED = List.of("Forest Live Wallpaper", "Ocean Live Wallpaper",
            "Desert Live Wallpaper", "More Apps");

    @Before
    public void setUp() {
        // With splashShown true, MainActivity opens straight onto its own screen; launch() in
        // MainActivityTest sets it false to get Splash.
        Utils.splashShown = true;
        // The hot list a previous online visit left (remote config's list_hot).
        Utils.hotApps = "com.example.oceanlwp";
    }

    private static ListView open(boolean online) {
        // The main screen is always started offline, so only GetMoreApp sees the state passed in.
        MainActivityTest.network(false);
        MainActivity main = MainActivityTest.startMain();
        MainActivityTest.click(main, R.id.btMore);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(GetMoreApp.class.getName(), more.getComponent().getClassName());
        MainActivityTest.network(online);
        ListView list = Robolectric.buildActivity(GetMoreApp.class, more).setup().get().findViewById(R.id.listView1);
        // populateItems lays the adapter's rows out as children; without it getChildCount stays at
        // zero and the row helpers find nothing.
        shadowOf(list).populateItems();
        return list;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
        }
        return titles;
    }

    private static int badge(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.imageViewhot).getVisibility();
    }

    @Test
    public void offlineListsBundledAppsBadgesHotAndOpensStore() {
        ListView list = open(false);
        assertEquals(BUNDLED, titles(list)); // the app itself is left out
        assertEquals(View.INVISIBLE, badge(list, 0));
        // Row 1's badge shows while row 0's stays invisible, in line with the single package
        // seeded into the hot list.
        assertEquals(View.VISIBLE, badge(list, 1));
        list.getChildAt(2).findViewById(R.id.imageView1).performClick();
        // The store intent is read from the application's shadow, not the activity's, because the
        // row's click starts it from there.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.desertlwp", store.getDataString());
    }

    @Test
    public void onlineEmptyRemoteListFallsBackToBundled() {
        ListView list = open(true);
        assertEquals(BUNDLED, titles(list));
        assertEquals("", Utils.hotApps); // remote config's empty hot list replaces the old one
        // With the hot list now empty, the row that had a badge offline loses it.
        assertEquals(View.INVISIBLE, badge(list, 1));
    }
}
