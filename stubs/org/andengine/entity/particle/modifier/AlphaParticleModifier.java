// Stand-in for AndEngine's AlphaParticleModifier (the engine is not served by any registry): while
// a particle's age is between fromTime and toTime, fades its alpha from one value to another.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> extends SpanParticleModifier<T> {

    public AlphaParticleModifier(float fromTime, float toTime, float fromAlpha, float toAlpha) {
        super(fromTime, toTime, fromAlpha, toAlpha);
    }

    @Override
    void apply(Entity entity, float alpha) {
        entity.setAlpha(alpha);
    }
}
