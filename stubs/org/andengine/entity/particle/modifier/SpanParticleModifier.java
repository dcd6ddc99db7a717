// Part of the stand-in for AndEngine's particle modifiers (the engine is not served by any
// registry): while a particle's age is between fromTime and toTime, moves one of its values from
// fromValue to toValue.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

abstract class SpanParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    private final float fromTime;
    private final float toTime;
    private final float fromValue;
    private final float toValue;

    SpanParticleModifier(float fromTime, float toTime, float fromValue, float toValue) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    /** Gives the particle's entity the value reached. */
    abstract void apply(Entity entity, float value);

    @Override
    public void onInitializeParticle(Particle particle) {
    }

    @Override
    public void onUpdateParticle(Particle particle) {
        if (particle.age >= fromTime && particle.age < toTime) {
            float percentage = (particle.age - fromTime) / (toTime - fromTime);
            apply(particle.entity, fromValue + (toValue - fromValue) * percentage);
        }
    }
}
