/*
 * Builds the wallpaper's background sprite and, in orientation 1, pans it sideways on a repeating
 * timer. loadBackground is the entry point: it detaches any old sprite, has updateBackground build
 * a new one from a downloaded image file or, when that file is missing, from a bundled asset, then
 * attaches it to WallpaperService.instance.scene and starts or stops scrolling. One shared
 * instance holds the sprite, the last file-based texture and the timer. The scroll direction lives
 * in scrollingBack, so it carries over between ticks and between restarts.
 * WallpaperService.instance must be set before loadBackground or startScrolling is called.
 */
package com.QuareTec.MountainLWP3D;

import android.util.Log;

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

public class Backgrounder {
  /**
   * Lazily created by getInstance; the constructor is private, so every caller shares this one
   * object.
   */
  private static Backgrounder instance = null;

  // Attribute
  public float timerInterval = 0.051f;
  /**
   * True while the sprite moves left (x decreasing), false while it moves back right; the timer
   * flips it at each end.
   */
  public boolean scrollingBack = true;
  /**
   * Units moved per tick; with the default interval of 0.051 s that is about 1.01 / 0.051 ≈ 19.8
   * units per second.
   */
  public float scrollStep = 1.01f;
  /**
   * Replaced on each updateBackground; the scroll timer reads the field on every tick, so it moves
   * whichever sprite is current.
   */
  public Sprite backgroundSprite = null;
  private static String currentPath = "";
  /**
   * Set only when a background is loaded from a file; the asset branches use their own local
   * atlases, so this and textureRegion keep the last file texture.
   */
  BitmapTextureAtlas textureAtlas = null;
  TextureRegion textureRegion = null;
  FileBitmapTextureAtlasSource fileSource = null;

  /**
   * At most one timer is registered: startScrolling stops the previous one first, and
   * stopScrolling sets this back to null.
   */
  private TimerHandler scrollTimer;

  private Backgrounder() {
    //empty
  }

  // Get instance
  public static Backgrounder getInstance() {
    if (instance == null) {
      instance = new Backgrounder();
    }
    return instance;
  }

  public static void clearCurrentPath() {
    currentPath = "";
  }


  /**
   * Replaces the scene's background sprite with one built for totalLink, a file name inside the
   * app's data directory.
   */
  public void loadBackground(String totalLink) {
    Log.w("Debug record", "onload image");
    // The old sprite is detached before updateBackground overwrites the field; otherwise it would
    // stay attached to the scene beside the new one.
    if (backgroundSprite != null) {
      WallpaperService.instance.scene.setBackgroundEnabled(true);
      if (backgroundSprite.hasParent()) {
        backgroundSprite.detachSelf();
      }
    }

    updateBackground(totalLink);
    WallpaperService.instance.scene.attachChild(backgroundSprite);


    // Scrolling runs only in orientation 1, where the sprite is wider than the camera; any other
    // orientation stops a running timer.
    if (Utils.scrollEnabled && WallpaperService.instance.orientation == 1) {
      startScrolling();
      // The timer created just above already holds the interval it was built with, so this value
      // takes effect on the next startScrolling.
      timerInterval = 0.051f;
    } else {
      stopScrolling();
    }




    // With a portrait camera the sprite's left edge is put back at x = 0, keeping its y.
    if (WallpaperService.CAMERA_HEIGHT > WallpaperService.CAMERA_WIDTH) {
      backgroundSprite.setPosition(0, backgroundSprite.getY());
    }

  }

