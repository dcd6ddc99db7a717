/*
 * Checks that settings chosen on the settings screen are written out and read back. The test opens
 * settings through a MainActivity, changes the options, seek bars and spinners, and leaves with
 * back. It then resets the Utils statics and SpecialConfig.enabled to their start values, so only
 * a reload of the stored row can restore the changed ones. Finally it opens settings again through
 * a new MainActivity and checks each value.
 */
package com.QuareTec.MountainLWP3D;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings changed on the settings screen survive leaving it and a fresh load of the row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistTest {

    private static settinger openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btSetting).performClick();
        // Idling lets the click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(settinger.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Drags the bar's thumb to its right end, as a finger does. */
    private static void dragToEnd(SeekBar bar) {
        long t = SystemClock.uptimeMillis();
        // Touches go along the vertical middle of the bar.
        float y = bar.getHeight() / 2f;
        // Down near the left edge, a move to the full width and an up there leave the thumb at the
        // bar's maximum, whatever its range.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }

    private static String text(settinger s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void changedSettingsSurviveLeavingAndAFreshLoad() {
        settinger settings = openSettings();
        // Options: water ripple off, auto scroll on, butterflies off, auto change background on.
        settings.findViewById(R.id.multi_spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Each click flips one item; item 3 is not clicked.
        for (int item : new int[]{0, 1, 2, 4}) {
            shadowOf(options).clickOnItem(item);
        }
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        dragToEnd(settings.findViewById(R.id.seekBar2));
        dragToEnd(settings.findViewById(R.id.seekBar3));
        dragToEnd(settings.findViewById(R.id.SeekBarTimer));
        ((Spinner) settings.findViewById(R.id.spinnerFalling)).setSelection(5);
        ((Spinner) settings.findViewById(R.id.spinnerTouchType)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Back saves the row before the statics are reset.
        settings.onBackPressed();

        // A fresh process: the statics start at their defaults and MainActivity loads the row.
        Utils.starCount = 10;
        // Each reset value differs from the saved one, for example 3 butterflies against the 5
        // saved, so an assertion passes only if the row was loaded.
        Utils.butterflyCount = 3;
        Utils.changeBackgroundInterval = 2;
        Utils.fallingMode = 1;
        Utils.touchMode = 0;
        SpecialConfig.enabled = true;
        Utils.scrollEnabled = false;
        Utils.butterfliesEnabled = true;
        Utils.timerEnabled = false;

        settinger again = openSettings();
        assertEquals("Number of stars: 50", text(again, R.id.tvNumberofStar));
        // Dragging to the end gave the maxima: 50 stars, 5 butterflies and 60 minutes.
        assertEquals("Butterfly number: 5", text(again, R.id.tvBuffterflyNumber));
        assertEquals("Timer: 60min", text(again, R.id.tvTimer));
        assertEquals(5, ((Spinner) again.findViewById(R.id.spinnerFalling)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerTouchType)).getSelectedItemPosition());
        // The summary lists the options still on, in order; water ripple and butterflies are
        // absent because they were switched off.
        assertEquals("Auto scroll, Touch ring, Auto change background",
                ((Spinner) again.findViewById(R.id.multi_spinner)).getSelectedItem());
        // The timer bar is enabled because auto change background was saved as on.
        assertEquals(true, again.findViewById(R.id.SeekBarTimer).isEnabled());
    }
}
