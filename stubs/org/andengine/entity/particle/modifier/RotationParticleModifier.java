// Stand-in for AndEngine's RotationParticleModifier (the engine is not served by any registry):
// while a particle's age is between fromTime and toTime, turns it from one angle to another.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class RotationParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    private final float fromTime;
    private final float toTime;
    private final float fromRotation;
    private final float toRotation;

    public RotationParticleModifier(float fromTime, float toTime, float fromRotation, float toRotation) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }

    @Override
    public void onInitializeParticle(Particle particle) {
    }

    @Override
    public void onUpdateParticle(Particle particle) {
        if (particle.age >= fromTime && particle.age < toTime) {
            float percentage = (particle.age - fromTime) / (toTime - fromTime);
            particle.entity.setRotation(fromRotation + (toRotation - fromRotation) * percentage);
        }
    }
}
