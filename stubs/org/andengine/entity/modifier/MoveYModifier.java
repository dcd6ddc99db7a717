// Stand-in for AndEngine's MoveYModifier (the engine is not served by any registry): moves an
// entity along y.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends DurationEntityModifier {
    private final float fromY;
    private final float toY;

    public MoveYModifier(float duration, float fromY, float toY) {
        super(duration, null, null);
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void apply(Entity entity, float percentage) {
        entity.setPosition(entity.getX(), between(fromY, toY, percentage));
    }
}
