// Stand-in for AndEngine's IUpdateHandler (the engine is not served by any registry): called on
// every engine update with the seconds that passed.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);
}
