// Stand-in for AndEngine's AccelerationParticleInitializer (the engine is not served by any
// registry): adds an acceleration to each particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float accelerationX;
    private final float accelerationY;

    public AccelerationParticleInitializer(float accelerationX, float accelerationY) {
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
    }

    @Override
    public void onInitializeParticle(Particle particle) {
        particle.accelerationX += accelerationX;
        particle.accelerationY += accelerationY;
    }
}
