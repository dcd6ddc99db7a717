/*
 * Robolectric tests for Imagerchooser, the image list opened from settings and from the
 * lock-screen settings. Each test starts with an empty data folder and shouldCheckOnlineData set.
 * openChooserFromSettings runs Splash offline, switches the network as asked, opens settings, taps
 * the choose button and builds the chooser from the intent that tap started. storeDataZip writes a
 * three-entry archive under a temporary folder and points the firebase.storage.dir property at it,
 * so downloads read it from disk. waitFor polls the main looper because loading and downloading
 * post their results back there.
 */
package com.QuareTec.MountainLWP3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.QuareTec.MountainLWP3D.Entity.SettingInfo;
import com.QuareTec.MountainLWP3D.lockScreen.MainlsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The image chooser: its list, the choice, OK, and the data update from the storage folder. */
@RunWith(RobolectricTestRunner.class)
public class ImagerchooserTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so one test's
     * archive never reaches another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void startState() {
        // The same cleanup runs before and after, so a test does not see images left in
        // Utils.DATA_DIR by an earlier run.
        emptyDataFolder();
        Utils.shouldCheckOnlineData = true;
    }

    @After
    public void emptyDataFolder() {
        // Idling first lets pending main-thread work finish before the files are removed.
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = new File(Utils.DATA_DIR).listFiles();
        // listFiles returns null when the folder does not exist; then there is nothing to delete.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is a null active network; online is a connected Wi-Fi NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until cond holds (background tasks post their results there). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep, about ten seconds, before the final check fails
        // with "timed out". The sleep gives background threads time, and the idle runs what they
        // posted.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle so that work posted during the final round also runs before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** The app's start offline (Splash loads the remote-config defaults), then settings' chooser. */
    private Imagerchooser openChooserFromSettings(boolean online) {
        // Splash runs while offline; the network is switched only afterwards, so it is the chooser
        // that sees the requested state.
        setNetwork(false);
        Robolectric.buildActivity(Splash.class).setup();
        setNetwork(online);
        settinger settings = Robolectric.buildActivity(settinger.class).setup().get();
        settings.findViewById(R.id.button_choose).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(Imagerchooser.class, intent).setup().get();
    }

    private static RecyclerView list(Imagerchooser chooser) {
        return chooser.findViewById(R.id.card_recycler_view);
    }

    private static RadioButton radio(Imagerchooser chooser, int row) {
        return list(chooser).getChildAt(row).findViewById(R.id.radioButtonChooseNew);
    }

    /** The list has n rows and each shows its picture. */
    static boolean showsPictures(RecyclerView list, int n) {
        // A row count other than n fails at once, before any row is inspected.
        if (list.getChildCount() != n) return false;
        for (int i = 0; i < n; i++) {
            // A row whose ImageView has no drawable yet counts as not loaded.
            if (((ImageView) list.getChildAt(i).findViewById(R.id.img_android)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private void storeDataZip() throws Exception {
        // The archive sits at this relative path under the temporary root; the property set at the
        // end points the download at that root.
        File zip = new File(storage.getRoot(), "wallpaper-data.example/com.QuareTec.MountainLWP3D/data.zip");
        zip.getParentFile().mkdirs();
        // All three entries get the same bytes, read from the bundled asset p2.
        byte[] png = Files.readAllBytes(Paths.get("src/main/assets/picture/p2"));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"n1.jpg", "n2.jpg", "n3.jpg"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(png);
                out.closeEntry();
            }
        }
        // The property is set only after the archive stream is closed and complete.
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
    }

    @Test
    public void chooseOneImageAndOkSavesIt_updateDialogDownloadsNewImages() throws Exception {
        storeDataZip();
        Imagerchooser chooser = openChooserFromSettings(true);
        // Waits for two things: an alert dialog that is not the progress dialog, which is the
        // update offer, and five rows with pictures while the data folder is still empty.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && showsPictures(list(chooser), 5));

        radio(chooser, 0).performClick();
        radio(chooser, 2).performClick();
        // Choosing a row unchecks the one chosen before it.
        assertFalse(radio(chooser, 0).isChecked());
        assertTrue(radio(chooser, 2).isChecked());
        assertEquals("p3", Utils.currentPromoName);

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update New Data Avaiable", shadowOf(update).getTitle().toString());
        // Accepting the update offer starts the download; afterwards the list holds the three
        // archive entries in place of the five rows.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> showsPictures(list(chooser), 3));
        assertTrue(new File(Utils.DATA_DIR, "n2.jpg").isFile());

        radio(chooser, 1).performClick();
        chooser.findViewById(R.id.bt_ok).performClick();
        assertTrue(chooser.isFinishing());
        // OK saves row 1's file, n2.jpg, as the current image; it is read back from the stored
        // settings.
        assertEquals("n2.jpg", Utils.querySettings(chooser).getCurrentImage());
    }

    @Test
    public void downloadButtonToastsWithoutNetworkAndDownloadsWithIt() throws Exception {
        storeDataZip();
        Imagerchooser chooser = openChooserFromSettings(false);
        waitFor(() -> showsPictures(list(chooser), 5));

        chooser.findViewById(R.id.bt_download).performClick();
        // Offline, the download button shows the noConnection toast.
        assertEquals(chooser.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());

        setNetwork(true);
        // The idle lets pending main-thread work settle before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.bt_download).performClick();
        // After the download, the three archive entries replace the five rows.
        waitFor(() -> showsPictures(list(chooser), 3));
        assertTrue(new File(Utils.DATA_DIR, "n1.jpg").isFile());
    }

    @Test
    public void listsDataFolderImagesWithoutUpdateOffer_settingsPickWallpaper_lockScreenPickLockImage()
            throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/assets/picture/p4"));
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            // Three copies of asset p4 go straight into the data folder before the chooser opens.
            Files.write(Paths.get(Utils.DATA_DIR, name), png);
        }
        Imagerchooser chooser = openChooserFromSettings(true);
        // Waits until the three files show and every dialog that was shown has closed.
        waitFor(() -> showsPictures(list(chooser), 3) && ShadowDialog.getShownDialogs().stream()
                .noneMatch(Dialog::isShowing));
        // Three local images and the remote count 0: no update is offered.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // Row 1 here is b.jpg, which OK saves as the wallpaper image.
        radio(chooser, 1).performClick();
        chooser.findViewById(R.id.bt_ok).performClick();

        MainlsActivity lockSettings = Robolectric.buildActivity(MainlsActivity.class).setup().get();
        // The lock-screen button opens the same Imagerchooser class; its OK stores the pick in the
        // lock-screen image field instead.
        lockSettings.findViewById(R.id.Button_st_lss).performClick();
        Imagerchooser lockChooser = Robolectric.buildActivity(Imagerchooser.class,
                shadowOf(lockSettings).getNextStartedActivity()).setup().get();
        waitFor(() -> showsPictures(list(lockChooser), 3));
        radio(lockChooser, 2).performClick();
        lockChooser.findViewById(R.id.bt_ok).performClick();

        // Reading the row back shows both picks kept apart: b.jpg as the wallpaper image and c.jpg
        // as the lock-screen image.
        SettingInfo saved = Utils.querySettings(lockChooser);
        assertEquals("b.jpg", saved.getCurrentImage());
        assertEquals("c.jpg", saved.getCurrentLocScreenImage());
    }
}
