/*
 * Runs an AndEngine live wallpaper. It sizes the camera and engine from the display, loads
 * textures and the water shader, and builds an empty scene. Raw touch events are turned into
 * effects spawned through Effecter, background scrolls run through Backgrounder, and a water
 * ripple is set off. A touch resets rippleTime and the engine's onUpdate advances it; while it is
 * in range, onDrawFrame renders the scene into an offscreen texture and redraws that through the
 * Watereffect shader. Resume, pause, offset and configuration callbacks clear the shared
 * needsRefresh flag, so the next ripple frame rebuilds that texture at the current surface size.
 */
package com.QuareTec.MountainLWP3D;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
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
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class WallpaperService  extends BaseLiveWallpaperService implements IOnSceneTouchListener {
	/**
	 * Starts at 480x800, but onCreateEngineOptions sets it from the display,
	 * onConfigurationChanged swaps it with the height and onSurfaceChanged sets it to the surface
	 * size; the ripple projection and center read it on every frame.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;

	/**
	 * Passed to LimitedFPSEngine in onCreateEngine as the frame cap.
	 */
	private final int targetFps = 30;
	public static WallpaperService instance;
	/**
	 * False means the next ripple frame must create, or recreate, the offscreen water texture;
	 * onDrawFrame sets it back to true after that setup.
	 */
	public static boolean needsRefresh = false;
	private BitmapTextureAtlas redTimAtlas;
	ITextureRegion redTimRegion;
	private BuildableBitmapTextureAtlas buomaAtlas;
	BatchedSpriteParticleSystem buomaParticles;
	public Scene scene;
	private final int idleMode = 0;
	/**
	 * Compared with Utils.touchModeCopy in onCreateResources to pick the snow texture over the
	 * star texture.
	 */
	private final int snowMode = 2;
	private final int starMode = 4;
	BatchedSpriteParticleSystem snowParticles;
	private Camera camera;
	Backgrounder backgrounder;
	TimerChangeBG bgTimer;
	BatchedSpriteParticleSystem redTimParticles;
	BatchedSpriteParticleSystem buombParticles;
	ITiledTextureRegion buomaRegion;
	BuildableBitmapTextureAtlas buombAtlas;
	ITiledTextureRegion buombRegion;
	BitmapTextureAtlas starAtlas;
	ITextureRegion starRegion;
	ITextureRegion tim2Region;
	BitmapTextureAtlas tim2Atlas;
	/**
	 * Reassigned on every createParticleSystem call, so it holds the initializer of the most
	 * recently built system.
	 */
	private VelocityParticleInitializer<UncoloredSprite> velocityInitializer;
	/**
	 * The water ring's radius. A tap sets it to 0 with the water ripple on (-0.09 with it off); from
	 * 0 it grows with engine time, and the water pass runs while it is between 0 and 100000.
	 */
	public float rippleTime = -0.09f;
	Effecter effecter=Effecter.getInstance();
    AnimatedSprite flyingSprites [] = new AnimatedSprite[5];
	AnimatedSprite walkingSprites [] = new AnimatedSprite[5];
	Sprite backgroundSprites [] = new Sprite[1];
	Sprite foregroundSprites [] = new Sprite[1];
	private Music music;
	Sprite handSprite=null;
	ITextureRegion handRegion;
	BitmapTextureAtlas handAtlas;
	/**
	 * Set to the current Configuration orientation on resume and on each configuration change.
	 */
	int orientation=-1;
	/**
	 * 0 when the display was portrait (or square) when the engine options were built, 1 otherwise;
	 * onConfigurationChanged uses it to decide which rotation needs the scene rescaled.
	 */
	private int landscapeMode=1;
	/**
	 * Holds the star, tim2 and hand atlases; the redTim, buoma and buomb atlases are loaded but
	 * not added here.
	 */
	private ArrayList<BitmapTextureAtlas> textureAtlases=new ArrayList<BitmapTextureAtlas>();
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Reads the default display's pixel size; a width of 1080 and a height of 1920 gives
		// landscapeMode 0 and a PORTRAIT_SENSOR engine, while 1920x1080 gives LANDSCAPE_SENSOR.
		DisplayMetrics displayMetrics=new DisplayMetrics();
		WindowManager wm=(WindowManager)
				getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		CAMERA_WIDTH=displayMetrics.widthPixels;
		CAMERA_HEIGHT=displayMetrics.heightPixels;

		// Equal width and height counts as portrait.
		if(CAMERA_WIDTH<=CAMERA_HEIGHT){//Portrate
			landscapeMode=0; 
			camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			EngineOptions portraitEngineOption=new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
			// Only the portrait branch asks for music and sound support in the audio options.
			portraitEngineOption.getAudioOptions().setNeedsMusic(true);
			portraitEngineOption.getAudioOptions().setNeedsSound(true);
			return portraitEngineOption;
		}else{//Landscape
			landscapeMode=1;
			camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			return new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		}

	}
	
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		instance=this;


		// Settings must be loaded first because touchModeCopy, checked below, picks the star
		// texture.
		Utils.loadSettings(Utils.querySettings(getApplicationContext()));


		// Every asset name passed to the factory below is resolved under the picture/ asset
		// folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("picture/");

		redTimAtlas=new BitmapTextureAtlas(getTextureManager(), 40, 35, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		redTimRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(redTimAtlas, this, "redtim.png", 0,0);
		getEngine().getTextureManager().loadTexture(redTimAtlas);
		// The atlas is 62+62*4 = 310 by 90 pixels and holds a 3-by-1 tiled sprite sheet; build
		// packs the region with 1 pixel of padding and has to run before load.
		buomaAtlas=new BuildableBitmapTextureAtlas(getTextureManager(), 62+62*4, 90, TextureOptions.BILINEAR);
		buomaRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buomaAtlas, this, "buoma.png", 3,1);
		buomaAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
		buomaAtlas.load();
		buombAtlas=new BuildableBitmapTextureAtlas(getTextureManager(), 62+62*4, 90, TextureOptions.BILINEAR);
		buombRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buombAtlas, this, "buomb.png", 3,1);
		buombAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
		buombAtlas.load();
		// Snow mode uses snow4.png in a 40x40 atlas, and every other mode uses star.png in a 64x68
		// one; touch mode 1 later spawns sprites with this region.
		if(Utils.touchModeCopy==snowMode){
			starAtlas=new BitmapTextureAtlas(getTextureManager(), 40, 40, TextureOptions.BILINEAR);
			starRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(starAtlas, this, "snow4.png", 0,0);
		}else {
			starAtlas=new BitmapTextureAtlas(getTextureManager(), 64, 68, TextureOptions.BILINEAR);
			starRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(starAtlas, this, "star.png", 0,0);
		}
		
		starAtlas.load();
		textureAtlases.add(starAtlas);
		tim2Atlas=new BitmapTextureAtlas(getTextureManager() 
				,20,17 
				, TextureOptions.BILINEAR);
		tim2Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(tim2Atlas, this, "tim2.png", 0,0);
		tim2Atlas.load();
		textureAtlases.add(tim2Atlas);
		
		handAtlas=new BitmapTextureAtlas(getTextureManager(),200 
				,228
				, TextureOptions.BILINEAR);
		
		handRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(handAtlas,this, "hand.png", 0,0);
		handAtlas.load();
		textureAtlases.add(handAtlas);
		// Registering the shader singleton lets the shader manager compile and link it, and link
		// fills the uniform locations that the water sprite uses.
		getShaderProgramManager().loadShaderProgram(Watereffect.getInstance());

		// Signals the base service to go on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}
	