  /**
   * Rebuilds backgroundSprite without attaching it; loadBackground does the attaching.
   */
  public void updateBackground(String totalLink) {
    System.out.println("Debug record update bg");
    // Leaves backgroundSprite unchanged when no service exists.
    if (WallpaperService.instance == null) return;

    if(!Utils.promoLoadFailed) {
      // read from file first

      File file = new File("/data/data/com.QuareTec.MountainLWP3D/files/data/" + totalLink);
      // A missing file sets promoLoadFailed and calls this method again; with the flag set the
      // file block is skipped, so the second call builds from assets, and so do later calls while
      // the flag stays set.
      if(!file.exists()) {
        Utils.promoLoadFailed = true;
        updateBackground(totalLink);
        return;
      }

      // The atlas is fixed at 1280 x 800 and the image is placed at its origin.
      textureAtlas =
              new BitmapTextureAtlas(WallpaperService.instance.getTextureManager(), 1280, 800,
                      TextureOptions.BILINEAR);
      WallpaperService.instance.getTextureManager().loadTexture(textureAtlas);
      fileSource = FileBitmapTextureAtlasSource.create(file);
      textureRegion = TextureRegionFactory.createFromSource(textureAtlas, fileSource,0,0,false);


    }


    // Width keeps the atlas's 1280:800 ratio at full camera height, e.g. height 1920 gives 1920 *
    // 1280 / 800 = 3072, so in a narrower camera the sprite overflows sideways and can be panned.
    float backgroundWidth = WallpaperService.CAMERA_HEIGHT * 1280 / 800;
    float backgroundHeight = WallpaperService.CAMERA_HEIGHT;


    // fullMode mirrors the orientation: true only for orientation 2.
    if (WallpaperService.instance.orientation == 2) {
      Utils.fullMode = true;
    } else {
      Utils.fullMode = false;
    }

    if (WallpaperService.instance.orientation == 1) {
      Log.d("Debug record", " orientation 1");
      if (!Utils.fullMode) {
        Log.d("Debug record" , " read feom file in case not full mode");
        // The file texture is used only when the file step ran and produced a region; otherwise
        // the bundled image named by Utils.currentPromoName is loaded.
        if(!Utils.promoLoadFailed && textureRegion != null) {
          Log.d("Debug record" , " read from file ");
          //then read from file
          backgroundSprite = new Sprite(0, 0, backgroundWidth, backgroundHeight, textureRegion, WallpaperService.instance.getVertexBufferObjectManager());

        } else {
          // read from assets
          try{
            Log.d("Debug record", " read from asset ");
            // Assets are looked up under picture/, so currentPromoName must be a file name in that
            // folder.
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("picture/");
            // This local region shadows the field, which therefore keeps its last file texture.
            TextureRegion textureRegion;
            BitmapTextureAtlas bitmapTextureAtlas =
                    new BitmapTextureAtlas(
                            WallpaperService.instance.getTextureManager(), 1280, 800,
                            TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    bitmapTextureAtlas,
                    WallpaperService.instance.getApplicationContext(), Utils.currentPromoName,
                    0, 0);
            bitmapTextureAtlas.load();
            backgroundSprite = new Sprite(0, 0, backgroundWidth, backgroundHeight, textureRegion, WallpaperService.instance.getVertexBufferObjectManager());
          } catch (NullBitmapException e) {
            // An asset that cannot be decoded falls back to the name p1, and the method runs again
            // to build that one.
            Utils.currentPromoName = "p1";
            updateBackground(Utils.currentPromoName);
            return;

          }

        }


      } else {

        // Full mode is set only in orientation 2, which the branch below handles, so this one is
        // not reached.
        Log.d("Debug record"  , "read feom file in case not full");
        if(!Utils.promoLoadFailed && textureRegion != null) {
          Log.d("Debug record" , " read from file");
          //then read from file
          backgroundSprite = new Sprite(0, 0, WallpaperService.CAMERA_WIDTH, WallpaperService.CAMERA_HEIGHT, textureRegion, WallpaperService.instance.getVertexBufferObjectManager());

        } else {
          Log.d("Debug record" , " read from asset");
        }


      }
    } else {
      Log.d("Debug record" , " orientation 2");
      // Any orientation other than 1 lands here, and the sprite is stretched to exactly the camera
      // size, leaving nothing to scroll.
      if(!Utils.promoLoadFailed && textureRegion != null) {
        Log.d("Debug record" , " read from file");
        //then read from file
        backgroundSprite = new Sprite(0, 0, WallpaperService.CAMERA_WIDTH, WallpaperService.CAMERA_HEIGHT, textureRegion, WallpaperService.instance.getVertexBufferObjectManager());

      } else {

        Log.d("Debug record" , "read from asset");
        // As in orientation 1, the bundled image of the current name ("p1" when it fails to
        // decode), here stretched over the camera.
        try {
          BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("picture/");
          BitmapTextureAtlas bitmapTextureAtlas =
                  new BitmapTextureAtlas(
                          WallpaperService.instance.getTextureManager(), 1280, 800,
                          TextureOptions.BILINEAR_PREMULTIPLYALPHA);
          TextureRegion assetRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                  bitmapTextureAtlas,
                  WallpaperService.instance.getApplicationContext(), Utils.currentPromoName,
                  0, 0);
          bitmapTextureAtlas.load();
          backgroundSprite = new Sprite(0, 0, WallpaperService.CAMERA_WIDTH, WallpaperService.CAMERA_HEIGHT, assetRegion, WallpaperService.instance.getVertexBufferObjectManager());
        } catch (NullBitmapException e) {
          Utils.currentPromoName = "p1";
          updateBackground(Utils.currentPromoName);
        }
      }
    }
  }

  /**
   * Registers a repeating timer that pans the sprite between x = 0 and the point where its right
   * edge meets the camera's right edge.
   */
  public void startScrolling() {
    // Stopping first keeps a single timer registered even when this is called twice.
    stopScrolling();
    if (Utils.scrollEnabled) {
      // The sprite restarts at the origin, but scrollingBack is not reset: if it was left false,
      // the first tick steps right to x = 1.01, which flips it back to leftward.
      backgroundSprite.setPosition(0, 0);
    }
    scrollTimer = new TimerHandler(timerInterval, true, new ITimerCallback() {
      @Override
      public void onTimePassed(TimerHandler pTimerHandler) {
        if (scrollingBack) {
          backgroundSprite.setPosition(backgroundSprite.getX() - scrollStep, backgroundSprite.getY());

          // The left limit is -(width - camera width): with width 3072 and camera width 1080 it is
          // -1992, reached after about 1973 ticks, roughly 100 s at the default step and interval.
          if ((backgroundSprite.getX()) < (-(backgroundSprite.getWidth() - WallpaperService.CAMERA_WIDTH))) {
            scrollingBack = false;
          }
        } else {
          backgroundSprite.setPosition(backgroundSprite.getX() + scrollStep, backgroundSprite.getY());
          // Returning to x >= 0 starts the next leftward pass.
          if ((backgroundSprite.getX()) >= 0) {
            scrollingBack = true;
          }
        }

        Log.w("Debug record 22", backgroundSprite.getX() + "");
      }
    });
    WallpaperService.instance.scene.registerUpdateHandler(scrollTimer);
  }

  /**
   * Does nothing when no timer is registered, so callers may call it unconditionally.
   */
  public void stopScrolling() {
    if (scrollTimer != null) {
      WallpaperService.instance.scene.unregisterUpdateHandler(scrollTimer);
      scrollTimer = null;
    }
  }

  /**
   * Returns the atlas of the last file-based load, or null if every background so far has come
   * from assets.
   */
  public BitmapTextureAtlas getTextureAtlas() {
    return textureAtlas;
  }
}
