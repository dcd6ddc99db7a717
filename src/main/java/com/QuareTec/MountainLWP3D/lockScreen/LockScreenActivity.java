/*
 * Runs a full-screen AndEngine lock screen. onCreateEngineOptions sizes the camera to the
 * display's pixels. onCreateResources loads textures and fonts according to the settings held in
 * Utils. onCreateScene builds a scene with the BackgrounderLS background, the EffecterLS cycle, an
 * optional custom message and a clock that is rebuilt every second. Touches drive background
 * swipes and drag effects, whose kind comes from touchMode. A phone-state listener is registered
 * while the engine options are built and removed in onDestroy; it closes the activity when a call
 * starts ringing.
 */
package com.QuareTec.MountainLWP3D.lockScreen;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.QuareTec.MountainLWP3D.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineIn;

public class LockScreenActivity extends BaseGameActivity implements IOnSceneTouchListener {

	/**
	 * Static defaults that stay in use until onCreateEngineOptions overwrites them with the
	 * display's pixel size. touchMode is replaced by Utils.touchMode in onCreateResources and
	 * selects the drag effect in onSceneTouchEvent, from 0 to 3.
	 */
	public static int screenWidth = 480, screenHeight = 800, touchMode = 1;
	public Camera camera;
	public Scene scene;
	/**
	 * Assigned in onCreateResources, so it stays null until the engine reaches resource loading.
	 */
	public static LockScreenActivity instance;
	// ===========================================================
	// Fields
	// ===========================================================
	IFont infoFont, dateFont;
	final int modeIdle = 0;
	final int modeTap = 2;
	final int modeDrag = 4;
	BitmapTextureAtlas redAtlas;
	ITextureRegion redRegion;
	ITextureRegion tim2Region;
	BitmapTextureAtlas tim2Atlas;
	BitmapTextureAtlas particleAtlas;
	ITextureRegion particleRegion;

	BatchedSpriteParticleSystem particleSystemS;
	ITextureRegion spriteRegion;
	BatchedSpriteParticleSystem particleSystemV, particleSystemX;

	VelocityParticleInitializer<UncoloredSprite> velocityInitializer;
	BackgrounderLS backgrounder;
	EffecterLS effecter;
	BuildableBitmapTextureAtlas buomaAtlas, buombAtlas;
	ITiledTextureRegion buomaRegion, buombRegion;
	/**
	 * Receives the particle and tim2 atlases as onCreateResources loads them.
	 */
	public ArrayList<BitmapTextureAtlas> textureAtlases = new ArrayList<BitmapTextureAtlas>();
	AnimatedSprite[] buomaSprites = new AnimatedSprite[5];
	AnimatedSprite[] buombSprites = new AnimatedSprite[5];
	Sprite[] particleSprites = new Sprite[1];
	Sprite[] tim2Sprites = new Sprite[1];

