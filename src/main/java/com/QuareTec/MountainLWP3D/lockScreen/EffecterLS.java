package com.QuareTec.MountainLWP3D.lockScreen;

import com.QuareTec.MountainLWP3D.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * The lock screen's effects: the lock screen's twin of Effecter (resetEffects, spawnSpriteSet,
 * spawnPair), drawing on LockScreenActivity's own regions, sprite arrays, particle helpers and
 * scene.
 */
public class EffecterLS {
    /**
     * The falling patterns, indexed by Utils.fallingMode as in Effecter: for each of the four
     * emitters, 0 drops the star (or snow) particle and 1 the red one.
     */
    private static final int[][] PATTERNS = {
            {0, 0, 0, 0}, {1, 1, 1, 1}, {1, 0, 0, 1}, {0, 1, 1, 0},
            {0, 1, 0, 1}, {1, 0, 1, 0}, {0, 0, 1, 1}, {1, 1, 0, 0}};
    private static final float PULSE_SCALE = 1.21f;

    private final LockScreenActivity activity;

    public EffecterLS(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * One round of effects: the falling particles of the current pattern, the wandering
     * butterflies when they are on (Utils.butterfliesEnabled, Utils.butterflyCount of each kind), then
     * five groups of pulsing and floating sprites at random points 50 px inside the edges. Old
     * particle systems are detached and old sprites lose their modifiers and handlers first. The
     * background stays as it is.
     */
    public void runEffectCycle() {
        emitFallingParticles();

        stopSprites(activity.buomaSprites);
        stopSprites(activity.buombSprites);
        if (Utils.butterfliesEnabled) {
            int count = Math.min(Utils.butterflyCount, activity.buomaSprites.length);
            for (int i = 0; i < count; i++) {
                activity.buomaSprites[i] = spawnWanderer(100, LockScreenActivity.screenHeight - 100,
                        activity.buomaRegion);
            }
            count = Math.min(Utils.butterflyCount, activity.buombSprites.length);
            for (int i = 0; i < count; i++) {
                activity.buombSprites[i] = spawnWanderer(100, 100, activity.buombRegion);
            }
        }

        stopSprites(activity.tim2Sprites);
        stopSprites(activity.particleSprites);
        for (int i = 0; i < 5; i++) {
            spawnPulsingSprites(
                    Utils.randomInt(50, LockScreenActivity.screenWidth - 50),
                    Utils.randomInt(50, LockScreenActivity.screenHeight - 50));
            createFloatingSprites(
                    Utils.randomInt(50, LockScreenActivity.screenWidth - 50),
                    Utils.randomInt(50, LockScreenActivity.screenHeight - 50), true);
        }
    }

    /**
     * Fills every slot of particleSprites with a new sprite near (x, y) that turns, fades in and
     * out, drifts down by up to 1 px over 2 s and is then removed. The flag is the caller's pulse
     * choice; as in Effecter it changes nothing.
     */
    public void createFloatingSprites(float x, float y, boolean pulse) {
        for (int i = 0; i < activity.particleSprites.length; i++) {
            final Sprite sprite = new Sprite(x - 50, y - 50, activity.particleRegion, activity.getVertexBufferObjectManager());
            activity.particleSprites[i] = sprite;
            activity.scene.attachChild(sprite);
            sprite.registerEntityModifier(new LoopEntityModifier(
                    new ParallelEntityModifier(new RotationModifier(2, 0, 360),
                            new SequenceEntityModifier(new AlphaModifier(1, 0f, 1f),
                                    new AlphaModifier(1, 1f, 0f)))));
            sprite.registerEntityModifier(new MoveYModifier(2, y, y + Utils.randomInt(0, 1)) {
                @Override
                protected void onModifierFinished(IEntity item) {
                    super.onModifierFinished(item);
                    scheduleRemoval(sprite);
                }
            });
        }
    }

    /**
     * One butterfly of each kind at (x, y); after 0.5 s each flies to a random point (up to 100
     * px past the right and bottom edges) over 1.5 s, facing its way, and is then removed.
     */
    public void spawnSpritePair(int x, int y) {
        for (ITiledTextureRegion region : new ITiledTextureRegion[] {
                activity.buomaRegion, activity.buombRegion}) {
            final AnimatedSprite sprite = new AnimatedSprite(x, y, region, activity.getVertexBufferObjectManager());
            sprite.animate(10);
            activity.scene.attachChild(sprite);
            sprite.registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    sprite.registerEntityModifier(flyTo(sprite, 1.5f,
                            Utils.randomInt(0, LockScreenActivity.screenWidth + 100),
                            Utils.randomInt(0, LockScreenActivity.screenHeight + 100),
                            new Runnable() {
                                @Override
                                public void run() {
                                    scheduleRemoval(sprite);
                                }
                            }));
                }
            }));
        }
    }

    /** The four emitters at 20, 40, 60 and 80 percent of the width; an unknown pattern drops nothing. */
    private void emitFallingParticles() {
        BatchedSpriteParticleSystem[] systems = {activity.particleSystemS, activity.particleSystemV,
                activity.particleSystemX, activity.effectSystem};
        for (BatchedSpriteParticleSystem system : systems) {
            activity.detachEntitySafely(system);
        }
        if (Utils.fallingMode < 0 || Utils.fallingMode >= PATTERNS.length) {
            return;
        }
        int[] pattern = PATTERNS[Utils.fallingMode];
        for (int i = 0; i < systems.length; i++) {
            ITextureRegion region = pattern[i] == 0 ? activity.particleRegion : activity.redRegion;
            systems[i] = activity.createParticleSystem(systems[i],
                    (int) (LockScreenActivity.screenWidth * 0.2f * (i + 1)), region);
            activity.scene.attachChild(systems[i]);
        }
        activity.particleSystemS = systems[0];
        activity.particleSystemV = systems[1];
        activity.particleSystemX = systems[2];
        activity.effectSystem = systems[3];
    }

    /**
     * Fills every slot of tim2Sprites with a sprite near (x, y) that loops a 1 s swell to
     * PULSE_SCALE alongside a 2 s colour change from the secondary to the primary colour.
     */
    private void spawnPulsingSprites(float x, float y) {
        for (int i = 0; i < activity.tim2Sprites.length; i++) {
            Sprite sprite = new Sprite(x - 50, y - 50, activity.tim2Region, activity.getVertexBufferObjectManager());
            activity.tim2Sprites[i] = sprite;
            activity.scene.attachChild(sprite);
            sprite.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(
                    new ScaleModifier(1, 1f, PULSE_SCALE),
                    new ColorModifier(2, Utils.secondaryColor, Utils.primaryColor))));
        }
    }

    /**
     * A butterfly at (x, y) that every 5 to 10 s flies for 2 s to a random point 100 px clear of
     * the right and bottom edges, facing its way, and leaves floating sprites where it lands.
     */
    private AnimatedSprite spawnWanderer(float x, float y, ITiledTextureRegion region) {
        final AnimatedSprite sprite = new AnimatedSprite(x, y, region, activity.getVertexBufferObjectManager());
        sprite.animate(100);
        activity.scene.attachChild(sprite);
        sprite.registerUpdateHandler(new TimerHandler(Utils.randomInt(2500, 5000) / 500f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        sprite.registerEntityModifier(flyTo(sprite, 2,
                                Utils.randomInt(0, LockScreenActivity.screenWidth - 100),
                                Utils.randomInt(0, LockScreenActivity.screenHeight - 100),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        createFloatingSprites(sprite.getX(), sprite.getY(), true);
                                    }
                                }));
                    }
                }));
        return sprite;
    }

    /** A move from the sprite's place to (x, y) that turns the sprite to face where it goes. */
    private MoveModifier flyTo(final Sprite sprite, float duration, float x, float y,
            final Runnable onArrival) {
        return new MoveModifier(duration, sprite.getX(), x, sprite.getY(), y,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                        onArrival.run();
                    }

                    @Override
                    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                    }
                }) {
            @Override
            protected void onManagedUpdate(float secondsElapsed, IEntity item) {
                float fromX = item.getX();
                float fromY = item.getY();
                super.onManagedUpdate(secondsElapsed, item);
                if (item.getX() != fromX || item.getY() != fromY) {
                    double heading = Math.toDegrees(Math.atan2(item.getY() - fromY, item.getX() - fromX));
                    item.setRotation((float) (heading - 270));
                }
            }
        };
    }

    /** Drops the modifiers and update handlers of the sprites still in the array. */
    private void stopSprites(Sprite[] sprites) {
        for (Sprite sprite : sprites) {
            if (sprite != null) {
                sprite.clearEntityModifiers();
                sprite.clearUpdateHandlers();
            }
        }
    }

    /** Removes the entity at the start of the next engine update, not inside the current one. */
    private void scheduleRemoval(final Entity entity) {
        activity.getEngine().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                activity.detachEntitySafely(entity);
            }
        });
    }
}
