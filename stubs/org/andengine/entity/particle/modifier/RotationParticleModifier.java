// Stand-in for AndEngine's RotationParticleModifier (the engine is not served by any registry):
// while a particle's age is between fromTime and toTime, turns it from one angle to another.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class RotationParticleModifier<T extends IEntity> extends SpanParticleModifier<T> {

    public RotationParticleModifier(float fromTime, float toTime, float fromRotation, float toRotation) {
        super(fromTime, toTime, fromRotation, toRotation);
    }

    @Override
    void apply(Entity entity, float rotation) {
        entity.setRotation(rotation);
    }
}
