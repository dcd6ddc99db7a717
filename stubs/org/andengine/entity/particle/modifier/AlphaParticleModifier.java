// Stand-in for AndEngine's AlphaParticleModifier (the engine is not served by any registry): while
// a particle's age is between fromTime and toTime, fades its alpha from one value to another.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    private final float fromTime;
    private final float toTime;
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaParticleModifier(float fromTime, float toTime, float fromAlpha, float toAlpha) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void onInitializeParticle(Particle particle) {
    }

    @Override
    public void onUpdateParticle(Particle particle) {
        if (particle.age >= fromTime && particle.age < toTime) {
            float percentage = (particle.age - fromTime) / (toTime - fromTime);
            particle.entity.setAlpha(fromAlpha + (toAlpha - fromAlpha) * percentage);
        }
    }
}
