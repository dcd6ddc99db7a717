// Stand-in for AndEngine's RatioResolutionPolicy (the engine is not served by any registry): keeps
// the width to height ratio; nothing is laid out here, so it only holds the ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float ratio;

    public RatioResolutionPolicy(float width, float height) {
        this.ratio = width / height;
    }
}
