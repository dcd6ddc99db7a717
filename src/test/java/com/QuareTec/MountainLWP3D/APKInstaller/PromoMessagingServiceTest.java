/*
 * Sends three messages in turn to one PromoMessagingService, all pointing at a local HttpServer
 * that serves a PNG asset and a short .apk body. play and download must each post one
 * notification, whose tap opens AutoPlayActivity or AutoDownloadActivity respectively. Those
 * screens are then driven to the app launch and to the installer handoff. An unknown screen value
 * must post nothing. tapNotification cancels each notification after reading it, so every message
 * is checked against an empty manager.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import static com.QuareTec.MountainLWP3D.APKInstaller.PromoTests.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Promo messages as the push service delivers them, each through its notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class PromoMessagingServiceTest {
    /**
     * The name matches the last segment of imageUrl in message(), and the play message stores the
     * fetched image under it.
     */
    private final File image = new File(Utils.DATA_DIR, "snowpeaks.png");
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        image.delete();
        new File(Utils.appFilesApkDir + Utils.apkFileName).delete();
    }

    /**
     * Each path answers 200 with the whole body and its exact length.
     */
    private void serve(String path, byte[] body) {
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Every message carries the same app name, image, download and package; only screen varies.
     */
    private static RemoteMessage message(String screen, String base) {
        return new RemoteMessage.Builder("promo@fcm").addData("screen", screen)
                .addData("appName", "Snow Peaks 3D").addData("imageUrl", base + "/snowpeaks.png")
                .addData("downloadUrl", base + "/snowpeaks.apk")
                .addData("targetPackageName", "com.example.snowpeaks").build();
    }

    /** What the tap on the one posted notification starts: the screen. */
    private static Intent tapNotification(NotificationManager manager, Class<?> screen) throws Exception {
        // Exactly one notification must be showing; waits up to 20 s for it.
        idleUntil(() -> shadowOf(manager).size() == 1);
        Notification note = shadowOf(manager).getAllNotifications().get(0);
        // The title is the app label and the text is the promoted app's name.
        assertEquals("Mountain 3D Live Wallpaper", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Snow Peaks 3D", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Emptying the manager lets the next message's wait for size 1, and the final size 0
        // check, see only what is posted afterwards.
        manager.cancelAll();
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void messageNotifiesAndItsTapOpensTheNamedPromoScreen() throws Exception {
        byte[] png = RuntimeEnvironment.getApplication().getAssets().open("picture/star.png").readAllBytes();
        byte[] apk = {80, 75, 3, 4, 1, 2, 3};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/snowpeaks.png", png);
        serve("/snowpeaks.apk", apk);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Installed so that Play on AutoPlayActivity has an app with a launch activity to open.
        ComponentName main = PromoTests.installApp("com.example.snowpeaks");
        PromoMessagingService service = Robolectric.setupService(PromoMessagingService.class);
        NotificationManager manager = service.getSystemService(NotificationManager.class);

        // play: the image is fetched into the data folder; Play on the screen opens the app.
        service.onMessageReceived(message("play", base));
        Intent tap = tapNotification(manager, AutoPlayActivity.class);
        // The fetched file must equal the served bytes exactly.
        assertArrayEquals(png, Files.readAllBytes(image.toPath()));
        AutoPlayActivity play = Robolectric.buildActivity(AutoPlayActivity.class, tap).setup().get();
        assertEquals("Snow Peaks 3D", ((TextView) play.findViewById(R.id.tv_app_name)).getText().toString());
        play.findViewById(R.id.play).performClick();
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class,
                shadowOf(play).getNextStartedActivity()).setup().get();
        assertEquals(main, shadowOf(open).getNextStartedActivity().getComponent());

        // download: the screen downloads the .apk and hands it to the installer.
        service.onMessageReceived(message("download", base));
        AutoDownloadActivity download = Robolectric.buildActivity(AutoDownloadActivity.class,
                tapNotification(manager, AutoDownloadActivity.class)).setup().get();
        // The installer start marks the download as finished.
        idleUntil(() -> shadowOf(download).peekNextStartedActivity() != null);
        assertEquals(ApkInstallerActivity.class.getName(),
                shadowOf(download).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(apk, Files.readAllBytes(new File(Utils.appFilesApkDir + Utils.apkFileName).toPath()));

        // A screen the app does not have: nothing is posted.
        service.onMessageReceived(message("shop", base));
        // There is no notification to wait for. The test gives the service 300 ms, runs the main
        // looper, and then expects the manager to still be empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }
}
