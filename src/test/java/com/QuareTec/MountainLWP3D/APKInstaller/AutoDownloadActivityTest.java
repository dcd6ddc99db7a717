/*
 * Runs AutoDownloadActivity against a local JDK HttpServer on a system-chosen port, with the Utils
 * statics set first because the activity reads its promo from them. The success test holds the
 * .apk response at the halfway point on a latch so the 50% state can be asserted. It then releases
 * the rest and follows the handoff to ApkInstallerActivity and its install intent. The failure
 * test answers 404 and checks the status text. tearDown stops the server and deletes the
 * downloaded file after each test.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import static com.QuareTec.MountainLWP3D.APKInstaller.PromoTests.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AutoDownloadActivityTest {

    /**
     * Set by each test; tearDown checks for null so cleanup still works when a test fails before
     * creating it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // apkFileName still holds the value the test set, so this deletes the file the download
        // wrote.
        new File(Utils.appFilesApkDir + Utils.apkFileName).delete();
    }

    @Test
    public void downloadCountsPercentUpAndOpensInstallerForTheFile() throws Exception {
        // Each byte is i cast to byte, so the values wrap: index 256 holds 0 again. Two identical
        // 1000-byte halves are impossible, so a repeated or dropped chunk fails assertArrayEquals.
        byte[] apk = new byte[2000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        CountDownLatch halfSeen = new CountDownLatch(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 8 all-black PNG gives Glide a real image to decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.createContext("/promo.apk", ex -> {
            // The declared length is the full 2000 bytes, but only 1000 are sent before the latch.
            // The activity therefore shows 1000 / 2000 = 50% until the test counts down. The
            // 20-second await keeps this handler from blocking forever if the test fails first.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk, 0, 1000);
                // flush sends the first half to the client now instead of leaving it buffered.
                out.flush();
                halfSeen.await(20, TimeUnit.SECONDS);
                out.write(apk, 1000, 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool()); // the image is served while the .apk waits
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Utils.appName = "Snow Peaks 3D";
        Utils.imageUrl = base + "/promo.png";
        Utils.downloadUrl = base + "/promo.apk";
        Utils.apkFileName = "promo-test.apk";
        // Built after apkFileName is set, so it names the file this download writes.
        String apkPath = Utils.appFilesApkDir + Utils.apkFileName;

        AutoDownloadActivity activity = Robolectric.buildActivity(AutoDownloadActivity.class).setup().get();
        TextView percent = activity.findViewById(R.id.tv_downloading_dialog_progresstext);
        ProgressBar bar = activity.findViewById(R.id.probar_downloading_dialog_progressbar);
        assertEquals("Snow Peaks 3D", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());

        idleUntil(() -> percent.getText().toString().equals("50%"));
        assertEquals(50, bar.getProgress());
        // At 50% no installer may have started; the handoff waits for the whole file.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        halfSeen.countDown();
        // Counting down lets the second half through. The installer start marks the end of the
        // download, after which percent, bar and file must all be complete.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("100%", percent.getText().toString());
        assertEquals(100, bar.getProgress());
        assertArrayEquals(apk, Files.readAllBytes(new File(apkPath).toPath()));

        Intent toInstaller = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApkInstallerActivity.class.getName(), toInstaller.getComponent().getClassName());
        // The installer receives the local file path in the extra urlPath.
        assertEquals(apkPath, toInstaller.getStringExtra("urlPath"));

        // Glide loads the promoted app's image from the same server and hides the loading spinner.
        ImageView image = activity.findViewById(R.id.imgview_dowloading_dialog_splash);
        idleUntil(() -> image.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.dowloading_splash_loading).getVisibility());

        // ApkInstallerActivity turns the path into a content: URI with read permission granted.
        // Reading that URI back through the content resolver must give the same 2000 bytes.
        ApkInstallerActivity installer = Robolectric.buildActivity(ApkInstallerActivity.class, toInstaller).setup().get();
        Intent install = shadowOf(installer).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = installer.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
        assertTrue(installer.isFinishing());
    }

    @Test
    public void failedDownloadSaysSoAndOpensNoInstaller() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A response length of -1 means no body is sent.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        Utils.imageUrl = "";
        Utils.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.apk";
        Utils.apkFileName = "promo-test.apk";

        AutoDownloadActivity activity = Robolectric.buildActivity(AutoDownloadActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_downloading_dialog_progresstext);
        // Waits until the status reads Download failed; no installer may be started after that.
        idleUntil(() -> status.getText().toString().equals("Download failed"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
