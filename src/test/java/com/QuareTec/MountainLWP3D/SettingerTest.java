/*
 * Tests the settings screen (settinger), reached from MainActivity, and the getColor picker it
 * opens for a result. setUp gives the Utils statics known values so the displayed texts can be
 * predicted, clears both colours and goes offline. tap sends a down and an up at one point, so
 * seek bars and the colour view react as they would to a finger. pick drives a full picker round
 * trip and hands the picker's result back to settings by hand.
 */
package com.QuareTec.MountainLWP3D;

import static com.QuareTec.MountainLWP3D.MainActivityTest.click;
import static com.QuareTec.MountainLWP3D.MainActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.QuareTec.MountainLWP3D.Entity.SettingInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The settings screen and the colour picker it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingerTest {

    @Before
    public void setUp() {
        Utils.splashShown = true;
        // These are the values the first assertions read: 10 stars, 3 butterflies and a 2 minute
        // timer.
        Utils.starCount = 10;
        Utils.butterflyCount = 3;
        Utils.changeBackgroundInterval = 2;
        Utils.timerEnabled = false;
        // Both colours start at 0, so a cancelled pick can be told apart from red.
        Utils.fillColor = 0;
        Utils.lineColor = 0;
        MainActivityTest.network(false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger put down and lifted at (x, y) on the view. */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling afterwards runs any updates the touch listeners posted.
        idle();
    }

    @Test
    public void settingsShowValuesStoreChoicesAndBackSaves() {
        MainActivity main = MainActivityTest.startMain();
        click(main, R.id.btSetting);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(settinger.class.getName(), open.getComponent().getClassName());
        settinger s = Robolectric.buildActivity(settinger.class, open).setup().get();
        assertEquals("Number of stars: 10", text(s, R.id.tvNumberofStar));
        assertEquals("Butterfly number: 3", text(s, R.id.tvBuffterflyNumber));
        assertEquals("Timer: 2min", text(s, R.id.tvTimer));
        View timer = s.findViewById(R.id.SeekBarTimer);
        // The timer bar stays disabled while timerEnabled is false; turning on item 4 below
        // enables it.
        assertFalse(timer.isEnabled());

        s.findViewById(R.id.multi_spinner).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(4); // Auto change background
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(timer.isEnabled());

        View stars = s.findViewById(R.id.seekBar2);
        // Tapping near the right end sets each bar to its maximum, 50 stars and 60 minutes; the
        // left edge gives the minimum of 1 butterfly.
        tap(stars, stars.getWidth() - 1, 5);
        assertEquals("Number of stars: 50", text(s, R.id.tvNumberofStar));
        tap(s.findViewById(R.id.seekBar3), 0, 5);
        assertEquals("Butterfly number: 1", text(s, R.id.tvBuffterflyNumber));
        tap(timer, timer.getWidth() - 1, 5);
        assertEquals("Timer: 60min", text(s, R.id.tvTimer));
        ((Spinner) s.findViewById(R.id.spinnerFalling)).setSelection(3);
        ((Spinner) s.findViewById(R.id.spinnerTouchType)).setSelection(2);
        idle();

        click(s, R.id.button_choose);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Imagerchooser.class.getName(), chooser.getComponent().getClassName());
        // A "from" extra of 0 tells the chooser it was opened from settings.
        assertEquals(0, chooser.getIntExtra("from", -1));

        // Back saves the row, and reading it from storage shows every value set above, with auto
        // change background stored as 1.
        s.onBackPressed();
        assertTrue(s.isFinishing());
        SettingInfo row = Utils.querySettings(s);
        assertEquals(50, row.getNumberStar());
        assertEquals(1, row.getButtertyNumber());
        assertEquals(60, row.getTimer());
        assertEquals(1, row.getAutoChangeBg());
        assertEquals(3, row.getFallingMode());
        assertEquals(2, row.getTouchBehevior());
    }

    /** Opens the picker from a colour button, touches its top-left corner (red), presses a button. */
    private static void pick(settinger s, int colourButton, int pickerButton, int resultCode) {
        click(s, colourButton);
        // Each colour button starts getColor for a result.
        ShadowActivity.IntentForResult open = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(getColor.class.getName(), open.intent.getComponent().getClassName());
        getColor picker = Robolectric.buildActivity(getColor.class, open.intent).setup().get();
        tap(picker.findViewById(R.id.color_picker_view), 0, 0);
        picker.findViewById(pickerButton).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        // The result is delivered by hand along with the picker's result intent, which a cancel
        // may leave null.
        shadowOf(s).receiveResult(open.intent, resultCode, shadowOf(picker).getResultIntent());
    }

    @Test
    public void colourPickerOkReturnsTouchedColourCancelNothing() {
        settinger s = Robolectric.buildActivity(settinger.class).setup().get();
        pick(s, R.id.buttonto, R.id.cancelButton, Activity.RESULT_CANCELED);
        // A cancel leaves lineColor at 0.
        assertEquals(0, Utils.lineColor);
        pick(s, R.id.buttonto, R.id.okButton, Activity.RESULT_OK);
        // OK from the "to" button sets lineColor to red and primaryColor to red 1, green 0, with
        // fillColor untouched.
        assertEquals(Color.RED, Utils.lineColor);
        assertEquals(1f, Utils.primaryColor.getRed(), 0f);
        assertEquals(0f, Utils.primaryColor.getGreen(), 0f);
        assertEquals(0, Utils.fillColor);
        // The "from" button's colour goes to the other pair.
        pick(s, R.id.buttonfrom, R.id.okButton, Activity.RESULT_OK);
        assertEquals(Color.RED, Utils.fillColor);
        assertEquals(1f, Utils.secondaryColor.getRed(), 0f);
    }
}
