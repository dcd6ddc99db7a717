// Stand-in for AndEngine's MoveModifier (the engine is not served by any registry): moves an
// entity from one point to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY,
            IEntityModifierListener listener) {
        this(duration, fromX, toX, fromY, toY, listener, null);
    }

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY,
            IEntityModifierListener listener, IEaseFunction easeFunction) {
        super(duration, listener, easeFunction);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void apply(Entity entity, float percentage) {
        entity.setPosition(between(fromX, toX, percentage), between(fromY, toY, percentage));
    }
}