	/**
	 * Closes the lock screen as soon as the call state becomes ringing; every other state passes
	 * through the switch without any action.
	 */
	private class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				finish();
				break;
			}
		}
	}

	BatchedSpriteParticleSystem effectSystem;
	BitmapTextureAtlas glowAtlas;
	private StateListener phoneStateListener;

	/**
	 * An intent whose "kill" extra equals 1 skips registration; otherwise the call listener is
	 * registered, until onDestroy, and any failure from the telephony service is swallowed.
	 */
	private void listenForCalls() {
		// getExtras() is read only after hasExtra has succeeded on the same intent.
		if (getIntent() != null && getIntent().hasExtra("kill")
				&& getIntent().getExtras().getInt("kill") == 1) {
		} else {
			try {
				phoneStateListener = new StateListener();
				TelephonyManager telephonyManager = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onStop() {
		// Settings are written on every stop, not only when the activity is destroyed.
		super.onStop();
		// / save settings
		Utils.saveSettings(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// phoneStateListener stays null when the kill extra skipped registration, so in that case
		// nothing is unregistered.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// This is the first AndEngine lifecycle callback, so the sizes stored here are in place
		// before resources, the scene and touch handling use them.
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		widthPixels = screenWidth;
		screenHeight = metrics.heightPixels;
		heightPixels = screenHeight;
		listenForCalls();// register call interceptor!
		// Orientation follows the display's longer side at launch: for 1080 x 1920 the else branch
		// picks portrait and isLandscape becomes 0. In both branches the camera covers the full
		// pixel area, so scene coordinates equal screen pixels.
		if (screenWidth > screenHeight) {
			isLandscape = 1;
			camera = new Camera(0, 0, screenWidth, screenHeight);
			EngineOptions vEngineOption = new EngineOptions(true,
					ScreenOrientation.LANDSCAPE_SENSOR,
					new RatioResolutionPolicy(screenWidth, screenHeight),
					camera);
			return vEngineOption;
		}else {
		
			isLandscape = 0;
			camera = new Camera(0, 0, screenWidth, screenHeight);
			EngineOptions vEngineOption = new EngineOptions(true,
					ScreenOrientation.PORTRAIT_SENSOR,
					new RatioResolutionPolicy(screenWidth, screenHeight),
					camera);
			return vEngineOption;
		}

	}

	@Override
	public void onCreateResources(
			org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		instance = this;
		// load saved settings
		Utils.loadSettings(Utils.querySettings(getApplicationContext()));
		touchMode = Utils.touchMode;
		// Every image asset name below is resolved under picture/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("picture/");
		redAtlas = new BitmapTextureAtlas(getTextureManager(), 40, 35,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		redRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(redAtlas,
				this, "redtim.png", 0, 0);
		getEngine().getTextureManager().loadTexture(redAtlas);
		// Each strip is cut into 3 columns by 1 row. It must fit the 310 x 90 atlas and be built
		// with the packer before load().
		buomaAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 310,
				90, TextureOptions.BILINEAR);
		buomaRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buomaAtlas, this, "buoma.png", 3, 1);
		buomaAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
		buomaAtlas.load();

		buombAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 310,
				90, TextureOptions.BILINEAR);
		buombRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buombAtlas, this, "buomb.png", 3, 1);
		buombAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
		buombAtlas.load();
		// A touchModeCopy of 2 picks the 40 x 40 snow image, and any other value picks the 64 x 68
		// star; each atlas is sized to its own image.
		if (Utils.touchModeCopy == 2) {// snow
			particleAtlas = new BitmapTextureAtlas(getTextureManager(), 40, 40,
					TextureOptions.BILINEAR);
			particleRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(particleAtlas, this, "snow4.png", 0, 0);
		} else {// star
			particleAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 68,
					TextureOptions.BILINEAR);
			particleRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(particleAtlas, this, "star.png", 0, 0);
		}
		particleAtlas.load();
		textureAtlases.add(particleAtlas);

		tim2Atlas = new BitmapTextureAtlas(getTextureManager(), 20, 17,
				TextureOptions.BILINEAR);
		tim2Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(tim2Atlas, this, "tim2.png", 0, 0);
		tim2Atlas.load();
		textureAtlases.add(tim2Atlas);
		FontFactory.setAssetBasePath("fonts/");
		// Both fonts use the same typeface, each in its own 256 x 256 atlas: size 64 for the clock
		// and size 30 for the custom message, each with its own colour.
		dateFont = FontFactory.createFromAsset(mEngine.getFontManager(),
				mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				this.getAssets(), "HelveticaNeue_Med.ttf", 64f, true, 0xffffff00);
		dateFont.load();

		infoFont = FontFactory.createFromAsset(mEngine.getFontManager(),
				mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				this.getAssets(), "HelveticaNeue_Med.ttf", 30f, true, 0xffffffff);
		infoFont.load();
		if (Utils.lockScreenMessage.equals(""))
			Utils.querySettings(this);
		// AndEngine waits for this callback before calling onCreateScene, so it has to follow
		// every load above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(
			final org.andengine.ui.IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		scene = new Scene();
		backgrounder = new BackgrounderLS(this);
		backgrounder.setBackground(Utils.lockScreenImage);
		scene.setOnSceneTouchListener(this);
		// Binding on ACTION_DOWN keeps the whole gesture, including its MOVE and UP events, routed
		// to onSceneTouchEvent.
		scene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		scene.setTouchAreaBindingOnActionMoveEnabled(true);
		effecter = new EffecterLS(this);
		effecter.runEffectCycle();

		// The message is drawn once and carries no tag, so the clock timer's tag-based detaches
		// leave it in place.
		if (!Utils.lockScreenMessage.equals("")){
			showCustomText();
		
		}
		// Fires every second and repeats. Each tick detaches the children tagged 1 and 2, which
		// are the date and time texts from showClock, and draws new ones. On the first tick no
		// child carries those tags yet, so only the new texts appear.
		TimerHandler everySec = new TimerHandler(1, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						LockScreenActivity.this.scene.detachChild(1);
						LockScreenActivity.this.scene.detachChild(2);
						// An exception while building the texts is dropped, so the clock is simply
						// missing for that second and the timer keeps running.
						try {
							showClock();
						} catch (Exception e) {
						}

					}
				});
		scene.registerUpdateHandler(everySec);
		pOnCreateSceneCallback.onCreateSceneFinished(scene);

	}

	@Override
	public void onPopulateScene(
			final org.andengine.entity.scene.Scene pScene,
			final org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		// Everything is attached in onCreateScene, so this method only reports completion.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * The particles argument is ignored and replaced; the caller must use the return value. The
	 * emitter sits at (xAxis, 0) and emits 2 to 4 per second, capped at Utils.starCount
	 * particles.
	 */
	public BatchedSpriteParticleSystem createParticleSystem(
			BatchedSpriteParticleSystem particles, int xAxis,
			ITextureRegion packs) {
		particles = new BatchedSpriteParticleSystem(new PointParticleEmitter(
				xAxis, 0), 2, 4, Utils.starCount, packs, getVertexBufferObjectManager());

		// GL_ONE as the destination factor makes the blending additive, so overlapping particles
		// brighten each other.
		particles.addParticleInitializer(new BlendFunctionParticleInitializer(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Each particle gets an X speed between -100 and 100 and a Y speed between 20 and 190. The
		// field keeps the initializer of the most recently built system.
		velocityInitializer = new VelocityParticleInitializer(-100, 100, 20,
				190);
		particles.addParticleInitializer(velocityInitializer);
		particles.addParticleInitializer(new GravityParticleInitializer());
		particles.addParticleInitializer(new AccelerationParticleInitializer(0, -5));
		particles.addParticleInitializer(new RotationParticleInitializer(0, 90));

		// Lifetime in seconds. The four rotation steps below cover 0 to 8 s and the fade uses the
		// last second, so a change here has to move those ranges as well.
		int secondTotal = 8;
		particles.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(secondTotal));

		// The rotation swings from 0 to -180, back to 90, to 0, then to -90, with two seconds per
		// step.
		particles.addParticleModifier(new RotationParticleModifier(0, 2, 0, -180));
		particles.addParticleModifier(new RotationParticleModifier(2, 4, -180, 90));
		particles.addParticleModifier(new RotationParticleModifier(4, 6, 90, 0));
		particles.addParticleModifier(new RotationParticleModifier(6, 8, 0, -90));

		particles.addParticleModifier(new AlphaParticleModifier(7, secondTotal, 1, 0));

		return particles;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 30 updates per second.
		return new LimitedFPSEngine(pEngineOptions, 30);
	}

	int startOrientation = -1;

	@Override
	protected synchronized void onResume() {
		super.onResume();

		// Recorded on every resume; it holds -1 only before the first resume.
		startOrientation = LockScreenActivity.this.getResources()
				.getConfiguration().orientation;

		// onPause stops the engine, so it is started again here whenever it is not running.
		if (!mEngine.isRunning()) {
			mEngine.start();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
		System.gc();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	int widthPixels = 0, heightPixels = 0;
	/**
	 * Holds 1 until onCreateEngineOptions sets it from the display: 1 when the display is wider
	 * than it is tall, otherwise 0.
	 */
	int isLandscape = 1;
	/**
	 * Holds the X coordinate taken at ACTION_DOWN, which ACTION_UP compares with the release X to
	 * detect a swipe.
	 */
	float touchStartY = 0;

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Utils.scrollX and Utils.scrollY also serve as the anchor for mode 3, so every new
			// touch restarts that distance count.
			touchStartY = Utils.scrollX = pSceneTouchEvent.getX();
			Utils.scrollY = pSceneTouchEvent.getY();
			break;
		case TouchEvent.ACTION_UP:
			// A swipe counts only when the release point lies more than half the screen width from
			// the down point horizontally, using integer division (240 px for a 480 px screen).
			// Vertical travel is ignored, and shorter gestures do nothing.
			if (!Utils.swipeBlocked && !Utils.touchBlocked) {
				// / background xoay ( wallpaper chuyển )
				float curX = pSceneTouchEvent.getX();
				if ((curX - touchStartY) > LockScreenActivity.screenWidth / 2
						&& curX > touchStartY) {
					// keo sang phai
					Log.w("Debug record", "keo background");
					// swipe right
					backgrounder.scrollStep = 0.0051f;
					// A right swipe sets scrollingLeft to false and resets the speed to 1. The
					// left branch below keeps whatever speed is already set.
					backgrounder.scrollingLeft = false;
					backgrounder.scrollSpeed = 1;
					backgrounder.startScroll();
					// The scroll stops after screenWidth * 2000 / 800 ms in int arithmetic: 480 px
					// gives 1200 ms and 1080 px gives 2700 ms. The stop is posted to the main
					// looper, not the engine thread.
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
								public void run() {
									backgrounder.stopScroll();
								}
							}, screenWidth * 2000 / 800);

				} else if ((curX - touchStartY) * -1 > LockScreenActivity.screenWidth / 2
						&& curX < touchStartY) {
					// keo sang trai
					// left scroll background
					backgrounder.scrollStep = 0.0051f;
					backgrounder.scrollingLeft = true;
					backgrounder.startScroll();
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
								public void run() {
									backgrounder.stopScroll();
								}
							}, screenWidth * 2000 / 800);

				}
			}
			break;
		case TouchEvent.ACTION_MOVE:
			float x = pSceneTouchEvent.getX();
			float y = pSceneTouchEvent.getY();
			// Mode 0 draws three floating sprites per move event: one at the finger, one offset by
			// +5 px on both axes and one offset by -5 px on both axes.
			if (touchMode == modeIdle) {// phan tu snow
				effecter.createFloatingSprites(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), true);
				effecter.createFloatingSprites(pSceneTouchEvent.getX() + 5,
						pSceneTouchEvent.getY() + 5, true);
				effecter.createFloatingSprites(pSceneTouchEvent.getX() - 5,
						pSceneTouchEvent.getY() - 5, true);
			} else if (touchMode == 1) {// phan tu bay
				spawnMovingSprite(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),
						particleRegion);
			} else if (touchMode == 2) {// phan tu tim
				spawnMovingSprite(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),
						redRegion);
			} else if (touchMode == 3) {// phan tu be `t no'
				// Mode 3 spawns only after the finger moves more than 100 px right or more than 88
				// px down from the last anchor. The differences are signed, so leftward or upward
				// motion never triggers it. From an anchor at (200, 300), a move to (301, 300)
				// spawns a pair and makes (301, 300) the new anchor.
				if (x - Utils.scrollX > 100 || y - Utils.scrollY > 88) {
					effecter.spawnSpritePair((int) pSceneTouchEvent.getX(),
							(int) pSceneTouchEvent.getY());
					Utils.scrollX = x;
					Utils.scrollY = y;
				}
			}
			break;

		}
		// Returning false leaves every event unconsumed.
		return false;
	}

	/**
	 * Drops a sprite from the touch point to a random X between 0 and screenWidth, over 1 to 5 s
	 * as picked by Utils.randomInt, with a sine ease-in. The region is deep-copied for each
	 * sprite.
	 */
	public void spawnMovingSprite(float x, float y, ITextureRegion region) {
		final Sprite sprite = new Sprite(x, y, region.deepCopy(),
				getVertexBufferObjectManager());
		scene.attachChild(sprite);
		int rand0 = 5;
		int rand1 = Utils.randomInt(1, rand0);
		int rand2 = Utils.randomInt(0, screenWidth);
		// The end Y keeps the sprite's full height on screen: with screenHeight 800 and a sprite
		// 35 px high, it stops at y 765.
		MoveModifier sMoveModifier = new MoveModifier(rand1, x, rand2, y,
				LockScreenActivity.screenHeight - sprite.getHeight(),
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						sprite.setVisible(false);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}
				}, EaseSineIn.getInstance());
		sprite.clearEntityModifiers();
		sprite.setVisible(true);
		// The move is wrapped in a single-pass LoopEntityModifier whose finish detaches and
		// disposes the sprite through detachEntitySafely; the inner listener only hides the sprite
		// before that.
		sprite.registerEntityModifier(new LoopEntityModifier(sMoveModifier, 1) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				detachEntitySafely(sprite);
			}
		});
	}

	/**
	 * The entity is changed under the engine lock so the update thread never sees it
	 * half-detached. Every path returns null, including a null input and a caught exception; the
	 * lock is released even when one of the calls throws.
	 */
	public Entity detachEntitySafely(final Entity entity) {
		try {
			if (entity == null) {
				return null;
			} else {
				final Engine.EngineLock engineLock = mEngine.getEngineLock();
				engineLock.lock();
				try {
					entity.clearEntityModifiers();
					entity.clearUpdateHandlers();
					entity.detachSelf();
					entity.dispose();
				} finally {
					engineLock.unlock();
				}
				return null;
			}
		} catch (final Exception e) {
			// ignor exception
		}
		return null;
	}

	/**
	 * Creates a new formatter on each call, with the US locale so the AM/PM marker and the digits
	 * do not change with the device language.
	 */
	private String formatTimestamp(Date d, String fmt) {
		return new SimpleDateFormat(fmt, Locale.US).format(d);
	}

	private void showClock() {
		float x1 = LockScreenActivity.screenWidth * 0.15f;
		// The pattern contains one space, so the split yields the date part and the time part. The
		// time part has 24-hour hours followed by the AM/PM marker, for example 14:05:09.PM.
		String dateStr = formatTimestamp(new Date(),
				"yyyy-MM-dd HH:mm:ss.aaa");
		String[] splittedT = dateStr.split(" ");
		float y1 = LockScreenActivity.screenHeight * 0.1f;
		Text date = new Text(x1, y1, dateFont, splittedT[0],
				getVertexBufferObjectManager());
		float y2 = LockScreenActivity.screenHeight * 0.2f;
		Text time = new Text(x1, y2, dateFont, splittedT[1],
				getVertexBufferObjectManager());
		// The initial X is replaced by a centred one; screenWidth / 2 is int division, so for a
		// 480 px screen and a text 200 px wide, X is 240 - 100 = 140. Y stays at 10% and 20% of
		// the height, which is 80 and 160 for an 800 px screen.
		date.setPosition(LockScreenActivity.screenWidth / 2
				- date.getWidth() / 2.0f, date.getY());
		time.setPosition(LockScreenActivity.screenWidth / 2
				- time.getWidth() / 2.0f, time.getY());
		// The per-second timer detaches by these tags, so no other scene child should carry 1 or
		// 2.
		date.setTag(1);
		time.setTag(2);
		scene.attachChild(date);
		scene.attachChild(time);
	}

	private void showCustomText() {
		float x1 = LockScreenActivity.screenWidth * 0.15f;
		// The message is centred like the clock, at 40% of the screen height (320 px on an 800 px
		// screen), below the clock's two rows.
		float y1 = LockScreenActivity.screenHeight * 0.4f;
		Text date = new Text(x1, y1, infoFont, Utils.lockScreenMessage,
				getVertexBufferObjectManager());

		date.setPosition(LockScreenActivity.screenWidth / 2
				- date.getWidth() / 2.0f, date.getY());
		// lockScreenTextColor holds the chosen colour; 0 means none was picked, and the text then keeps its
		// font colour.
		if (Utils.lockScreenTextColor != 0)
			date.setColor(Utils.invertColor(Utils.lockScreenTextColor));
		scene.attachChild(date);
	}
}
