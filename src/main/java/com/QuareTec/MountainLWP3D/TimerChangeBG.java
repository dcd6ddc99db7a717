/*
 * Every interval, picks a random promo image as the current background and resets the effects,
 * using a repeating AndEngine timer on the wallpaper scene.
 */
package com.QuareTec.MountainLWP3D;

import android.util.Log;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class TimerChangeBG {
    private TimerHandler timerHandler;
    private int counter = 1;

    public void startTimer() {
        // The period is in seconds, so a changeBackgroundInterval of 5 gives a 300-second timer.
        timerHandler = new TimerHandler(Utils.changeBackgroundInterval * 60.0F, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                changeBackground();
                Effecter.getInstance().resetEffects();
                Log.i("Debug record", "Finish reload");
            }
        });

        // WallpaperService.instance.scene must already exist when this is called.
        WallpaperService.instance.scene.registerUpdateHandler(timerHandler);
    }

    public void stopTimer() {
        if (timerHandler != null) {
            WallpaperService.instance.scene.unregisterUpdateHandler(timerHandler);
            // Clearing the handler makes a second stopTimer call do nothing.
            timerHandler = null;
        }
    }

    public void changeBackground() {

        Utils.currentPromoName = Utils.randomPromoImage().getName();
        Log.i("Debug record", "new image" + Utils.currentPromoName);
    }
}
