// Stand-in for AndEngine's EngineOptions (the engine is not served by any registry): the settings
// a game hands to its engine.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation orientation;
    private final RatioResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation,
            RatioResolutionPolicy resolutionPolicy, Camera camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    /** The audio options. */
    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public Camera getCamera() {
        return camera;
    }
}
