/*
 * Tests for MainActivity's launch and buttons. The class also supplies helpers that other test
 * classes call: network, idle, click, startMain and shown. setUp resets the Utils statics the
 * tests depend on, marks Splash as shown and goes offline. tearDown clears owned purchases and
 * deletes any images a test created. launch() plays a cold start: MainActivity, created with
 * splashShown false, starts Splash for a result, Splash closes after its delay, and the result is
 * handed back before MainActivity is used.
 */
package com.QuareTec.MountainLWP3D;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.QuareTec.IapUtility.IabHelper;
import com.google.ads.consent.ConsentStatus;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.IOException;
import java.net.*;
import java.net.Proxy;
import java.time.Duration;
import java.util.*;

/** The main screen: the launch through Splash, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The toast text expected whenever a button needs the network and there is none.
     */
    static final String NO_NET = "No internet connection";
    /**
     * Files made by the download test; they are held here so tearDown removes them even when an
     * assertion fails.
     */
    private final File[] images = new File[10];

    @Before
    public void setUp() {
        // Utils keeps these as statics, so each test sets the values it relies on rather than
        // inheriting what an earlier test left.
        Utils.splashShown = true;
        Utils.adsRemoved = false;
        Utils.consentStatus = ConsentStatus.UNKNOWN;
        Utils.showBannerInMain = true;
        Utils.bannerInMainCount = 0;
        network(false);
    }

    @After
    public void tearDown() {
        // Called with no ids, after one test marks the one-time item as owned.
        IabHelper.setOwnedForTest();
        // Entries stay null in tests that create no files.
        for (File f : images) if (f != null) f.delete();
    }

    static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is a null active network; online is a connected Wi-Fi NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; idling lets ButterKnife's debounce take the next one. */
    static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // handler fails here.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The launcher start: MainActivity puts Splash over itself, Splash closes after five seconds. */
    private static MainActivity launch() {
        Utils.splashShown = false;
        // Only create() runs here, so the intent started for Splash can be read before start and
        // resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        Intent toSplash = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
        // MainActivity is brought up to visible after Splash is set up, matching Splash lying over
        // it.
        main.start().postCreate(null).resume().visible();
        // 4900 ms is not enough for Splash to finish, and the remaining 100 ms is, which pins the
        // close to five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // Robolectric does not route the finish back on its own, so RESULT_OK is delivered by
        // hand.
        shadowOf(main.get()).receiveResult(toSplash, Activity.RESULT_OK, null);
        return main.get();
    }

    @Test
    public void launchShowsSplashThenMainScreen() {
        // Each starting value differs from what the launch sets, for example -1 against the limit
        // of 5, so the asserts below prove the launch assigned them.
        Utils.limitBannerInMain = -1;
        Utils.touchModeCopy = 0;
        Utils.promoFileCount = -1;
        MainActivity m = launch();
        assertNotNull(m.findViewById(R.id.layout_goc).getBackground());
        for (int id : new int[]{R.id.btApply, R.id.btSetting, R.id.overplay, R.id.btMore, R.id.btRate,
                R.id.btShareGG, R.id.btShareFace, R.id.btRemoveAds, R.id.change_consent, R.id.adView}) {
            assertEquals(View.VISIBLE, shown(m, id));
        }
        assertEquals(5, Utils.limitBannerInMain);
        assertEquals(1, Utils.touchModeCopy);
        // promoFileCount must equal the number of entries in the data folder at the moment of the
        // check.
        assertEquals(new File(Utils.DATA_DIR).list().length, Utils.promoFileCount);
        assertNotNull(Utils.querySettings(m));
    }

    @Test
    public void splashDownloadsDataOnlyWithFewerThanTenImages() throws Exception {
        // Online, the archive is downloaded only while fewer than ten images are there. Connections
        // go to a closed local port: no outside host is contacted.
        int closed;
        // Binding port 0 and then closing the socket leaves a port number that nothing listens on,
        // so connections through the proxy fail quickly.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        List<URI> asked = Collections.synchronizedList(new ArrayList<>());
        ProxySelector old = ProxySelector.getDefault();
        // Every URI the code opens goes through this selector, which records it and routes it to
        // the closed port.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            network(true);
            // With ten images in place, the first Splash start should request nothing; deleting
            // one leaves nine, so the second start should download.
            for (int i = 0; i < 10; i++) {
                images[i] = new File(Utils.DATA_DIR, "main-test-" + i + ".png");
                assertTrue(images[i].createNewFile());
            }
            Robolectric.buildActivity(Splash.class).setup();
            images[0].delete();
            Robolectric.buildActivity(Splash.class).setup();
            // Waits up to 20 seconds for each thread named FileDownloader, so the request is
            // recorded before the old selector is restored.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("FileDownloader")) t.join(20000);
            }
        } finally {
            ProxySelector.setDefault(old);
        }
        // Exactly one request across both starts, made to the Firebase Storage host for a path
        // ending in data.zip.
        assertEquals(1, asked.size());
        assertEquals("firebasestorage.googleapis.com", asked.get(0).getHost());
        assertTrue(asked.get(0).getPath().endsWith("data.zip"));
    }

    @Test
    public void applyStartsLiveWallpaperChooser() {
        MainActivity m = startMain();
        click(m, R.id.btApply);
        assertEquals("Choose Mountain 3D Live Wallpaper", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.getAction());
        // The extra names the app's own WallpaperService as the wallpaper to preselect.
        assertEquals(new ComponentName(m, WallpaperService.class), chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void rateFourOrMoreOpensStoreFewerSaysDone() {
        MainActivity m = startMain();
        click(m, R.id.btRate);
        Dialog d = ShadowDialog.getLatestDialog();
        RatingBar stars = d.findViewById(R.id.dialog_ratingbar);
        assertEquals(5, stars.getNumStars());
        assertEquals("Mountain 3D Live Wallpaper", ((TextView) d.findViewById(R.id.rank_dialog_text1)).getText());
        // A rating of 4 opens the store page; a rating of 3 below shows "Done" and starts nothing.
        stars.setRating(4);
        d.findViewById(R.id.rank_dialog_button).performClick();
        assertFalse(d.isShowing());
        assertEquals("market://details?id=com.QuareTec.MountainLWP3D", shadowOf(m).getNextStartedActivity().getDataString());

        click(m, R.id.btRate);
        d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.dialog_ratingbar)).setRating(3);
        d.findViewById(R.id.rank_dialog_button).performClick();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void shareSendsStoreLinkOnlyOnline() {
        MainActivity m = startMain();
        click(m, R.id.btShareGG);
        click(m, R.id.btShareFace);
        // Offline, each tap shows its own toast, two in all, and no activity starts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());

        network(true);
        String store = "https://play.google.com/store/apps/details?id=com.QuareTec.MountainLWP3D";
        click(m, R.id.btShareGG);
        Intent plus = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        // The first button sends ACTION_SEND with a description followed by the store link.
        assertEquals("A live wallpaper of mountains, stars and butterflies. " + store,
                plus.getStringExtra(Intent.EXTRA_TEXT));
        click(m, R.id.btShareFace);
        // The second button starts an intent that carries the send intent in EXTRA_INTENT, as a
        // chooser does; its text is the link followed by a hashtag.
        Intent face = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store + " #Mountain3DLiveWallpaper", face.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void removeAdsFailsUnpaidAndOwnedItemRestartsWithoutAds() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        click(m, R.id.btRemoveAds);
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        network(true);
        click(m, R.id.btRemoveAds);
        // Online, a purchase that does not complete leaves the ads and the button in place.
        assertFalse(Utils.adsRemoved);
        assertEquals(View.VISIBLE, shown(m, R.id.adView));
        assertEquals(View.VISIBLE, shown(m, R.id.btRemoveAds));

        // With the one-time item owned, cycling the activity through pause, stop and restart makes
        // MainActivity finish and start a new instance, which comes up without the banner or the
        // remove-ads button.
        IabHelper.setOwnedForTest("com.quaretec.onetime");
        c.pause().stop().restart().start().resume();
        idle();
        assertTrue(m.isFinishing());
        MainActivity m2 = Robolectric.buildActivity(MainActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, shown(m2, R.id.adView));
        assertEquals(View.GONE, shown(m2, R.id.btRemoveAds));
    }

    @Test
    public void changeConsentAdFreeBuysOtherChoiceStartsAds() {
        MainActivity m = startMain();
        // No AdView log exists yet, so the single entry checked at the end comes from the consent
        // choice.
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
        click(m, R.id.change_consent);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is the paid ad-free choice; offline it ends at the no-network toast.
        assertEquals("Ad-free (paid)", shadowOf(form).getItems()[2].toString());
        shadowOf(form).clickOnItem(2);
        idle();
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast()); // the purchase asks for a network

        click(m, R.id.change_consent);
        // Item 1 sets the consent to NON_PERSONALIZED.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, Utils.consentStatus);
        List<ShadowLog.LogItem> banner = ShadowLog.getLogsForTag("AdView");
        assertEquals(1, banner.size());
        // npa=1 is the ad request flag for non-personalized ads, so the banner loaded with the new
        // consent.
        assertTrue(banner.get(0).msg.contains("npa=1"));
    }
}
