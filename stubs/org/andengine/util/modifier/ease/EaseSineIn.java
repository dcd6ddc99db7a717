// Stand-in for AndEngine's EaseSineIn (the engine is not served by any registry): a sine ease-in,
// slow at the start and fast at the end.
package org.andengine.util.modifier.ease;

public class EaseSineIn implements IEaseFunction {
    private static EaseSineIn instance;

    private EaseSineIn() {
    }

    public static EaseSineIn getInstance() {
        if (instance == null) {
            instance = new EaseSineIn();
        }
        return instance;
    }

    @Override
    public float getPercentage(float secondsElapsed, float duration) {
        // Clamped to 1, and 1 at zero duration; AndEngine's EaseSineIn divides without either
        // check.
        float p = duration <= 0 ? 1f : Math.min(1f, secondsElapsed / duration);
        return (float) (1 - Math.cos(p * Math.PI / 2));
    }
}
