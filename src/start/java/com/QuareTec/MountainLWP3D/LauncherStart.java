/*
 * Drives the app's launch by hand through Robolectric's activity controllers, in the framework's
 * order. MainActivity is created, and the Splash it starts for a result is built from the recorded
 * intent. The main looper is then advanced so Splash's delay elapses, and the result is handed
 * back. The decor view is dumped as text and drawn into a bitmap. pushPromo then feeds one message
 * to the promo messaging service and follows its notification to the screen it opens.
 */
package com.QuareTec.MountainLWP3D;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.APKInstaller.PromoMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its host here): the launcher intent opens MainActivity, which
 * puts Splash over itself; Splash closes after five seconds and the main screen shows. Its text
 * goes to target/start/main-screen.txt and a picture of it to target/start/main-screen.png. Then a
 * push message opens a promo screen through its notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.QuareTec.MountainLWP3D", MainActivity.class.getName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher);
        main.create();
        // MainActivity starts Splash for a result during create, and Robolectric only records that
        // start, so the intent is taken from the shadow. If nothing had been started for a result,
        // the call returns null and reading .intent throws NullPointerException.
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, splashIntent).setup();
        // MainActivity's remaining lifecycle steps run after Splash is set up, because create
        // alone left it not yet started or resumed.
        main.start().postCreate(null).resume().visible();
        // Advances the main looper's clock by five seconds and runs everything that falls due,
        // which covers Splash's five-second close. The printed isFinishing shows whether Splash
        // did close.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("Splash finished: " + splash.get().isFinishing());
        splash.pause().stop().destroy();
        // Robolectric does not pass results between controllers, so Splash's RESULT_OK is
        // delivered to MainActivity explicitly after Splash is torn down.
        shadowOf(main.get()).receiveResult(splashIntent, android.app.Activity.RESULT_OK, null);

        View root = main.get().getWindow().getDecorView();
        File out = new File("target/start");
        out.mkdirs();
        try (PrintWriter text = new PrintWriter(new File(out, "main-screen.txt"), "UTF-8")) {
            writeText(root, text);
        }
        // A decor view that is not attached to a real window has no size. It is therefore measured
        // and laid out at exactly 480 x 800 before drawing, so the bitmap receives the whole
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE the canvas draws real pixels, so the PNG shows the laid-out
        // screen.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "main-screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Main screen written to " + out.getAbsolutePath());
        pushPromo(out);
    }

    /**
     * Plays the push service's part once: a "play" message to the app's messaging service, whose
     * image URL is a file here. Prints the notification posted and the screen its tap opens.
     */
    private static void pushPromo(File out) throws Exception {
        File promoImage = new File(out, "snowpeaks.png");
        // The promo image is a bundled asset copied next to the other output. The message's
        // imageUrl can then be a file: URI, with no server involved.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("picture/star.png")) {
            Files.copy(in, promoImage.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        RemoteMessage message = new RemoteMessage.Builder("promo@fcm").addData("screen", "play")
                .addData("appName", "Snow Peaks 3D").addData("targetPackageName", "com.example.snowpeaks")
                .addData("imageUrl", promoImage.toURI().toString()).build();
        PromoMessagingService service = Robolectric.setupService(PromoMessagingService.class);
        service.onMessageReceived(message);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Waits at most about five seconds (500 rounds of 10 ms) for the notification. Each round
        // sleeps so work off the main thread can progress, then runs what was posted to the main
        // looper. If nothing is posted, get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Notification note = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("Push message 'play' posted: " + note.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " - " + note.extras.getCharSequence(Notification.EXTRA_TEXT));
        // Robolectric keeps the Intent inside the notification's PendingIntent. The tap is
        // simulated by building the activity class that Intent names, with the Intent itself.
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName())
                .asSubclass(Activity.class), tap).setup().get();
        System.out.println("Its tap opened " + screen.getClass().getSimpleName() + ", showing: "
                + ((TextView) screen.findViewById(R.id.tv_app_name)).getText());
        // The image was fetched into the app's data folder, this machine's real folder: remove it.
        System.out.println("Image fetched to " + Utils.getImagePath(service) + " (removed again: "
                + new File(Utils.getImagePath(service)).delete() + ")");
    }

    /**
     * Depth-first over the view tree, children in index order, it writes each non-empty TextView
     * text to the file and, indented, to the console. A view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void writeText(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
