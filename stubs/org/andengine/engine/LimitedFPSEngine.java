// Stand-in for AndEngine's LimitedFPSEngine (the engine is not served by any registry): an engine
// with a frame-rate cap. Nothing ticks on its own here, so the cap is only kept.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    private final int framesPerSecond;

    public LimitedFPSEngine(EngineOptions engineOptions, int framesPerSecond) {
        super(engineOptions);
        this.framesPerSecond = framesPerSecond;
    }
}
