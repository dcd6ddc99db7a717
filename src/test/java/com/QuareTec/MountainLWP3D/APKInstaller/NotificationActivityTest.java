/*
 * Checks NotificationActivity with its promo image already on disk. A bundled asset is copied into
 * Utils.DATA_DIR under the name imageUrl ends with, so no download is involved. The test waits up
 * to ten seconds for the image to show. It then follows the image tap through OpenActivity, which
 * here opens this app's own MainActivity. removeImage deletes the file after each test.
 */
package com.QuareTec.MountainLWP3D.APKInstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.MainActivity;
import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    /**
     * Same folder and file name that the activity derives from imageUrl below.
     */
    private final File image = new File(Utils.DATA_DIR, "promo_note.png");

    @After
    public void removeImage() {
        image.delete();
    }

    @Test
    public void showsThankYouAndTheDataFolderImageAndATapOpensThisApp() throws Exception {
        // Creates the data folder if it is absent, so the FileOutputStream below can open the
        // file.
        image.getParentFile().mkdirs();
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("picture/star.png");
             FileOutputStream out = new FileOutputStream(image)) {
            in.transferTo(out);
        }
        Utils.thankYouText = "Thank you for installing!";
        // The file looked for is promo_note.png; the ?v=2 query is not part of the last path
        // segment.
        Utils.imageUrl = "http://127.0.0.1/promos/promo_note.png?v=2";
        Utils.targetPackageName = "com.example.snowpeaks";

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals("Thank you for installing!",
                ((TextView) activity.findViewById(R.id.tv_thank_you)).getText().toString());
        // The image is the data-folder file named by the URL's last segment.
        ImageView shown = activity.findViewById(R.id.imgview_dowloading_dialog_splash);
        // Polls every 20 ms for at most 10 s, idling the main looper each time so any load result
        // posted to it gets applied.
        long end = System.currentTimeMillis() + 10000;
        while (shown.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getDrawable() != null);

        ((ImageView) activity.findViewById(R.id.imgview_dowloading_dialog_splash)).performClick();
        Intent toOpen = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), toOpen.getComponent().getClassName());
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class, toOpen).setup().get();
        // Although targetPackageName names another package, OpenActivity started from this screen
        // opens this app's MainActivity.
        assertEquals(new ComponentName(activity, MainActivity.class),
                shadowOf(open).getNextStartedActivity().getComponent());
    }
}
