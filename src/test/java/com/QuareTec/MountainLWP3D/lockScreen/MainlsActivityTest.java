/*
 * Follows the lock-screen settings screen through the rest of the app. MainActivity opens
 * MainlsActivity, and its checkbox starts or stops LockscreenService. The colour picker, image
 * chooser and review button together decide what LockScreenActivity shows. Robolectric does not
 * deliver results or start the next activity on its own, so each test reads the started intent
 * from a shadow and builds that activity, or hands a result back, itself. Saved values are read
 * back through Utils.querySettings.
 */
package com.QuareTec.MountainLWP3D.lockScreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.QuareTec.MountainLWP3D.Imagerchooser;
import com.QuareTec.MountainLWP3D.MainActivity;
import com.QuareTec.MountainLWP3D.R;
import com.QuareTec.MountainLWP3D.Utils;
import com.QuareTec.MountainLWP3D.getColor;
import com.QuareTec.MountainLWP3D.lockScreen.utils.LockscreenService;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainlsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void settings() {
        Utils.lockScreenMessage = "";
        Utils.lockScreenTextColor = 0;
        Utils.lockScreenImage = "p1";
        Utils.useDefaultImages = true;
        Utils.promoLoadFailed = true;
    }

    private static String name(Intent intent) {
        // The intents checked here are explicit, so their component names the target class.
        return intent.getComponent().getClassName();
    }

    @Test
    public void mainButtonOpensSettingsAndTheBoxTurnsTheLockScreenOnAndOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.overplay).performClick();
        MainlsActivity ls = Robolectric.buildActivity(MainlsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ((EditText) ls.findViewById(R.id.editTextls)).setText("  Hello there ");
        CheckBox box = ls.findViewById(R.id.checkBox_ls);
        box.performClick();
        assertEquals("Hello there", Utils.querySettings(app).getLockScreenMsg());
        // Ticking the box starts LockscreenService and opens LockScreenActivity.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockscreenService.class.getName(), name(service));
        assertEquals(LockScreenActivity.class.getName(), name(shadowOf(ls).getNextStartedActivity()));

        Robolectric.buildService(LockscreenService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The started service posts a notification with id 9999. Unticking the box stops the
        // service and removes that notification.
        assertNotNull(shadowOf(nm).getNotification(9999));
        box.performClick();
        assertEquals(LockscreenService.class.getName(), name(shadowOf(app).getNextStoppedService()));
        assertNull(shadowOf(nm).getNotification(9999));
    }

    @Test
    public void reviewShowsTheMessageInThePickedColourOverThePickedImage() throws Exception {
        // No active network is reported while the screens run.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainlsActivity ls = Robolectric.buildActivity(MainlsActivity.class).setup().get();

        ls.findViewById(R.id.button_change_color_ls).performClick();
        ShadowActivity.IntentForResult forColour = shadowOf(ls).getNextStartedActivityForResult();
        assertEquals(getColor.class.getName(), name(forColour.intent));
        getColor picker = Robolectric.buildActivity(getColor.class, forColour.intent).setup().get();
        View panel = picker.findViewById(R.id.color_picker_view);
        long now = SystemClock.uptimeMillis();
        // Touches the picker panel at one third of its width and one quarter of its height, then
        // reads the colour the view settled on.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                panel.getWidth() / 3f, panel.getHeight() / 4f, 0));
        int picked = ((afzkl.development.colorpickerview.view.ColorPickerView) panel).getColor();
        picker.findViewById(R.id.okButton).performClick();
        // The picker's result code and intent are handed to the settings screen by hand.
        shadowOf(ls).receiveResult(forColour.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        ls.findViewById(R.id.Button_st_lss).performClick();
        Intent forImage = shadowOf(ls).getNextStartedActivity();
        assertEquals(Imagerchooser.class.getName(), name(forImage));
        Imagerchooser chooser = Robolectric.buildActivity(Imagerchooser.class, forImage).setup().get();
        RecyclerView list = chooser.findViewById(R.id.card_recycler_view);
        // The chooser fills its list asynchronously. The loop sleeps and drains the looper for up
        // to 5 s, 250 times 20 ms, until rows appear.
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 2 holds p3.
        assertEquals("p3", Utils.imageModels.get(2).getFileName());
        list.getChildAt(2).findViewById(R.id.radioButtonChooseNew).performClick();
        chooser.findViewById(R.id.bt_ok).performClick();

        ((EditText) ls.findViewById(R.id.editTextls)).setText("Good night");
        ls.findViewById(R.id.Button_review).performClick();
        // Review saves the current text before it opens the lock screen.
        assertEquals("Good night", Utils.querySettings(app).getLockScreenMsg());
        Intent shown = shadowOf(ls).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), name(shown));

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        assertTrue(BitmapFactory.decodeStream(lock.getAssets().open("picture/p3"))
                .sameAs(((Sprite) lock.scene.getChildByIndex(0)).getTextureRegion().getBitmap()));
        Text message = null;
        // The last Text child found is taken as the message.
        for (int i = 0; i < lock.scene.getChildCount(); i++)
            if (lock.scene.getChildByIndex(i) instanceof Text) message = (Text) lock.scene.getChildByIndex(i);
        assertEquals("Good night", message.getText().toString());
        Color colour = message.getColor();
        // The float channels are rounded back to 0 to 255, and Color.rgb gives full alpha, so this
        // holds for an opaque picked colour.
        assertEquals(android.graphics.Color.rgb(Math.round(colour.getRed() * 255),
                Math.round(colour.getGreen() * 255), Math.round(colour.getBlue() * 255)), picked);
    }

    @Test
    public void runningServiceShowsTheBoxTickedAndLeavingSavesTheMessage() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockscreenService.class);
        // The activity manager reports LockscreenService as running, so the box opens ticked.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        Utils.lockScreenMessage = "Old";
        ActivityController<MainlsActivity> controller = Robolectric.buildActivity(MainlsActivity.class).setup();
        MainlsActivity ls = controller.get();
        assertTrue(((CheckBox) ls.findViewById(R.id.checkBox_ls)).isChecked());
        EditText input = ls.findViewById(R.id.editTextls);
        assertEquals("Old", input.getText().toString());
        input.setText("New ");
        // Leaving the screen saves the trimmed text and stops no service.
        controller.pause().stop().destroy();
        assertEquals("New", Utils.querySettings(app).getLockScreenMsg());
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
