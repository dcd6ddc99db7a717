// Stand-in for AndEngine's ScreenOrientation (the engine is not served by any registry).
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_SENSOR,
    LANDSCAPE_SENSOR
}
