package com.QuareTec.MountainLWP3D.APKInstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuareTec.MountainLWP3D.MainActivity;
import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void showsThankYouAndTheDataFolderImageAndATapOpensThisApp() {
        Utils.thankYouText = "Thank you for installing!";
        Utils.imageUrl = "http://127.0.0.1/promos/promo_note.png?v=2";
        Utils.targetPackageName = "com.example.snowpeaks";

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals("Thank you for installing!",
                ((TextView) activity.findViewById(R.id.tv_thank_you)).getText().toString());
        // The image is the data-folder file named by the URL's last segment. Glide cannot finish a
        // file:// load here (closing its ParcelFileDescriptor needs --add-opens java.base/java.io),
        // so the path the screen logs for it is what is checked.
        assertTrue(ShadowLog.getLogsForTag("Debug record").stream().anyMatch(
                l -> l.msg.equals("/data/data/com.QuareTec.MountainLWP3D/files/data/promo_note.png")));

        ((ImageView) activity.findViewById(R.id.imgview_dowloading_dialog_splash)).performClick();
        Intent toOpen = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), toOpen.getComponent().getClassName());
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class, toOpen).setup().get();
        assertEquals(new ComponentName(activity, MainActivity.class),
                shadowOf(open).getNextStartedActivity().getComponent());
    }
}
