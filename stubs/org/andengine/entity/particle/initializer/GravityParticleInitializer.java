// Stand-in for AndEngine's GravityParticleInitializer (the engine is not served by any registry):
// adds Earth's gravity, downwards, to each particle's acceleration.
package org.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class GravityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    @Override
    public void onInitializeParticle(Particle particle) {
        particle.accelerationY += SensorManager.GRAVITY_EARTH;
    }
}
