/*
 * Drives the wallpaper's sprite effects through one shared instance that works directly on
 * WallpaperService.instance's scene, sprite arrays and texture regions and on flags in Utils.
 * resetEffects is the main entry: it empties the scene, starts or stops the background timer,
 * reloads the background, starts the particle pattern chosen by Utils.fallingMode and respawns the
 * pulsing, fading, wandering and center sprites. Animations are built from AndEngine entity
 * modifiers and timer handlers whose finish callbacks chain the next step; for example, a
 * wandering sprite leaves a fading sprite set wherever each move ends. Most short-lived sprites
 * leave through scheduleRemoval, which queues removeEntity on the engine's update thread, where it
 * runs under the engine lock. spawnMovingSprite's sprites call removeEntity directly when their
 * loop ends.
 */
package com.QuareTec.MountainLWP3D;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineIn;

public class Effecter {

	/**
	 * Maps each Utils.fallingMode value, 0 to 7, to four 0/1 flags, one per particle column.
	 * initPatterns fills it on the first applyCurrentPattern call that finds it empty.
	 */
	public HashMap<Integer, ArrayList<Integer>> patterns = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * End scale of each pulse in pulseSprite: sprites grow from 1.0 to 1.21, which is 21% larger.
	 */
	private float pulseScale = 1.21f;

	/**
	 * Created eagerly when the class loads; with the private constructor, this is the only
	 * instance getInstance hands out.
	 */
	private static Effecter instance = new Effecter();

	private Effecter()
	{}

	public static Effecter getInstance() {
		return instance;
	}

	/**
	 * Fills every slot of WallpaperService.instance.backgroundSprites with a new star sprite
	 * offset by −50 on both axes from the point, attaches it and hands it to floatSprite. Sprites
	 * already in the slots are replaced in the array; floatSprite's removal takes each one off the
	 * scene when its 2 s move ends.
	 */
	public void spawnSpriteSet(float srcX, float srcY, boolean bpulse)
	{
		for(int i=0; i<WallpaperService.instance.backgroundSprites.length; i++)
		{
			WallpaperService.instance.backgroundSprites[i] = new Sprite(srcX-50, srcY-50, WallpaperService.instance.starRegion, WallpaperService.instance.getVertexBufferObjectManager());
			if(WallpaperService.instance.backgroundSprites[i].hasParent())
				WallpaperService.instance.backgroundSprites[i].detachSelf();
			WallpaperService.instance.scene.attachChild(WallpaperService.instance.backgroundSprites[i]);
			
			floatSprite(WallpaperService.instance.backgroundSprites[i], srcY, bpulse);
		}
	}
	/**
	 * Follows the same pattern as spawnSpriteSet, but for foregroundSprites with tim2Region, and
	 * each sprite gets pulseSprite's endless loop, so it stays on the scene until resetEffects
	 * detaches the scene's children. The try covers one slot, so a failed attach is printed and
	 * the loop moves on.
	 */
	public void spawnSpriteGroup(float srcX, float srcY)
	{
		for(int i=0; i<WallpaperService.instance.foregroundSprites.length; i++)
		{
			WallpaperService.instance.foregroundSprites[i] = new Sprite(srcX-50, srcY-50, WallpaperService.instance.tim2Region, WallpaperService.instance.getVertexBufferObjectManager());
			if(WallpaperService.instance.foregroundSprites[i].hasParent())
				WallpaperService.instance.foregroundSprites[i].detachSelf();
			try
			{
				WallpaperService.instance.scene.attachChild(WallpaperService.instance.foregroundSprites[i]);
				pulseSprite(WallpaperService.instance.foregroundSprites[i], srcY);
			}catch(Exception e){e.printStackTrace();}			
		}
	}
	/**
	 * Puts handSprite at the camera centre and starts its move sequence and the background
	 * sprite's before attaching it; the modifiers only begin to run once the scene updates the
	 * attached sprite.
	 */
	private void spawnCenterSprite() {
		WallpaperService.instance.handSprite = new Sprite(WallpaperService.instance.CAMERA_WIDTH/2, 
				(WallpaperService.instance.CAMERA_HEIGHT/2),
				WallpaperService.instance.handRegion,
				WallpaperService.instance.getVertexBufferObjectManager());
		runMoveSequences();
		try
		{
			WallpaperService.instance.scene.attachChild(WallpaperService.instance.handSprite);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Builds two three-step sequences whose positions are read once, here, from the current x
	 * values. handSprite gets a 1.8 s hold, a 3 s slide 300 units left, a 3 s slide back and then
	 * removal; backgroundSprite gets a 2 s hold, 3 s left and 3 s back, and then only its
	 * modifiers are cleared. For handSprite at x = 240 the x values are 240, 240, −60, 240 over
	 * 7.8 s; the background sequence takes 8 s.
	 */
	private void runMoveSequences() {
		
		// From and to are equal, so this step only delays the slide.
		MoveXModifier mod1_0=new MoveXModifier(1.8f, WallpaperService.instance.handSprite.getX(), WallpaperService.instance.handSprite.getX()){
		};
		MoveXModifier mod1=new MoveXModifier(3f, WallpaperService.instance.handSprite.getX(), WallpaperService.instance.handSprite.getX()-300){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
				super.onManagedUpdate(pSecondsElapsed, pItem);
				// Each update frame drops one falling star at the hand's current position;
				// spawnMovingSprite also sleeps the update thread 50 ms per call.
				spawnMovingSprite(pItem.getX(), pItem.getY(), WallpaperService.instance.starRegion);
			}
		};
		MoveXModifier mod2=new MoveXModifier(3f, WallpaperService.instance.handSprite.getX()-300, WallpaperService.instance.handSprite.getX()){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				try
				{
					// The hand is cleared and detached here, when the return slide finishes;
					// errors while clearing or detaching are ignored.
					pItem.clearEntityModifiers();
					pItem.detachSelf();
				}
				catch(Exception e)
				{
					
				}
			}
			@Override
			protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
				super.onManagedUpdate(pSecondsElapsed, pItem);
				spawnMovingSprite(pItem.getX(), pItem.getY(), WallpaperService.instance.starRegion);
			}
		};
		
