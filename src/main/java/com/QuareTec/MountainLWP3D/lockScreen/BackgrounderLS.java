package com.QuareTec.MountainLWP3D.lockScreen;

import android.util.Log;

import com.QuareTec.MountainLWP3D.Utils;

import java.io.File;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.exception.NullBitmapException;

/**
 * The lock screen's background: the lock screen's twin of Backgrounder. It shows one picture on
 * the activity's scene and scrolls it sideways on a timer while a swipe asks for it.
 */
public class BackgrounderLS {
    private static final String FALLBACK_NAME = "p1";

    private final LockScreenActivity activity;

    /** Seconds between two scroll steps (the scroll timer's interval). */
    public float scrollStep = 0.051f;
    /** True while the picture moves left, false while it moves back right. */
    public boolean scrollingLeft = true;
    /** Pixels the picture moves on each scroll step. */
    public float scrollSpeed = 1.01f;

    private Sprite backgroundSprite;
    private BitmapTextureAtlas textureAtlas;
    private TimerHandler scrollTimer;

    public BackgrounderLS(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the picture of that name: the file in the data folder when it exists and the promo
     * files loaded, else the bundled asset picture/name, else the bundled "p1". The previous
     * picture is detached and its texture unloaded. In portrait the picture keeps the 1280:800
     * ratio at screen height, so it is wider than the screen and can scroll; in landscape it fills
     * the screen. Scrolling starts by itself when the auto-scroll option is on and the screen is
     * in portrait, as on the wallpaper.
     */
    public void setBackground(String name) {
        stopScroll();
        if (backgroundSprite != null) {
            backgroundSprite.detachSelf();
        }
        if (textureAtlas != null) {
            activity.getTextureManager().unloadTexture(textureAtlas);
            textureAtlas.unload();
        }

        textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1280, 800, TextureOptions.BILINEAR);
        TextureRegion region = loadRegion(name);
        textureAtlas.load();

        boolean portrait = activity.isLandscape == 0;
        float height = LockScreenActivity.screenHeight;
        float width = portrait ? height * 1280 / 800 : LockScreenActivity.screenWidth;
        backgroundSprite = new Sprite(0, 0, width, height, region, activity.getVertexBufferObjectManager());
        activity.scene.attachChild(backgroundSprite);

        if (Utils.scrollEnabled && portrait) {
            startScroll();
        }
    }

    private TextureRegion loadRegion(String name) {
        File file = new File(Utils.DATA_DIR + name);
        if (!Utils.promoLoadFailed && file.exists()) {
            try {
                return TextureRegionFactory.createFromSource(textureAtlas,
                        FileBitmapTextureAtlasSource.create(file), 0, 0, false);
            } catch (NullBitmapException e) {
                Log.w("BackgrounderLS", "Undecodable picture file " + file + ", using the bundled one");
            }
        }
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("picture/");
        try {
            return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
                    activity.getApplicationContext(), name, 0, 0);
        } catch (NullBitmapException e) {
            // Only one fallback, so a missing "p1" fails here instead of retrying for ever.
            return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
                    activity.getApplicationContext(), FALLBACK_NAME, 0, 0);
        }
    }

    /**
     * Scrolls the picture by scrollSpeed pixels every scrollStep seconds until stopScroll. Moving
     * left it turns back once its right edge reaches the screen's right edge; moving right it
     * turns back at x = 0. Any earlier scroll timer is removed first.
     */
    public void startScroll() {
        stopScroll();
        if (backgroundSprite == null) {
            return;
        }
        scrollTimer = new TimerHandler(scrollStep, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                float x = backgroundSprite.getX();
                if (scrollingLeft) {
                    x -= scrollSpeed;
                    if (x < -(backgroundSprite.getWidth() - LockScreenActivity.screenWidth)) {
                        scrollingLeft = false;
                    }
                } else {
                    x += scrollSpeed;
                    if (x >= 0) {
                        scrollingLeft = true;
                    }
                }
                backgroundSprite.setPosition(x, backgroundSprite.getY());
            }
        });
        activity.scene.registerUpdateHandler(scrollTimer);
    }

    public void stopScroll() {
        if (scrollTimer != null) {
            activity.scene.unregisterUpdateHandler(scrollTimer);
            scrollTimer = null;
        }
    }
}
