// Stand-in for AndEngine's EntityModifier (the engine is not served by any registry): the common
// part of the entity modifiers. It tells its listener when it starts and finishes, and calls its
// protected finish hook onModifierFinished(item) before the listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final IEntityModifierListener listener;
    private boolean started;
    private boolean finished;

    protected EntityModifier(IEntityModifierListener listener) {
        this.listener = listener;
    }

    @Override
    public final float onUpdate(float secondsElapsed, IEntity item) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onStarted(item);
            if (listener != null) {
                listener.onModifierStarted(this, item);
            }
        }
        float used = advance(secondsElapsed, item);
        if (isDone()) {
            finished = true;
            onModifierFinished(item);
            if (listener != null) {
                listener.onModifierFinished(this, item);
            }
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        started = false;
        finished = false;
    }

    /** Finish hook, called once when the modifier ends. */
    protected void onModifierFinished(IEntity item) {
    }

    void onStarted(IEntity item) {
    }

    /** Moves on by up to the given seconds; returns the seconds used. */
    abstract float advance(float secondsElapsed, IEntity item);

    abstract boolean isDone();
}