		// Also a hold in place, but unlike mod1_0 it emits a falling star each frame at the
		// background sprite's position.
		MoveXModifier mod1_0_b=new MoveXModifier(2f, WallpaperService.instance.backgrounder.backgroundSprite.getX(), WallpaperService.instance.backgrounder.backgroundSprite.getX()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
				super.onManagedUpdate(pSecondsElapsed, pItem);
				spawnMovingSprite(pItem.getX(), pItem.getY(), WallpaperService.instance.starRegion);
			}
		};
		MoveXModifier mod1_b=new MoveXModifier(3f, WallpaperService.instance.backgrounder.backgroundSprite.getX(), WallpaperService.instance.backgrounder.backgroundSprite.getX()-300){
		};
		MoveXModifier mod2_b=new MoveXModifier(3f, WallpaperService.instance.backgrounder.backgroundSprite.getX()-300, WallpaperService.instance.backgrounder.backgroundSprite.getX()){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				try
				{
					// The background sprite stays attached; only the finished sequence is cleared.
					pItem.clearEntityModifiers();
				}catch(Exception e){}
			}
		};
		
		WallpaperService.instance.handSprite.registerEntityModifier(new SequenceEntityModifier(mod1_0, mod1, mod2));
		
		WallpaperService.instance.backgrounder.backgroundSprite.registerEntityModifier(new SequenceEntityModifier(mod1_0_b, mod1_b, mod2_b));

	}

	/**
	 * Loops forever. Each round runs a 1 s scale from 1.0 to pulseScale alongside a 2 s colour
	 * change from Utils.secondaryColor to Utils.primaryColor, so a round lasts 2 s and the sprite
	 * holds at 1.21 for the second half. Restarting the loop brings it back to 1.0 and the
	 * secondary colour.
	 */
	public void pulseSprite(Sprite pSprite, float srcY)
	{		
		final ScaleModifier scaleMod=new ScaleModifier(1, 1.0f, pulseScale){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};	
		final ColorModifier colorMod=new ColorModifier(2, Utils.secondaryColor, Utils.primaryColor);	
	
		pSprite.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(scaleMod, new SequenceEntityModifier(colorMod))));

	}
	
	/**
	 * Starts two independent modifiers: an endless loop of a 2 s full turn alongside a 1 s fade-in
	 * and a 1 s fade-out, and a 2 s vertical move from srcY to srcY plus Utils.randomInt(0, 1).
	 * The end of the move schedules removal, so each sprite spins once and fades in and out once
	 * before it goes.
	 */
	public void floatSprite(Sprite pSprite, float srcY, boolean arbitaryForward)
	{		
		final MoveYModifier moveMod=new MoveYModifier(2, srcY, srcY+Utils.randomInt(0, 1)){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				Effecter.this.scheduleRemoval(pSprite);
			}
		};
		final AlphaModifier alphaFadeIn=new AlphaModifier(1, 0.0f, 1.0f);	
		final AlphaModifier alphaFadeOut=new AlphaModifier(1, 1.0f, 0.0f);	

		final RotationModifier rotMod=new RotationModifier(2, 0, 360);		
		pSprite.registerEntityModifier(new LoopEntityModifier(
				new ParallelEntityModifier(rotMod,
						new SequenceEntityModifier(alphaFadeIn, alphaFadeOut))));
		pSprite.registerEntityModifier(moveMod);
	}

	/**
	 * Queues removeEntity on the engine's update thread instead of removing at once, so callers
	 * inside modifier callbacks do not clear and detach the entity during the update that is
	 * running them. A null entity is skipped when the queued task runs, and the return value is
	 * always null.
	 */
	public Entity scheduleRemoval(final Entity pSprite)
	{
		WallpaperService.instance.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(pSprite!=null)
					Effecter.this.removeEntity(pSprite);
			}
		});

		return null;
	}

	/**
	 * The calls on the entity run while the engine lock is held; the lock is released even when one
	 * of them throws. Any exception is printed and swallowed, and the method always returns null.
	 */
	public Entity removeEntity(Entity pSprite)
	{
		// A null entity returns before the engine lock is taken.
		if(null==pSprite) return null;
		try
		{
			Engine.EngineLock l=WallpaperService.instance.getEngine().getEngineLock();
			l.lock();
			try {
				pSprite.clearEntityModifiers();
				pSprite.clearUpdateHandlers();
				pSprite.detachSelf();
				pSprite.dispose();
			} finally {
				l.unlock();
			}
		}catch(Exception e){e.printStackTrace();}
		return null;
	}

	public void spawnBottomSprites()
	{
		// Utils.butterflyCount also sets how many slots of flyingSprites are written, so that
		// array must be at least that long. The same holds for walkingSprites in spawnTopSprites.
		for(int i = 0; i < Utils.butterflyCount; i ++)
		{
			if(i>=Utils.butterflyCount) return;

			final int index1=i;

			// Each sprite starts at (100, CAMERA_HEIGHT − 100) with buomaRegion and advances its
			// frames every 100 ms.
			final AnimatedSprite sprite=(new AnimatedSprite(100, WallpaperService.instance.CAMERA_HEIGHT-100, 
					WallpaperService.instance.buomaRegion, WallpaperService.instance.getVertexBufferObjectManager()));

			// Stored so that resetEffects can later clear its modifiers and its wander timer.
			WallpaperService.instance.flyingSprites[index1]=sprite;

			sprite.animate(100);
			if(sprite.hasParent())
				sprite.detachSelf();
			try
			{
				WallpaperService.instance.scene.attachChild(sprite);
				startWander(sprite);

			}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Registers a repeating timer whose interval, Utils.randomInt(2500, 5000)/500 s, is drawn once
	 * per sprite; for results in that range it is 5 to 10 s, so each 2 s move ends before the next
	 * tick. Every tick picks a random target with x in [0, CAMERA_WIDTH − 100] and y in [0,
	 * CAMERA_HEIGHT − 100], moves there and, on arrival, calls spawnSpriteSet at that point.
	 */
	public void startWander(final Sprite sprite)
	{
		sprite.registerUpdateHandler(new TimerHandler(Utils.randomInt(2500, 5000)/500f, true, new ITimerCallback() {      
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				int posx = Utils.randomInt(0, WallpaperService.instance.CAMERA_WIDTH-100);
				int posy = Utils.randomInt(0, WallpaperService.instance.CAMERA_HEIGHT-100);

				MoveModifier move=new MoveModifier(2, sprite.getX(), posx, sprite.getY(), posy, new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0, IEntity pItem) {
						spawnSpriteSet(pItem.getX(),pItem.getY(), true);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
					}
				})
				{
					@Override
					protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
						// Positions are read before and after super moves the sprite, which gives
						// this frame's step.
						float ix=pItem.getX();
						float iy=pItem.getY();
						super.onManagedUpdate(pSecondsElapsed, pItem);
						float ox=pItem.getX();
						float oy=pItem.getY();

						//calculate the degree to rotate
						double rotation = (float)Math.atan2(oy-iy, ox-ix)*180;
						// Dividing by 3.14 turns the radians times 180 into roughly degrees. A
						// step straight along +x gives 0, so −270 is set; a step along +y gives
						// about 90.05, so −179.95. A frame with no movement gives atan2(0, 0) = 0
						// and also −270.
						rotation/=3.14;

						pItem.setRotation((float)(rotation-270));

					}

				};
				sprite.registerEntityModifier(move);
			}           
		}));
	}

	/**
	 * Works like spawnBottomSprites but starts each sprite at (100, 100) with buombRegion and
	 * stores it in walkingSprites; Utils.butterflyCount again bounds the writes.
	 */
	public void spawnTopSprites()
	{
		for(int i = 0; i < Utils.butterflyCount; i ++)
		{
			if(i>=Utils.butterflyCount) return;

			final int index2=i;

			final AnimatedSprite sprite=(new AnimatedSprite(100, 100, WallpaperService.instance.buombRegion, WallpaperService.instance.getVertexBufferObjectManager()));

			WallpaperService.instance.walkingSprites[index2]=sprite;

			sprite.animate(100);
			if(sprite.hasParent())
				sprite.detachSelf();
			try{
				WallpaperService.instance.scene.attachChild(sprite);
				startWander(sprite);
			}catch(Exception e){e.printStackTrace();}
		}

	}
	
	/**
	 * Spawns one sprite at (startX, startY) that waits Utils.randomInt(2500, 5000)/5000 s, 0.5 to
	 * 1 s for results in that range. It then flies to the target in 2 s, spins a full turn in 1 s,
	 * returns to the start in 1 s and is scheduled for removal. Each step is registered from the
	 * previous step's finish callback, so the steps run strictly in order.
	 */
	public void animateRoundTrip(float targetX, float targetY, final int startX, final int startY)
	{

		final AnimatedSprite sprite=(new AnimatedSprite(startX, startY, WallpaperService.instance.buomaRegion, WallpaperService.instance.getVertexBufferObjectManager()));
		// Frames advance every 10 ms.
		sprite.animate(10);
		if(sprite.hasParent())
			sprite.detachSelf();	
		try
		{
			WallpaperService.instance.scene.attachChild(sprite);		
		}catch(Exception e){e.printStackTrace();}

		sprite.registerUpdateHandler(new TimerHandler(Utils.randomInt(2500, 5000)/5000f, false, new ITimerCallback() {      
			@Override  
			public void onTimePassed(final TimerHandler pTimerHandler) {
				

				MoveModifier move=new MoveModifier(2, sprite.getX(), targetX, sprite.getY(), targetY, 
						new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0, IEntity pItem) {
						sprite.registerEntityModifier(new RotationModifier(1, 0, 360,  
								new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {

								sprite.registerEntityModifier(new MoveModifier(1, sprite.getX(), startX, sprite.getY(), startY, 
										new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierFinished(IModifier<IEntity> arg0, IEntity pItem) {
										Effecter.this.scheduleRemoval(sprite);
										// Each returning sprite clears the flag that
										// spawnCircleRing sets, so the flag turns false as soon as
										// the first sprite of a ring is back.
										Utils.ringAnimating=false;
									}

									@Override
									public void onModifierStarted(
											IModifier<IEntity> arg0, IEntity arg1) {

									}})

								{});
							}


							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

						})
						{});

					}

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {

					}
				})
				{};
				sprite.registerEntityModifier(move);
			}           
		}));
	}
	
	/**
	 * Sends sprites to points on a circle of radius Utils.ringRadius around (orgx, orgy). Each x
	 * is placed in turn, and the quadratic y² − 2·orgy·y + (orgx − x)² + orgy² − R² = 0 is solved
	 * for its two y values.
	 */
	public void spawnCircleRing(final int orgx, final int orgy)
	{
		// Counts sprites spawned, not columns, so after a pair x moves two steps ahead.
		int i=0;
		int x;
		
		do
		{
			// x advances with the number of sprites spawned so far
			float step=(2*Utils.ringRadius)/Utils.ringSpriteCount;
			x=(int)(orgx-Utils.ringRadius+i*step);
			// Clamping lands the last column exactly on the right edge, which ends the do-while.
			x=Math.min(x, orgx+Utils.ringRadius);
			// solve the circle equation for the y values at this x
			float a,b;
			int c;
			
			c=x*x+(orgx*orgx+orgy*orgy-Utils.ringRadius*Utils.ringRadius)-2*orgx*x;
			b=-2*orgy;
			// With b = −2·orgy, the discriminant a works out to 4(R² − (x − orgx)²): zero at the
			// two edges of the circle and positive between them.
			a=b*b-4*c;
			
			int y1=(int)((-b+Math.sqrt(a))/2);
			int y2=(int)((-b-Math.sqrt(a))/2);
			
			// Example with orgx = 200, R = 100 and ringSpriteCount = 10, so step 20: x = 100 gives
			// a = 0 and one sprite at orgy; x = 120 gives √a = 120 and sprites at orgy ± 60; x =
			// 160, 200, 240 and 280 give pairs; and 320 clamps to 300 for one last sprite, 12 in
			// all.
			if(y1!=y2&&a>=0)
			{
				animateRoundTrip(x, y1, orgx, orgy);
				animateRoundTrip(x, y2, orgx, orgy);
			i+=2;
			}
			else if(y1==y2&&a==0)
			{
				animateRoundTrip(x, y2, orgx, orgy);
				++i;
			}
			
			
			// Set on every pass, after spawning; sprites from animateRoundTrip set it back to
			// false when they return.
			Utils.ringAnimating=true;
		}
		while(x<orgx+Utils.ringRadius);

	}
	/**
	 * Spawns two sprites at (orgx, orgy), the first with buomaRegion and the second with
	 * buombRegion, each advancing its frames every 10 ms and sent off by startDrift.
	 */
	public void spawnPair(final int orgx, final int orgy)
	{
		for(int i = 0; i < 2; i ++)
		{
			if(i>=2) return;

			final int index1=i;

			// i only takes the values 0 and 1, so one of the two branches below always assigns it.
			AnimatedSprite sprite = null;

			if(i==0)
				sprite=(new AnimatedSprite(orgx, orgy, WallpaperService.instance.buomaRegion, WallpaperService.instance.getVertexBufferObjectManager()));
			if(i==1)
				sprite=(new AnimatedSprite(orgx, orgy, WallpaperService.instance.buombRegion, WallpaperService.instance.getVertexBufferObjectManager()));

			sprite.animate(10);
			if(sprite.hasParent())
				sprite.detachSelf();
			try{
				WallpaperService.instance.scene.attachChild(sprite);
				startDrift(orgx,orgy,index1, sprite);
			}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * After a one-shot 0.5 s wait, moves the sprite for 1.5 s to a random point with x in [0,
	 * CAMERA_WIDTH + 100] and y in [0, CAMERA_HEIGHT + 100], so it may end past the screen edge.
	 * It turns to face its heading with the same formula as startWander and schedules its removal
	 * on arrival.
	 */
	public void startDrift(final int orgx, final int orgy, final int index, final AnimatedSprite sprite)
	{
		sprite.registerUpdateHandler(new TimerHandler(.5f, false, new ITimerCallback() {      
			@Override  
			public void onTimePassed(final TimerHandler pTimerHandler) {
				int posx = Utils.randomInt(0, WallpaperService.instance.CAMERA_WIDTH+100);
				int posy = Utils.randomInt(0, WallpaperService.instance.CAMERA_HEIGHT+100);

				MoveModifier move=new MoveModifier(1.5f, sprite.getX(), posx, sprite.getY(), posy, 
						new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0, IEntity pItem) {
						Effecter.this.scheduleRemoval(sprite);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {

					}
				})
				{
					@Override
					protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
						float ix=pItem.getX();
						float iy=pItem.getY();
						super.onManagedUpdate(pSecondsElapsed, pItem);
						float ox=pItem.getX();
						float oy=pItem.getY();

						double rotation = (float)Math.atan2(oy-iy, ox-ix)*180;
						rotation/=3.14;

						pItem.setRotation((float)(rotation-270));

					}

				};
				sprite.registerEntityModifier(move);
			}           
		}));
	}

	/**
	 * Attaches a particle system built by createParticleSystem at horizontal position x: index 0
	 * uses starRegion, 1 uses redTimRegion, and any other index attaches nothing.
	 */
	public void emitParticles(int index, int x, BatchedSpriteParticleSystem particler)
	{
		switch(index)
		{
		case 0:
			try
			{
				WallpaperService.instance.scene.attachChild(WallpaperService.instance.createParticleSystem(particler, x, WallpaperService.instance.starRegion));
			}catch(Exception e){e.printStackTrace();}
			break;
		case 1:
			try
			{
				WallpaperService.instance.scene.attachChild(WallpaperService.instance.createParticleSystem(particler, x, WallpaperService.instance.redTimRegion));
			}catch(Exception e){e.printStackTrace();}
			break;
		default:
			break;
		}
		return;
	}
	public void applyCurrentPattern()
	{
		if(patterns.isEmpty())
			initPatterns();

		// Utils.fallingMode must be a key from 0 to 7. Any other value gives null and the get(0)
		// below throws.
		ArrayList<Integer> currentpattern=patterns.get(Utils.fallingMode);
		System.out.println("get data with current type"+Utils.fallingMode);
		// Example with CAMERA_WIDTH = 480 and fallingMode 2, pattern (1, 0, 0, 1): the columns at
		// x = 96 and 384 get redTimRegion, and those at 192 and 288 get starRegion, each from its
		// own particle system.
		emitParticles(currentpattern.get(0),(int)(WallpaperService.instance.CAMERA_WIDTH*.2f),WallpaperService.instance.buomaParticles);
		emitParticles(currentpattern.get(1),(int)(WallpaperService.instance.CAMERA_WIDTH*.4f),WallpaperService.instance.redTimParticles);
		emitParticles(currentpattern.get(2),(int)(WallpaperService.instance.CAMERA_WIDTH*.6f),WallpaperService.instance.snowParticles);
		emitParticles(currentpattern.get(3),(int)(WallpaperService.instance.CAMERA_WIDTH*.8f),WallpaperService.instance.buombParticles);
	}

	/**
	 * Sets up eight patterns: mode 0 gives starRegion in every column, mode 1 gives redTimRegion
	 * in every column, and modes 2 to 7 each mix two of each.
	 */
	private void initPatterns() {

		patterns.put(0, buildPattern(0,0,0,0));
		patterns.put(1, buildPattern(1,1,1,1));
		patterns.put(2, buildPattern(1,0,0,1));
		patterns.put(3, buildPattern(0,1,1,0));
		patterns.put(4, buildPattern(0,1,0,1));
		patterns.put(5, buildPattern(1,0,1,0));
		patterns.put(6, buildPattern(0,0,1,1));
		patterns.put(7, buildPattern(1,1,0,0));

	}

	/**
	 * Order matters, because flag n becomes the emitter index for the nth column in
	 * applyCurrentPattern.
	 */
	private ArrayList<Integer> buildPattern(int flag1, int flag2,	int flag3, int flag4) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(flag1);
		list.add(flag2);
		list.add(flag3);
		list.add(flag4);
		return list;
	}
	/**
	 * Rebuilds every effect from the current Utils settings. It empties the scene and its update
	 * handlers, starts a new TimerChangeBG or stops bgTimer, swaps the background texture,
	 * restarts the particle pattern and clears the old sprites' modifiers. It then respawns the
	 * wanderers, five rounds of pulsing and fading sprites and, unless Utils.guideShown is set,
	 * the center sprite.
	 */
	public void resetEffects()
	{
		Log.w("Debug record","oncalleffect");
		WallpaperService.needsRefresh=false;
		
		try
		{
			// Failures while detaching are ignored, so the rebuild continues.
			WallpaperService.instance.scene.detachChildren();
		}catch(Exception ee){
		}

		WallpaperService.instance.scene.clearUpdateHandlers();
		if(Utils.timerEnabled)
			new TimerChangeBG().startTimer();
		else
		WallpaperService.instance.bgTimer.stopTimer();
		// The old atlas is unloaded from the texture manager and then by itself before
		// loadBackground loads the one for Utils.currentPromoName.
		if(WallpaperService.instance.backgrounder.getTextureAtlas()!=null)
		{
			WallpaperService.instance.getTextureManager().unloadTexture(WallpaperService.instance.backgrounder.getTextureAtlas());
			WallpaperService.instance.backgrounder.getTextureAtlas().unload();
		}

		WallpaperService.instance.backgrounder.loadBackground(Utils.currentPromoName);
		applyCurrentPattern();

		// clear the modifiers and handlers of the previous wandering sprites
		for (int i = 0;i<Utils.butterflyCount; i++) {
			try{
				// Runs after detachChildren, so these sprites are already off the scene. The try
				// covers one index, so a short array or a failed call is printed and the loop goes
				// on.
				if(WallpaperService.instance.flyingSprites[i]!=null)
				{
					WallpaperService.instance.flyingSprites[i].clearEntityModifiers();
					WallpaperService.instance.flyingSprites[i].clearUpdateHandlers();
				}
				if(WallpaperService.instance.walkingSprites[i]!=null)
				{
					WallpaperService.instance.walkingSprites[i].clearEntityModifiers();
					WallpaperService.instance.walkingSprites[i].clearUpdateHandlers();
				}
			}catch(Exception e){e.printStackTrace();};
		}
		if(Utils.butterfliesEnabled)
		{
			spawnBottomSprites();
			spawnTopSprites();
		}
		
		try{
			
			for (int i = 0; i < WallpaperService.instance.foregroundSprites.length; i++) {
				if(WallpaperService.instance.foregroundSprites[i]!=null)
				{
					WallpaperService.instance.foregroundSprites[i].clearEntityModifiers();
					WallpaperService.instance.foregroundSprites[i].clearUpdateHandlers();
				}
			}
			for (int i = 0; i < WallpaperService.instance.backgroundSprites.length; i++) {
				if(WallpaperService.instance.backgroundSprites[i]!=null)
				{
					WallpaperService.instance.backgroundSprites[i].clearEntityModifiers();
					WallpaperService.instance.backgroundSprites[i].clearUpdateHandlers();
				}
			}
		}catch(Exception e){e.printStackTrace();}
		
		// Each round overwrites every slot of both arrays, so only the fifth round's sprites stay
		// referenced, while all five rounds go on the scene at random points within 50 units of
		// the edges. The fading sets leave after 2 s; the pulsing groups stay.
		for (int i = 0; i < 5; i++) {
			WallpaperService.instance.effecter.spawnSpriteGroup(
					Utils.randomInt(50, WallpaperService.instance.CAMERA_WIDTH-50),
					Utils.randomInt(50, WallpaperService.instance.CAMERA_HEIGHT-50));		
			WallpaperService.instance.effecter.spawnSpriteSet(
					Utils.randomInt(50, WallpaperService.instance.CAMERA_WIDTH-50),
					Utils.randomInt(50, WallpaperService.instance.CAMERA_HEIGHT-50), true);
		}
		if(!Utils.guideShown)
			spawnCenterSprite();
	}

	/**
	 * Each call copies the texture region and attaches a new sprite that falls with a sine
	 * ease-in. It moves to a random x, and its y target is the camera height minus sprite.getHeight(). The
	 * move takes 1 to 5 s and runs once inside a loop of one round; the removal hook is on the loop,
	 * so the sprite is removed when the move ends.
	 */
	public void spawnMovingSprite(float srcx, float srcy, ITextureRegion texture) {
		// The texture region is deep-copied for each sprite.
		final Sprite sprite=new Sprite(srcx,srcy,texture.deepCopy(),WallpaperService.instance.getVertexBufferObjectManager());
		WallpaperService.instance.scene.attachChild(sprite);

		int r = Utils.randomInt(1,5);
		int ir=Utils.randomInt(0, WallpaperService.instance.CAMERA_WIDTH);

		// The target y is CAMERA_HEIGHT minus the sprite's height; the listener only hides the
		// sprite when the move ends.
		MoveModifier move=(new MoveModifier(r, srcx, ir, srcy, WallpaperService.instance.CAMERA_HEIGHT-sprite.getHeight(), 
				new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener()
		{ 
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				sprite.setVisible(false);
			}
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}
		}, EaseSineIn.getInstance())
		);
		sprite.clearEntityModifiers();
		sprite.setVisible(true);
		sprite.registerEntityModifier(new LoopEntityModifier(move, 1)
		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// removeEntity is called directly here rather than through scheduleRemoval, so it
				// takes the engine lock from inside the running update.
				Effecter.this.removeEntity(sprite);
			}
		});
		try
		{
			// Blocks the calling thread for 50 ms on every call, including the per-frame calls
			// from runMoveSequences.
			Thread.sleep(50);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
