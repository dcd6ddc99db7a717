// Stand-in for AndEngine's IModifier (the engine is not served by any registry): something that
// changes an item over time as the engine updates.
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Advances by up to secondsElapsed; returns the seconds it used. */
    float onUpdate(float secondsElapsed, T item);

    boolean isFinished();

    /** Starts over from the beginning. */
    void reset();
}
