// Stand-in for AndEngine's Scene (the engine is not served by any registry): the root entity the
// engine updates, with a touch listener. Its drawing and touch-binding switches are only kept.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

public class Scene extends Entity {
    private IOnSceneTouchListener onSceneTouchListener;
    private boolean backgroundEnabled = true;
    private boolean touchAreaBindingOnActionDown;
    private boolean touchAreaBindingOnActionMove;
    private boolean onSceneTouchListenerBindingOnActionDown;

    /** Sets the listener that gets the scene's touches. */
    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        onSceneTouchListener = listener;
    }

    public IOnSceneTouchListener getOnSceneTouchListener() {
        return onSceneTouchListener;
    }

    /** Turns the scene's background on or off (nothing is drawn here). */
    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    /** Binds a touch area to the pointer that went down on it. */
    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
        touchAreaBindingOnActionDown = enabled;
    }

    /** Binds a touch area to the pointer that moved onto it. */
    public void setTouchAreaBindingOnActionMoveEnabled(boolean enabled) {
        touchAreaBindingOnActionMove = enabled;
    }

    /** Binds the scene touch listener to the pointer that went down. */
    public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean enabled) {
        onSceneTouchListenerBindingOnActionDown = enabled;
    }
}
