// Stand-in for AndEngine's SequenceEntityModifier (the engine is not served by any registry): runs
// its modifiers one after another; time left over by one goes to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        super(null);
        this.modifiers = modifiers;
    }

    @Override
    float advance(float secondsElapsed, IEntity item) {
        float used = 0;
        while (current < modifiers.length) {
            IEntityModifier modifier = modifiers[current];
            used += modifier.onUpdate(secondsElapsed - used, item);
            if (!modifier.isFinished()) {
                break;
            }
            current++;
            if (secondsElapsed - used <= 0) {
                break;
            }
        }
        return used;
    }

    @Override
    boolean isDone() {
        return current >= modifiers.length;
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        for (IEntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
