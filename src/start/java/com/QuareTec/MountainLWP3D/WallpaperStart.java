/*
 * Calls the wallpaper service's engine callbacks directly, in the order the system would, passing
 * null for the surface holder. Time moves only through onUpdate on service.getEngine(), so the run
 * is fixed. It is 30 steps of 0.1 s, a tap at the surface centre, then five 0.2 s steps each
 * followed by onDrawFrame. The scene's children are then grouped under readable labels and
 * counted, with texture regions matched to the service's own regions by their bitmap.
 */
package com.QuareTec.MountainLWP3D;

import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * The wallpaper's start under Robolectric, as the system's wallpaper manager runs it: the service
 * is created, then its engine, which gets a 480 x 800 surface and is made visible. After three
 * seconds of engine time and one tap, a second of frames is drawn and the scene is printed: the
 * background, the falling systems, the butterflies, the hand guide and the ripple's time.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

    @Test
    public void start() throws Exception {
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        android.service.wallpaper.WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
        // 30 x 0.1 s = 3 s of engine time before the tap.
        for (int i = 0; i < 30; i++) {
            service.getEngine().onUpdate(0.1f);
        }
        // Down, then up, at (240, 400), the middle of the 480 x 800 surface, with both event times
        // at 0.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 400, 0));
        StringBuilder ripple = new StringBuilder();
        // 5 x 0.2 s = 1 s. rippleTime is read after each frame and formatted to one decimal, so
        // its course over that second is printed.
        for (int i = 0; i < 5; i++) {
            service.getEngine().onUpdate(0.2f);
            service.getEngine().onDrawFrame(new GLState());
            ripple.append(String.format(" %.1f", service.rippleTime));
        }

        Map<String, Integer> shown = new TreeMap<>();
        // The particle system's image is read from its private textureRegion field by reflection;
        // setAccessible lets get() below reach it.
        Field particleImage = BatchedSpriteParticleSystem.class.getDeclaredField("textureRegion");
        particleImage.setAccessible(true);
        for (int i = 0; i < service.scene.getChildCount(); i++) {
            IEntity child = service.scene.getChildByIndex(i);
            // Labels are tried in order: identity with the backgrounder's sprite first, then
            // particle systems, then sprites by their image. Any other child is named by its
            // class.
            String what = child == service.backgrounder.backgroundSprite
                    ? "background " + Utils.currentPromoName
                    : child instanceof BatchedSpriteParticleSystem
                    ? "falling system of " + image(service, (ITextureRegion) particleImage.get(child))
                    : child instanceof Sprite ? "sprite " + image(service, ((Sprite) child).getTextureRegion())
                    : child.getClass().getSimpleName();
            // The TreeMap keeps labels in alphabetical order, and merge adds 1 per child. For
            // example, two sprites with the same image print as a single line starting with 2 x.
            shown.merge(what, 1, Integer::sum);
        }
        System.out.println("Wallpaper scene after 3 s and a tap at (240, 400):");
        shown.forEach((what, count) -> System.out.println("  " + count + " x " + what));
        System.out.println("  ripple time over five frames:" + ripple
                + (WallpaperService.needsRefresh ? " (drawn through the water pass)" : ""));
    }

    /**
     * Compares the region's bitmap by identity with the bitmaps of the service's six regions,
     * walking the parallel names and regions arrays. The first match wins, and a null region or an
     * unmatched bitmap gives another image.
     */
    private static String image(WallpaperService service, ITextureRegion region) {
        String[] names = {"star.png", "redtim.png (heart)", "tim2.png", "buoma.png (butterfly, touch ring)",
                "buomb.png (butterfly)", "hand.png (guide)"};
        ITextureRegion[] regions = {service.starRegion, service.redTimRegion, service.tim2Region,
                service.buomaRegion, service.buombRegion, service.handRegion};
        for (int i = 0; i < regions.length; i++) {
            if (region != null && region.getBitmap() == regions[i].getBitmap()) {
                return names[i];
            }
        }
        return "another image";
    }
}
