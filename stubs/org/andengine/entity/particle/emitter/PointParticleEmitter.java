// Stand-in for AndEngine's PointParticleEmitter (the engine is not served by any registry): emits
// every particle at one point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
    private final float centerX;
    private final float centerY;

    public PointParticleEmitter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }
}
