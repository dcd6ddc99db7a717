// Stand-in for AndEngine's IEaseFunction (the engine is not served by any registry): maps elapsed
// time to a progress from 0 to 1.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float secondsElapsed, float duration);
}
