// Stand-in for AndEngine's TouchEvent (the engine is not served by any registry): a touch in scene
// coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    /** The x coordinate. */
    public float getX() {
        return x;
    }

    /** The y coordinate. */
    public float getY() {
        return y;
    }

    /** The action, one of the ACTION_ constants. */
    public int getAction() {
        return action;
    }
}
