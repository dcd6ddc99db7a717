// Stand-in for AndEngine's LoopEntityModifier (the engine is not served by any registry): repeats
// its modifier forever, so it never finishes and its finish hook never runs.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final IEntityModifier modifier;

    public LoopEntityModifier(IEntityModifier modifier) {
        super(null);
        this.modifier = modifier;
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
            modifier.reset();
            if (round <= 0 || secondsElapsed - used <= 0) {
                break;
            }
        }
        return used;
    }

    @Override
    boolean isDone() {
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        modifier.reset();
    }
}
