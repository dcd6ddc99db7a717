// Stand-in for AndEngine's ParallelEntityModifier (the engine is not served by any registry): runs
// its modifiers together and ends when the longest one ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] modifiers;

    public ParallelEntityModifier(IEntityModifier... modifiers) {
        super(null);
        this.modifiers = modifiers;
    }

    @Override
    float advance(float secondsElapsed, IEntity item) {
        float used = 0;
        for (IEntityModifier modifier : modifiers) {
            if (!modifier.isFinished()) {
                used = Math.max(used, modifier.onUpdate(secondsElapsed, item));
            }
        }
        return used;
    }

    @Override
    boolean isDone() {
        for (IEntityModifier modifier : modifiers) {
            if (!modifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        for (IEntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
