// Stand-in for AndEngine's TimerHandler (the engine is not served by any registry): calls its
// callback each time its interval of engine time has passed, repeatedly or once.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float timerSeconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float secondsElapsed;
    private boolean triggered;

    public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
        this.timerSeconds = timerSeconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float seconds) {
        if (triggered) {
            return;
        }
        secondsElapsed += seconds;
        while (!triggered && secondsElapsed >= timerSeconds) {
            secondsElapsed -= timerSeconds;
            triggered = !autoReset;
            callback.onTimePassed(this);
            if (timerSeconds <= 0) {
                secondsElapsed = 0;
                break;
            }
        }
    }
}
