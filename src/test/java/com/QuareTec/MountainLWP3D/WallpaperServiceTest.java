/*
 * Runs the live wallpaper under Robolectric and checks how the static settings in Utils and
 * SpecialConfig shape its AndEngine scene, touch effects, background scrolling, timed background
 * changes and music. Each test sets those statics, then calls show(). show() builds the service
 * and walks its wallpaper engine through create, surface creation, a 480 x 800 surface and
 * becoming visible. After that, touches go to the wallpaper engine, while time steps and frames go
 * straight to the AndEngine engine. Helpers inspect the scene by comparing texture bitmaps or by
 * reading private fields through reflection.
 */
package com.QuareTec.MountainLWP3D;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.MotionEvent;

import com.QuareTec.multispiner.MultiSelectionSpinner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live wallpaper as the system's wallpaper manager runs it, and the settings that steer it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    /**
     * Holds the sound files the tests create; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * These images live in the real data folder rather than in tmp, so emptyDataFolder deletes
     * them after each test.
     */
    private final File imageA = new File(Utils.DATA_DIR, "wt-a.png");
    private final File imageB = new File(Utils.DATA_DIR, "wt-b.png");
    /**
     * Filled by the create listener installed in settings(), in creation order; the tests read the
     * first or the last player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private WallpaperService service;
    private android.service.wallpaper.WallpaperService.Engine engine;

    /**
     * Every setting is a static field, so each test starts from these values instead of whatever
     * an earlier test left behind.
     */
    @Before
    public void settings() {
        Utils.promoLoadFailed = false;
        Utils.currentPromoName = "p1";
        Utils.fallingMode = 1;
        Utils.touchMode = 0;
        Utils.butterflyCount = 3;
        Utils.butterfliesEnabled = false;
        Utils.touchRingEnabled = false;
        SpecialConfig.enabled = false;
        Utils.scrollEnabled = false;
        Utils.timerEnabled = false;
        Utils.customSoundEnabled = false;
        Utils.soundFile = null;
        Utils.guideShown = true;
        // Every media source reports a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void emptyDataFolder() {
        imageA.delete();
        imageB.delete();
    }

    /**
     * The calls follow the engine lifecycle order, and becoming visible comes last; the music test
     * relies on that step to start playback.
     */
    private void show() {
        service = Robolectric.setupService(WallpaperService.class);
        engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both 0, and the meta state is 0.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * There is no move event between down and up, so only the two end points can count.
     */
    private void swipe(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 400);
        touch(MotionEvent.ACTION_UP, toX, 400);
    }

    /**
     * Runs the tasks already posted to the main looper, such as dialogs and click handlers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through service.getEngine(), the AndEngine engine, not the wallpaper engine held in the
     * engine field.
     */
    private void update(float seconds) {
        service.getEngine().onUpdate(seconds);
    }

    /** The scene's sprites showing the region's image. */
    private List<Sprite> sprites(ITextureRegion region) {
        // A sprite matches when its region shares the bitmap of the given region, so sprites that
        // hold their own region over the same image still count.
        List<Sprite> found = new ArrayList<>();
        for (int i = 0; i < service.scene.getChildCount(); i++) {
            IEntity child = service.scene.getChildByIndex(i);
            if (child instanceof Sprite
                    && ((Sprite) child).getTextureRegion().getBitmap() == region.getBitmap()) {
                found.add((Sprite) child);
            }
        }
        return found;
    }

    /** The falling particles from left to right: "star" or "heart" (redtim). */
    private List<String> falling() throws Exception {
        // The particle system keeps its region in a private field, which is read by reflection;
        // any region other than the two known ones is reported as "?".
        Field field = BatchedSpriteParticleSystem.class.getDeclaredField("textureRegion");
        field.setAccessible(true);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < service.scene.getChildCount(); i++) {
            IEntity child = service.scene.getChildByIndex(i);
            if (child instanceof BatchedSpriteParticleSystem) {
                Object region = field.get(child);
                found.add(region == service.starRegion ? "star"
                        : region == service.redTimRegion ? "heart" : "?");
            }
        }
        return found;
    }

    private float backgroundWidth() {
        // Fails unless the background sprite is attached to the scene. It then returns the width
        // of the source image, not the width the sprite is scaled to.
        assertSame(service.scene, service.backgrounder.backgroundSprite.getParent());
        return service.backgrounder.backgroundSprite.getTextureRegion().getWidth();
    }

    private static void copyAsset(String name, File to) throws Exception {
        // The data folder may not exist yet, and REPLACE_EXISTING lets a leftover file from a run
        // that stopped early be overwritten.
        to.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("picture/" + name)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void shownWallpaperBuildsTheSceneFromTheSettings() throws Exception {
        // Falling mode 2 is expected to give four particle systems, in the order heart, star,
        // star, heart. guideShown false makes the scene add one hand sprite and store the guide
        // flag.
        Utils.fallingMode = 2;
        Utils.butterfliesEnabled = true;
        Utils.guideShown = false;
        show();

        // The images of assets/picture: star 64 px, tim2 20 px, one of three butterfly frames.
        assertEquals(64, service.starRegion.getWidth(), 0);
        assertEquals(20, service.tim2Region.getWidth(), 0);
        assertEquals(62, service.buomaRegion.getWidth(), 0);
        // No p1 in the data folder: the bundled p1 (640 px), stretched to 1280 x 800.
        assertEquals(640, backgroundWidth(), 0);
        assertEquals(1280, service.backgrounder.backgroundSprite.getWidth(), 0);
        // falling() reads the systems in scene child order, which matches their left-to-right
        // placement.
        assertEquals(Arrays.asList("heart", "star", "star", "heart"), falling());
        assertEquals(3, sprites(service.buomaRegion).size());
        assertEquals(3, sprites(service.buombRegion).size());
        assertEquals(1, sprites(service.handRegion).size());
        // The guide flag is read from the app's default preferences file.
        assertTrue(service.getSharedPreferences("com.QuareTec.MountainLWP3D_preferences", 0)
                .getBoolean("guide_key", false));
    }

    /**
     * RippleUniform records every glUniform1f value, so the test can read the ripple ring radius
     * handed to the water shader.
     */
    @Test
    @Config(shadows = RippleUniform.class)
    public void tapStartsTheRingAndTheRipple() throws Exception {
        Utils.touchRingEnabled = true;
        SpecialConfig.enabled = true;
        show();
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        touch(MotionEvent.ACTION_UP, 240, 400);

        List<Sprite> ring = sprites(service.buomaRegion);
        // The tap adds at least ringSpriteCount ring sprites.
        assertTrue(ring.size() >= Utils.ringSpriteCount);
        // After two seconds, every ring sprite is expected to sit ringRadius away from the tap
        // point, within 2 px.
        update(1f);
        update(1f);
        for (Sprite sprite : ring) {
            double distance = Math.hypot(sprite.getX() - 240, sprite.getY() - 400);
            assertEquals(Utils.ringRadius, distance, 2);
        }
        // The ripple is centred on the tap; its ring, drawn through the water pass, grows with time.
        assertEquals(240, Utils.imageScaleX, 0);
        assertEquals(400, Utils.imageScaleY, 0);
        // rippleTime adds up the two 1 s updates, so it reads 2.
        assertEquals(2, service.rippleTime, 0.001);
        drawFrame();
        update(0.5f);
        drawFrame();
        // Exactly two uniform values are expected: 2 from the first frame and 2.5 after the extra
        // 0.5 s. The static list is never cleared, so this holds only while this is the one test
        // using the shadow.
        assertEquals(Arrays.asList(2f, 2.5f), RippleUniform.times);

        // Scrolling the home screens rebuilds the water texture on the next rippled frame; the
        // old one is released.
        RenderTexture first = waterTexture();
        // The arguments are x offset 0.5, y offset 0, x step 0.25, y step 0, x pixels -120 and y
        // pixels 0.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -120, 0);
        drawFrame();
        assertNotSame(first, waterTexture());
        assertFalse(first.isLoadedToHardware());
        assertTrue(waterTexture().isLoadedToHardware());
    }

    private RenderTexture waterTexture() throws Exception {
        // waterTexture is private to the AndEngine engine's runtime class, so it is read by
        // reflection after each frame.
        Field field = service.getEngine().getClass().getDeclaredField("waterTexture");
        field.setAccessible(true);
        return (RenderTexture) field.get(service.getEngine());
    }

    /** The water shader's ring radius, as each drawn frame hands it to GL. */
    @Implements(GLES20.class)
    public static class RippleUniform {
        static final List<Float> times = new ArrayList<>();

        /**
         * Replaces the real GL call: it records the value and draws nothing. Other GLES20 calls
         * are left unchanged.
         */
        @Implementation
        protected static void glUniform1f(int location, float value) {
            times.add(value);
        }
    }

    private void drawFrame() throws InterruptedException {
        // Each frame gets a new GLState.
        service.getEngine().onDrawFrame(new GLState());
    }

    @Test
    public void tapWithRingAndWaterOffStartsNeither() throws Exception {
        show();
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertEquals(0, sprites(service.buomaRegion).size());
        update(1f);
        drawFrame();
        // A negative rippleTime means no ripple was started.
        assertTrue(service.rippleTime < 0);
        // needsRefresh is static, so it shows whether any frame in this process took the water
        // pass.
        assertFalse(WallpaperService.needsRefresh); // no frame took the water pass
    }

    @Test
    public void moveSpawnsTheChosenTouchEffect() {
        Utils.touchMode = 2;
        show();
        // The new drop is appended, so it lands at index before.
        int before = service.scene.getChildCount();
        touch(MotionEvent.ACTION_MOVE, 200, 300);

        assertEquals(before + 1, service.scene.getChildCount());
        Sprite drop = (Sprite) service.scene.getChildByIndex(before);
        assertSame(service.tim2Region.getBitmap(), drop.getTextureRegion().getBitmap());
        assertEquals(200, drop.getX(), 0);
        update(0.5f);
        // Y grows downward, so a larger y after 0.5 s means the drop is falling.
        assertTrue(drop.getY() > 300);
        update(5f); // the fall takes 5 s at most, then the drop is removed
        assertNull(drop.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeWithoutDataImagesShowsTheBundledImageOverTheCamera() {
        show();
        assertEquals(640, backgroundWidth(), 0);
        // In landscape, the bundled image is scaled to CAMERA_WIDTH instead of the 1280 px used in
        // portrait.
        assertEquals(WallpaperService.CAMERA_WIDTH, service.backgrounder.backgroundSprite.getWidth(), 0);
    }

    @Test
    public void pairTouchTypeSpawnsOnlyAfterALongEnoughMove() {
        Utils.touchMode = 3;
        show();
        // The first move is about 71 px from the touch-down and spawns nothing. The second move,
        // further along, spawns one sprite of each of the two regions.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 150);
        assertEquals(0, sprites(service.buomaRegion).size());
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        assertEquals(1, sprites(service.buomaRegion).size());
        assertEquals(1, sprites(service.buombRegion).size());
    }

    @Test
    public void swipeLongerThanHalfTheWidthScrollsTheBackgroundThenStops() {
        show();
        Sprite background = service.backgrounder.backgroundSprite;
        // The screen is 480 px wide, so half is 240. This 160 px swipe leaves the background at x
        // 0.
        swipe(40, 200);
        update(0.5f);
        assertEquals(0, background.getX(), 0);

        // A 400 px swipe is more than half the width, so the background starts scrolling left.
        swipe(40, 440);
        update(0.5f);
        float scrolled = background.getX();
        assertTrue(scrolled < -50);
        // After 1200 ms of looper time the scroll is expected to have stopped, so a further update
        // leaves x unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        update(0.5f);
        assertEquals(scrolled, background.getX(), 0);
    }

    @Test
    public void autoChangeSwapsTheBackgroundAfterTheChosenMinutes() throws Exception {
        // star.png is 64 px wide and hand.png is 200 px wide, so the background width shows which
        // image is up.
        copyAsset("star.png", imageA);
        copyAsset("hand.png", imageB);
        Utils.currentPromoName = imageA.getName();
        Utils.timerEnabled = true;
        // With an interval of 1 minute, 59 s of updates keep the image, and the 60th second
        // switches to the next data-folder image, imageB.
        Utils.changeBackgroundInterval = 1;
        show();
        assertEquals(64, backgroundWidth(), 0);

        update(59f);
        assertEquals(64, backgroundWidth(), 0);
        update(1f);
        assertEquals(imageB.getName(), Utils.currentPromoName);
        assertEquals(200, backgroundWidth(), 0);
    }

    @Test
    public void settingsBackRebuildsTheRunningWallpaper() throws Exception {
        Utils.butterfliesEnabled = true;
        Utils.guideShown = false;
        show();
        assertEquals(1, sprites(service.handRegion).size());

        // The settings screen runs against the wallpaper that is already showing. Its Back button
        // is expected to rebuild the running scene rather than a new one.
        settinger settings = Robolectric.buildActivity(settinger.class).setup().get();
        settings.fallingSpinner.setSelection(2);
        idle();
        ((MultiSelectionSpinner) settings.findViewById(R.id.multi_spinner)).performClick();
        idle();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // According to the test, item 2 of the multi-selection dialog turns butterflies off.
        shadowOf(options).clickOnItem(2); // butterflies off
        options.dismiss();
        idle();
        settings.findViewById(R.id.btBack).performClick();
        idle(); // ButterKnife's click debounce clears on the looper

        assertTrue(settings.isFinishing());
        // The falling order matches mode 2. No butterfly sprites remain, and the hand sprite is
        // gone as well.
        assertEquals(Arrays.asList("heart", "star", "star", "heart"), falling());
        assertEquals(0, sprites(service.buomaRegion).size());
        assertEquals(0, sprites(service.handRegion).size());
    }

    @Test
    public void musicPlaysWhileVisibleAndPausesWhenHidden() throws Exception {
        Utils.customSoundEnabled = true;
        Utils.soundFile = tmp.newFile("song.mp3");
        show();
        // Exactly one player is created when the wallpaper becomes visible, and it is playing.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        engine.onVisibilityChanged(false);
        assertFalse(players.get(0).isPlaying());
        engine.onVisibilityChanged(true);
        // The last player is checked, because becoming visible again may create a new one.
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void pickedSoundBecomesTheButtonTextAndTheWallpapersMusic() throws Exception {
        File song = tmp.newFile("song.mp3");
        Utils.customSoundEnabled = true;
        // The sound chooser lists soundPath, which is the temporary folder holding only song.mp3.
        Utils.soundPath = tmp.getRoot().getPath();
        settinger settings = Robolectric.buildActivity(settinger.class).setup().get();
        settings.chooseSoundButton.performClick();
        idle();

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists ".." first, then the folder's files, so item 1 is the song.
        assertEquals(Arrays.asList("..", "song.mp3"), Arrays.asList(shadowOf(chooser).getItems()));
        shadowOf(chooser).clickOnItem(1);
        assertEquals(song.getAbsolutePath(), settings.chooseSoundButton.getText().toString());

        show();
        // The absolute path shown on the button becomes the data source of the wallpaper's player.
        assertEquals(DataSource.toDataSource(song.getAbsolutePath()),
                shadowOf(players.get(0)).getDataSource());
    }
}