/**
 * Replaced with the frame's GLState at the start of each onDrawFrame.
 */
public static GLState glState;

@Override
public org.andengine.engine.Engine onCreateEngine(final EngineOptions engineOptions)
{
	// Wraps the frame loop so ripple frames are drawn in two passes; waterTexture and waterSprite
	// live only in this anonymous engine and are rebuilt by setupWaterTexture.
	return new LimitedFPSEngine(engineOptions, targetFps)
	{

		private RenderTexture waterTexture;
		private UncoloredSprite waterSprite;

		@Override
		public void onUpdate(float pSecondsElapsed) {
			super.onUpdate(pSecondsElapsed);
			// The ripple clock only runs from 0 upward, so -0.09 (ripple off) never moves. With
			// the ripple on, a tap sets 0 and half a second of updates makes it 0.5; it stops once
			// it reaches 100000.
			if (rippleTime >= 0 && rippleTime < 100000) {
				rippleTime += pSecondsElapsed;
			}
		}

		@Override
		@SuppressLint("WrongCall")
		public void onDrawFrame(GLState pGLState) throws InterruptedException
		{
			glState = pGLState;

			// Strictly greater than 0, so a frame that sees exactly 0 before the first update
			// draws normally.
			if(rippleTime>0 && rippleTime<100000){
                // Builds the offscreen texture once per refresh cycle; lifecycle callbacks clear
                // needsRefresh to force a rebuild at the current surface size, for example after a
                // rotation.
                if(!needsRefresh){
					setupWaterTexture(pGLState);
					needsRefresh = true;
                }

				try {
					// begin redirects drawing into waterTexture and clears it to black, so the
					// super call renders the whole scene offscreen instead of to the screen.
					waterTexture.begin(pGLState, false, true, Color.BLACK);
					super.onDrawFrame(pGLState);
				} catch(Exception e) {
					e.printStackTrace();
				}

				// end sits outside the try, so the render target is restored even when the scene
				// draw throws.
				waterTexture.end(pGLState);

				// The projection push and pop keep this pixel-space ortho matrix from leaking into
				// the camera projection that the next frame uses.
				pGLState.pushProjectionGLMatrix();
				{
					pGLState.orthoProjectionGLMatrixf(0, CAMERA_WIDTH, 0, CAMERA_HEIGHT, -1, 1);
					// Drawing the sprite binds Watereffect and runs its preDraw, which uploads the
					// ripple uniforms, so the copied frame comes out distorted.
					waterSprite.onDraw(pGLState, mCamera);
				}
				pGLState.popProjectionGLMatrix();
			}else{
				try {
					super.onDrawFrame(pGLState);
				} catch (Exception e) {e.printStackTrace();
					//if the onDrawframe will be get exceptions,the effect of puddle will be reset
					Utils.currentPromoName = "p1";
					effecter.resetEffects();
				}
			}
		}

		private void setupWaterTexture (GLState glState){
			// The texture matches the surface size. RGB_565 stores no alpha, so the copied frame
			// is opaque. The texture and sprite of an earlier setup are released first.
			if (this.waterTexture != null) {
				this.waterTexture.destroy(glState);
				this.waterSprite.dispose();
			}
			// Sized from the camera's surface rather than from CAMERA_WIDTH and CAMERA_HEIGHT;
			// RGB_565 keeps no alpha, so the copied frame is opaque.
			this.waterTexture = new RenderTexture(getTextureManager(), mCamera.getSurfaceWidth(), mCamera.getSurfaceHeight(), PixelFormat.RGB_565);
			this.waterTexture.init(glState);

			this.waterSprite = new UncoloredSprite(0, 0, TextureRegionFactory.extractFromTexture(this.waterTexture), getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					if (rippleTime > 0 && rippleTime < 100000) {
						GLES20.glUniform1f(Watereffect.timeLocation, rippleTime);

						// Turns the touch point into 0..1 texture coordinates with y flipped; for
						// a 1080x1920 camera and a touch at (540, 480) the center is (0.5, 1 -
						// 0.25 = 0.75).
						GLES20.glUniform2f(Watereffect.centerLocation, Utils.imageScaleX / CAMERA_WIDTH, 1.0f - Utils.imageScaleY / CAMERA_HEIGHT);

					}
				}
			};
			this.waterSprite.setShaderProgram(Watereffect.getInstance());
		}
	};
}


	/**
	 * Builds a particle system whose point emitter sits at x = touchMode and y = 0 and emits 2 to
	 * 4 particles a second, with Utils.starCount as its capacity and the given region as its
	 * sprite.
	 */
	public BatchedSpriteParticleSystem createParticleSystem( BatchedSpriteParticleSystem oldSystem,int touchMode,ITextureRegion particlemTextureRegion) {
		if(oldSystem!=null){
			// The old system is not detached or reused here; it only prompts a garbage collection
			// request.
			System.gc();
		}
		final PointParticleEmitter paticleEmitter =new PointParticleEmitter(touchMode, 0);
		// Create the particle system
		int minParticles = 2, maxParticles = 4;
		BatchedSpriteParticleSystem mParticleSystem = new BatchedSpriteParticleSystem(
				paticleEmitter, minParticles, maxParticles,  Utils.starCount, particlemTextureRegion, getVertexBufferObjectManager());

		// SRC_ALPHA with ONE blends additively, so overlapping particles brighten each other.
		mParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE));
		 // Horizontal speed runs from -100 to 100 and vertical speed from 20 to 190.
		 velocityInitializer=new  VelocityParticleInitializer<UncoloredSprite>(-100,100,20,190);  
		mParticleSystem.addParticleInitializer(velocityInitializer);
		mParticleSystem.addParticleInitializer(new GravityParticleInitializer());

			mParticleSystem.addParticleInitializer(new AccelerationParticleInitializer(0, -5));

			mParticleSystem.addParticleInitializer(new  RotationParticleInitializer(0,90));

			// Each particle lives 8 seconds, the same value as life below, which the rotation and
			// fade timings depend on.
			mParticleSystem.addParticleInitializer(new ExpireParticleInitializer(8));
			float life=8f;
		    // Four 2-second segments swing the rotation 0 to -180, then to 90, back to 0 and then
		    // to -90, across the 8-second life.
		    mParticleSystem.addParticleModifier(new RotationParticleModifier(0, 2, 0, -180));
		    mParticleSystem.addParticleModifier(new RotationParticleModifier(2, 4, -180, 90));
		    mParticleSystem.addParticleModifier(new RotationParticleModifier(4, 6, 90, 0));
		    mParticleSystem.addParticleModifier(new RotationParticleModifier(6, 8, 0, -90));

		    // Fades alpha from 1 to 0 over the last second, from 7 to 8 seconds.
		    mParticleSystem.addParticleModifier(new AlphaParticleModifier(life-1, life, 1, 0));
 
		return mParticleSystem;
	}
 
 
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		scene = new Scene();
		bgTimer=new TimerChangeBG();
		backgrounder=Backgrounder.getInstance();
		// Scene touches reach onSceneTouchEvent, which consumes nothing; wallpaper input is
		// handled in onTouchEvent instead.
		scene.setOnSceneTouchListener(this);
		scene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		scene.setTouchAreaBindingOnActionMoveEnabled(true);
		// Each new scene starts with no background path and no leftover effects.
		Backgrounder.clearCurrentPath();
		Effecter.getInstance().resetEffects();
		// Persists the guide flag under "guide_key" only the first time it is still false; apply
		// writes asynchronously.
		if (!Utils.guideShown ) {
			Utils.guideShown = true;
			SharedPreferences prefs = getApplicationContext()
					.getSharedPreferences(
							"com.QuareTec.MountainLWP3D_preferences",
							MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("guide_key", Utils.guideShown);
			edit.apply();
		}


		pOnCreateSceneCallback.onCreateSceneFinished(scene);

	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{
		// Adds nothing; the content comes from the Effecter and Backgrounder singletons.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
		/**
		 * Recorded on ACTION_DOWN and compared on ACTION_UP to detect a horizontal swipe.
		 */
		private float touchStartX=0;
	@Override
	protected void onTouchEvent(MotionEvent event) {
			// Works on raw MotionEvent pixel coordinates, not on scene coordinates.
			switch (event.getAction()) {
				// when user first touches the screen we get x and y coordinate
				case MotionEvent.ACTION_DOWN: {
					touchStartX = event.getX();
					// scrollX and scrollY also act as the last spawn point for touch mode 3, and
					// imageScaleX and imageScaleY as the ripple center.
					Utils.scrollX = touchStartX;
					Utils.imageScaleX = touchStartX;
					Utils.scrollY = event.getY();
					Utils.imageScaleY = Utils.scrollY;

					// The ring is spawned only when touch isn't locked and the ring is turned on.
					if (!Utils.touchLocked && Utils.touchRingEnabled) {
						Utils.touchLocked = false;
						try {
							effecter.spawnCircleRing((int) event.getX(), (int) event.getY());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// With the water ripple on, the ring starts at 0 and grows with engine time.
					if (!SpecialConfig.enabled) {
						rippleTime = -0.09f;
					}else{
						rippleTime = 0f;
					}

					break;
				}

				case MotionEvent.ACTION_MOVE: {
					final float x2 = event.getX();
					final float y2 = event.getY();
					// Touch modes 0 to 3 pick the drag effect, and any other value spawns nothing.
					switch (Utils.touchMode) {
						case 0: {
							try {
								effecter.spawnSpriteSet(event.getX(), event.getY(), true);
							} catch (Exception e) {
							}
							break;
						}
						case 1: {
							try {
								effecter.spawnMovingSprite(event.getX(), event.getY(), starRegion);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						case 2: {
							try {
								effecter.spawnMovingSprite(event.getX(), event.getY(),
										tim2Region);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						case 3: {
							try {
								// A pair spawns only after the finger has moved more than 100 px
								// right or 88 px down from the last spawn point; left and upward
								// moves give negative differences. From (200, 300) to (305, 310),
								// 105 > 100 spawns a pair and moves the point to (305, 310).
								if (((x2 - Utils.scrollX) > 100) || ((y2 - Utils.scrollY) > 88)) {
									effecter.spawnPair((int) event.getX(), (int) event.getY());
									Utils.scrollX = x2;
									Utils.scrollY = y2;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						default:
							break;
					}

					break;
				}
				case MotionEvent.ACTION_UP: {
					// The swipe threshold is half the width, using integer division: at a width of
					// 1080 it is 540, so a drag from 100 to 700 (600 px) scrolls right.
					if (!Utils.scrollBusy && !Utils.scrollDisabled) {
						Log.d("aa ", "up" + touchStartX);
						float touchEndX = event.getX();
						Log.d("aa", "x1 -->" + touchStartX);
						Log.d("aa", "x2 -->" + touchEndX);
						if (touchEndX - touchStartX > CAMERA_WIDTH / 2 && touchEndX > touchStartX) {
							Log.d("aa ", "huong right");
							backgrounder.timerInterval = 0.0051f;
							backgrounder.scrollingBack = false;
							// Only the right swipe sets scrollStep; the left swipe keeps whatever
							// value is there.
							backgrounder.scrollStep = 1.0f;
							backgrounder.startScrolling();
							// The Handler binds to the looper of the thread that delivered the
							// touch. The delay (CAMERA_WIDTH * 2000) / 800 ms, in integer
							// arithmetic, is 2700 ms at a width of 1080 and 1200 ms at 480.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										backgrounder.stopScrolling();
									} catch (Exception e) {
										
										e.printStackTrace();
									}
								}
							}, (CAMERA_WIDTH * 2000) / 800);

						} else if ((touchEndX-touchStartX) * -1 > CAMERA_WIDTH / 2 && touchEndX < touchStartX) {
							Log.d("aa", "huong left");
							backgrounder.timerInterval = 0.0051f;
							backgrounder.scrollingBack = true;
							backgrounder.startScrolling();
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									backgrounder.stopScrolling();
								}
							}, (CAMERA_WIDTH * 2000) / 800);

						}
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
					break;


			}// end switch
	}

	/**
	 * When the wallpaper becomes visible, music is rebuilt from soundFile each time, after the
	 * previous player is released.
	 */
	@Override
	protected synchronized void onResumeGame()
	{
	  super.onResumeGame();

	  try
		{
		  // Without a sound file or with custom sound off, the old player, if any, is kept and is
		  // only resumed below when it reports playing.
		  if (Utils.soundFile != null && Utils.customSoundEnabled)
			{
			  if (music != null)
				{
				  try
					{
					  music.release();
					}
				  catch (Exception e)
					{
					}
				}
			  music = MusicFactory.createMusicFromFile(mEngine.getMusicManager(), Utils.soundFile);
			  music.setLooping(true);
			  music.play();
			}
		}
	  catch (Exception e)
		{
			e.printStackTrace();
		}

	  if (music != null && music.isPlaying())
		{
		  music.resume();
		}
	  // Forces the next ripple frame to rebuild the water texture, whose size may have changed
	  // while hidden.
	  needsRefresh = false;
		orientation=getResources().getConfiguration().orientation;
	  
	  if(!mEngine.isRunning())
		{
		  mEngine.start();
		}	  
	}

	
	@Override
	protected void onPauseGame() {
		super.onPauseGame();
		needsRefresh = false;
		// Stopping the engine halts updates and drawing, so rippleTime stays frozen while hidden.
		mEngine.stop();
		if(music!=null){
			music.pause();
		}
	  System.gc();	
	}	
	
   @Override
   protected void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) { 
	   super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		// Scrolling between home-screen pages also forces the next ripple frame to rebuild the
		// water texture.
		needsRefresh = false;	
	}  

   @Override
	public org.andengine.engine.Engine getEngine()
   {
	  return mEngine;
   }
  
   
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
	   super.onConfigurationChanged(newConfig);
	   orientation=getResources().getConfiguration().orientation;
	   needsRefresh = false;	
	   System.out.println("Debug record mode "+landscapeMode);
	   // Width and height are swapped on every call, whether or not the orientation changed;
	   // onSurfaceChanged later sets them to the real surface size.
	   int cameraWidthTemp = CAMERA_WIDTH;
	   CAMERA_WIDTH = CAMERA_HEIGHT;
	   CAMERA_HEIGHT = cameraWidthTemp;
	   System.out.println("Debug record CAMERA_WIDTH "+CAMERA_WIDTH);
	   System.out.println("Debug record CAMERA_HEIGHT "+CAMERA_HEIGHT);
	   //Portrate test orientation
	   if(landscapeMode==0){

		   if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		   {
			   if(scene!=null){
				scene.setScale(1);
			   }
			   if(backgrounder!=null && effecter!=null){
			    effecter.resetEffects();
			   }
					
		   }
		   else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		   {
				if(scene!=null){
					 scene.setScaleX((float)CAMERA_HEIGHT/CAMERA_WIDTH);
					 scene.setScaleY((float)CAMERA_WIDTH/CAMERA_HEIGHT);
					}
				if(backgrounder!=null && effecter!=null){
						effecter.resetEffects();
					}
		   }
	   }
	   //Landscape test orientation
	   if(landscapeMode==1){
		   if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		   {
					if(scene!=null){
						scene.setScaleY((float)CAMERA_WIDTH/CAMERA_HEIGHT);
						scene.setScaleX((float)CAMERA_HEIGHT/CAMERA_WIDTH);
						}
					if(backgrounder!=null){
							effecter.resetEffects();
						}	
		   }
		   else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		   {
					if(scene!=null){
						scene. setScale(1);
						}
					if(backgrounder!=null && effecter!=null){
							effecter.resetEffects();
						}
		   }
	   }
	}
   
@Override
   public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	   super.onSurfaceChanged(pGLState, pWidth, pHeight);
	   // Makes the ripple's ortho projection and center use the real surface size.
	   CAMERA_WIDTH=pWidth;
	   CAMERA_HEIGHT=pHeight;
   }


  @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Returning false leaves the scene touch unconsumed.
        return false;
    }

    public static class Watereffect extends ShaderProgram
    {
        /**
         * Uniform locations stay at -1 until link fills them, and the water sprite's preDraw and
         * bind use them from then on.
         */
        public static int modelViewProjectionLocation = -1;

        public static int textureLocation = -1;

        public static int centerLocation = -1;

        public static int timeLocation = -1;

        /**
         * Created on the first getInstance call and shared afterwards.
         */
        private static Watereffect instance;

        /**
         * The vertex shader passes the position through the MVP matrix and forwards texture
         * coordinates. The fragment shader moves only fragments whose distance from center lies
         * within 0.02 of time, shifting them outward by diff * (1 - |diff*10|^0.8). For time 0.3
         * and distance 0.31, diff is 0.01, the factor is about 0.842 and the shift is about 0.0084
         * texture units. The ring radius is in texture units, so it grows one unit per second of
         * rippleTime.
         */
        private Watereffect()
        {
            // vertex shader
            super("uniform mat4 u_modelViewProjectionMatrix;\n"
            		+"attribute vec4 a_position;\n"
            		+"attribute vec2 a_textureCoordinates;\n"
            		+"varying vec2 v_textureCoordinates;\n"
                    +"void main() {\n"
            		+"\tv_textureCoordinates = a_textureCoordinates;\n"
                    +"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n"
            		+"}",
                    // fragment shader
                    "precision lowp float;\n"
            		+"uniform lowp sampler2D u_texture_0;\n"
            		+"varying mediump vec2 v_textureCoordinates;\n"
                    +"uniform vec2 center;\n"
           			+"uniform float time;\n"
                    +"const vec3 params = vec3(10.0, 0.8, 0.02);\n"
                    +"void main()    \n"               
                    +"{              \n"
                    +"   mediump vec2 texCoord = v_textureCoordinates;\n"
                    +"   float distance = distance(texCoord, center);\n"
                    +"   if ( (distance <= (time + params.z)) && (distance >= (time - params.z)) )\n"
                    +"   {\n"
                    +"       float diff = (distance - time);\n"
                    +"       float powDiff = 1.0 - pow(abs(diff*params.x), params.y);\n"
                    +"       float diffTime = diff  * powDiff;\n"
                    +"       vec2 diffUV = normalize(texCoord - center);\n"
                    +"       texCoord = texCoord + (diffUV * diffTime);\n"
                    +"   }\n"
                    +"   gl_FragColor = texture2D(u_texture_0, texCoord);\n"
            	    +"}      \n");             
        }

        public static Watereffect getInstance()
        {
            if (Watereffect.instance == null)
            {
                Watereffect.instance = new Watereffect();
            }
            return Watereffect.instance;
        }

        @Override
        protected void link(final GLState pGLState) throws ShaderProgramLinkException {
            // Attribute indices must be bound before linking to take effect; 0 and 3 are the
            // indices AndEngine feeds position and texture coordinates through.
            GLES20.glBindAttribLocation(this.mProgramID, 0, "a_position");
            GLES20.glBindAttribLocation(this.mProgramID, 3, "a_textureCoordinates"); 	
            super.link(pGLState);
       		   
            // Uniforms can only be looked up after a successful link.
            Watereffect.modelViewProjectionLocation = this.getUniformLocation("u_modelViewProjectionMatrix");   
            Watereffect.textureLocation = this.getUniformLocation("u_texture_0");
            Watereffect.centerLocation=this.getUniformLocation("center");
            Watereffect.timeLocation = this.getUniformLocation("time");

        }   

        @Override
        public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        	// Attribute 1, which this shader doesn't declare, is disabled while it is bound, and
        	// unbind turns it back on for other shaders.
        	GLES20.glDisableVertexAttribArray(1); 
        	super.bind(pGLState, pVertexBufferObjectAttributes);      	  
            // The matrix is uploaded from GLState on every bind, and the sampler reads texture
            // unit 0.
            GLES20.glUniformMatrix4fv(Watereffect.modelViewProjectionLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
            GLES20.glUniform1i(Watereffect.textureLocation, 0);

        }
        
        @Override
        public void unbind(final GLState pGLState) throws ShaderProgramException {
        	GLES20.glEnableVertexAttribArray(1);
        	super.unbind(pGLState);
        }
    }	
}
