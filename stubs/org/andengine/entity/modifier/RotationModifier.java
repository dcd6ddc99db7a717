// Stand-in for AndEngine's RotationModifier (the engine is not served by any registry): turns an
// entity, in degrees.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends DurationEntityModifier {
    private final float fromRotation;
    private final float toRotation;

    public RotationModifier(float duration, float fromRotation, float toRotation) {
        this(duration, fromRotation, toRotation, null);
    }

    public RotationModifier(float duration, float fromRotation, float toRotation,
            IEntityModifierListener listener) {
        super(duration, listener, null);
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }

    @Override
    void apply(Entity entity, float percentage) {
        entity.setRotation(between(fromRotation, toRotation, percentage));
    }
}
