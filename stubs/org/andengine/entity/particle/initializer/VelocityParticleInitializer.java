// Stand-in for AndEngine's VelocityParticleInitializer (the engine is not served by any registry):
// gives each particle a random velocity within the ranges, in pixels per second.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float minVelocityX;
    private final float maxVelocityX;
    private final float minVelocityY;
    private final float maxVelocityY;

    public VelocityParticleInitializer(float minVelocityX, float maxVelocityX, float minVelocityY,
            float maxVelocityY) {
        this.minVelocityX = minVelocityX;
        this.maxVelocityX = maxVelocityX;
        this.minVelocityY = minVelocityY;
        this.maxVelocityY = maxVelocityY;
    }

    @Override
    public void onInitializeParticle(Particle particle) {
        particle.velocityX = minVelocityX + (float) Math.random() * (maxVelocityX - minVelocityX);
        particle.velocityY = minVelocityY + (float) Math.random() * (maxVelocityY - minVelocityY);
    }
}
