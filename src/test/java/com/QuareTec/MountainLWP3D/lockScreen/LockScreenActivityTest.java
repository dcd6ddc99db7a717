/*
 * Opens LockScreenActivity under Robolectric and checks its AndEngine scene. The background sprite
 * sits at child index 0, and Text children are tagged 0 for the message, 1 for the date and 2 for
 * the time. Touch effects are appended after the existing children. Lock-screen settings are
 * static fields in Utils, so each test resets them first. Touches reach the first child of the
 * content view, the way a finger would. A test that copies mine.png into the data folder has it
 * deleted afterward.
 */
package com.QuareTec.MountainLWP3D.lockScreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.QuareTec.MountainLWP3D.Utils;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Before
    public void settings() {
        Utils.lockScreenMessage = "";
        Utils.lockScreenTextColor = 0;
        Utils.lockScreenImage = "p1";
        // The data-folder test sets this to false before it loads an image from that folder.
        Utils.promoLoadFailed = true;
        Utils.scrollEnabled = false;
        Utils.touchMode = 0;
    }

    @After
    public void removeFile() {
        new File(Utils.DATA_DIR, "mine.png").delete();
    }

    private static LockScreenActivity open(Intent intent) {
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    /**
     * Compares the asset pixel by pixel, using sameAs, with the bitmap of scene child 0.
     */
    private static boolean showsImage(LockScreenActivity a, String asset) throws Exception {
        return BitmapFactory.decodeStream(a.getAssets().open("picture/" + asset))
                .sameAs(((Sprite) a.scene.getChildByIndex(0)).getTextureRegion().getBitmap());
    }

    private static List<Entity> children(LockScreenActivity a) {
        List<Entity> list = new ArrayList<>();
        for (int i = 0; i < a.scene.getChildCount(); i++) list.add((Entity) a.scene.getChildByIndex(i));
        return list;
    }

    private static List<Text> tagged(LockScreenActivity a, int tag) {
        List<Text> list = new ArrayList<>();
        // Keeps only Text children with the given tag.
        for (Entity e : children(a)) if (e.getTag() == tag && e instanceof Text) list.add((Text) e);
        return list;
    }

    private static void touch(LockScreenActivity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void showsClockMessageInChosenColourOverChosenImage() throws Exception {
        Utils.lockScreenMessage = "Hello";
        // 0xFF3366CC splits into red 0x33, green 0x66 and blue 0xCC, each checked as a fraction of
        // 255.
        Utils.lockScreenTextColor = 0xFF3366CC;
        Utils.lockScreenImage = "p3";
        LockScreenActivity a = open(null);

        assertTrue(showsImage(a, "p3"));
        Text message = tagged(a, 0).get(0);
        assertEquals("Hello", message.getText().toString());
        assertEquals(0x33 / 255f, message.getColor().getRed(), 1e-4);
        assertEquals(0x66 / 255f, message.getColor().getGreen(), 1e-4);
        assertEquals(0xCC / 255f, message.getColor().getBlue(), 1e-4);

        // No date Text exists until the first update.
        assertTrue(tagged(a, 1).isEmpty());
        // The date is taken before and after the update, so a run that crosses midnight still
        // passes.
        String before = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        a.getEngine().onUpdate(1f);
        String after = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Text date = tagged(a, 1).get(0);
        assertTrue(date.getText().equals(before) || date.getText().equals(after));
        // The time reads as HH:MM:SS followed by ".AM" or ".PM".
        assertTrue(tagged(a, 2).get(0).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d\\.(AM|PM)"));
        a.getEngine().onUpdate(1f);
        assertEquals(1, tagged(a, 1).size());
        assertEquals(1, tagged(a, 2).size());
        // Each update replaces the date Text with a new one rather than editing it, and keeps
        // exactly one date and one time.
        assertNotSame(date, tagged(a, 1).get(0));
    }

    @Test
    public void chosenImageComesFromTheDataFolderAndAMissingOneFallsBackToP1() throws Exception {
        Utils.promoLoadFailed = false;
        File file = new File(Utils.DATA_DIR, "mine.png");
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("picture/p4")) {
            Files.copy(in, file.toPath());
        }
        Utils.lockScreenImage = "mine.png";
        assertTrue(showsImage(open(null), "p4"));
        Utils.lockScreenImage = "gone.png";
        // A name that does not exist in the data folder falls back to the bundled p1.
        assertTrue(showsImage(open(null), "p1"));
    }

    @Test
    public void emptyMessageShowsNoText() {
        assertTrue(tagged(open(null), 0).isEmpty());
    }

    @Test
    public void movingFingerSpawnsTheEffectOfTheSavedTouchType() {
        Context context = RuntimeEnvironment.getApplication();
        for (int mode = 0; mode < 4; mode++) {
            Utils.touchMode = mode;
            // The mode is saved and the field is then reset to 0, so the activity must take the
            // saved value.
            Utils.saveSettings(context);
            Utils.touchMode = 0;
            LockScreenActivity a = open(null);
            int count = a.scene.getChildCount();
            touch(a, MotionEvent.ACTION_DOWN, 100, 200);
            touch(a, MotionEvent.ACTION_MOVE, 150, 200);
            List<Entity> added = children(a).subList(count, a.scene.getChildCount());
            if (mode == 0) {
                // Mode 0 adds three sprites at the touch-down x of 100, using particleRegion.
                assertEquals(3, added.size());
                assertEquals(100f, added.get(0).getX(), 0);
                assertSame(a.particleRegion, ((Sprite) added.get(0)).getTextureRegion());
            } else if (mode == 1 || mode == 2) {
                // Modes 1 and 2 add one drop at the move x of 150. Mode 1 uses the particleRegion
                // image and mode 2 uses the redRegion image.
                assertEquals(1, added.size());
                Entity drop = added.get(0);
                assertEquals(150f, drop.getX(), 0);
                assertSame((mode == 1 ? a.particleRegion : a.redRegion).getBitmap(),
                        ((Sprite) drop).getTextureRegion().getBitmap());
                a.getEngine().onUpdate(5f); // the fall takes 5 s at most, then the drop is removed
                assertNull(drop.getParent());
            } else {
                // In mode 3, a 50 px move adds nothing. Moving on to 250, 150 px from the
                // touch-down, adds two AnimatedSprites.
                assertEquals(0, added.size());
                touch(a, MotionEvent.ACTION_MOVE, 250, 200);
                added = children(a).subList(count, a.scene.getChildCount());
                assertEquals(2, added.size());
                assertTrue(added.get(0) instanceof AnimatedSprite && added.get(1) instanceof AnimatedSprite);
            }
        }
    }

    @Test
    public void swipeOverHalfTheWidthScrollsTheBackgroundForAWhile() {
        LockScreenActivity a = open(null);
        Entity background = (Entity) a.scene.getChildByIndex(0);
        int half = LockScreenActivity.screenWidth / 2;
        touch(a, MotionEvent.ACTION_DOWN, 10, 300);
        // A swipe of exactly half the width does not scroll; one pixel more, on the next swipe,
        // does.
        touch(a, MotionEvent.ACTION_UP, 10 + half, 300);
        a.getEngine().onUpdate(0.5f);
        assertEquals(0f, background.getX(), 0);

        touch(a, MotionEvent.ACTION_DOWN, 10, 300);
        touch(a, MotionEvent.ACTION_UP, 11 + half, 300);
        // Twenty updates of 0.0051 s each, about 0.1 s in all.
        for (int i = 0; i < 20; i++) a.getEngine().onUpdate(0.0051f);
        float moved = background.getX();
        assertNotEquals(0f, moved, 0);

        // Lets screenWidth * 2000 / 800 ms of looper time pass, which is 1200 ms on a 480 px
        // screen. After that the scroll has stopped, and further updates leave x unchanged.
        ShadowLooper.idleMainLooper(LockScreenActivity.screenWidth * 2000 / 800, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 20; i++) a.getEngine().onUpdate(0.0051f);
        assertEquals(moved, background.getX(), 0);
    }

    @Test
    public void ringingCallClosesItUnlessOpenedWithKillOrClosedAlready() {
        // This activity is already destroyed before the call state changes.
        LockScreenActivity closed = Robolectric.buildActivity(LockScreenActivity.class)
                .setup().pause().stop().destroy().get();
        LockScreenActivity a = open(null);
        LockScreenActivity kept = open(new Intent(RuntimeEnvironment.getApplication(),
                LockScreenActivity.class).putExtra("kill", 1));
        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        // An off-hook call leaves the lock screen open; only a ringing call finishes it. An
        // activity opened with the kill extra set to 1, or one already destroyed, is not finished.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "123");
        assertFalse(a.isFinishing());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertTrue(a.isFinishing());
        assertFalse(kept.isFinishing());
        assertFalse(closed.isFinishing());
    }
}
