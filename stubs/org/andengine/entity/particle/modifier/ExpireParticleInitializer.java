// Stand-in for AndEngine's ExpireParticleInitializer (the engine is not served by any registry;
// the app imports it from this package): each particle is removed after the given seconds.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float lifetime;

    public ExpireParticleInitializer(float lifetime) {
        this.lifetime = lifetime;
    }

    @Override
    public void onInitializeParticle(Particle particle) {
        particle.expireTime = lifetime;
    }
}
