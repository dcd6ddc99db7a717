// Stand-in for AndEngine's IParticleInitializer (the engine is not served by any registry): sets
// up each new particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends IEntity> {
    void onInitializeParticle(Particle particle);
}
