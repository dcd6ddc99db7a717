// Stand-in for AndEngine's LoopEntityModifier (the engine is not served by any registry): repeats
// its modifier the given number of rounds, or forever without one (LOOP_CONTINUOUS). Once the
// last round ends it finishes, and its finish hook runs.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    public static final int LOOP_CONTINUOUS = -1;

    private final IEntityModifier modifier;
    private final int loopCount;
    private int rounds;

    public LoopEntityModifier(IEntityModifier modifier) {
        this(modifier, LOOP_CONTINUOUS);
    }

    public LoopEntityModifier(IEntityModifier modifier, int loopCount) {
        super(null);
        this.modifier = modifier;
        this.loopCount = loopCount;
    }

    @Override
    float advance(float secondsElapsed, IEntity item) {
        float used = 0;
        while (true) {
            float round = modifier.onUpdate(secondsElapsed - used, item);
            used += round;
            if (!modifier.isFinished()) {
                break;
            }
            rounds++;
            if (isDone()) {
                break;
            }
            modifier.reset();
            if (round <= 0 || secondsElapsed - used <= 0) {
                break;
            }
        }
        return used;
    }

    @Override
    boolean isDone() {
        return loopCount != LOOP_CONTINUOUS && rounds >= loopCount;
    }

    @Override
    public void reset() {
        super.reset();
        rounds = 0;
        modifier.reset();
    }
}
