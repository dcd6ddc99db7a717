// Stand-in for AndEngine's RotationParticleInitializer (the engine is not served by any registry):
// gives each particle a random rotation between two angles, in degrees.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float minRotation;
    private final float maxRotation;

    public RotationParticleInitializer(float minRotation, float maxRotation) {
        this.minRotation = minRotation;
        this.maxRotation = maxRotation;
    }

    @Override
    public void onInitializeParticle(Particle particle) {
        particle.entity.setRotation(minRotation + (float) Math.random() * (maxRotation - minRotation));
    }
}
