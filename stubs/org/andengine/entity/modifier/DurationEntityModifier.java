// Stand-in for AndEngine's value-span entity modifiers (the engine is not served by any registry):
// a modifier of fixed duration that sets a value on the entity, from a start value to an end
// value along an ease function (linear when there is none).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {
    private final float duration;
    private final IEaseFunction easeFunction;
    private float secondsElapsed;

    DurationEntityModifier(float duration, IEntityModifierListener listener, IEaseFunction easeFunction) {
        super(listener);
        this.duration = duration;
        this.easeFunction = easeFunction;
    }

    @Override
    final float advance(float seconds, IEntity item) {
        float used = Math.max(0f, Math.min(seconds, duration - secondsElapsed));
        secondsElapsed += used;
        onManagedUpdate(used, item);
        return used;
    }

    @Override
    final boolean isDone() {
        return secondsElapsed >= duration;
    }

    @Override
    final void onStarted(IEntity item) {
        apply((Entity) item, 0f);
    }

    /** Sets the value reached after the elapsed time on the item. */
    protected void onManagedUpdate(float secondsElapsed, IEntity item) {
        float percentage;
        if (duration <= 0) {
            percentage = 1f;
        } else if (easeFunction != null) {
            percentage = easeFunction.getPercentage(this.secondsElapsed, duration);
        } else {
            percentage = this.secondsElapsed / duration;
        }
        apply((Entity) item, percentage);
    }

    @Override
    public void reset() {
        super.reset();
        secondsElapsed = 0;
    }

    abstract void apply(Entity entity, float percentage);

    static float between(float from, float to, float percentage) {
        return from + (to - from) * percentage;
    }
}
