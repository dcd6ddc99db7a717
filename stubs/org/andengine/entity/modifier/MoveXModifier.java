// Stand-in for AndEngine's MoveXModifier (the engine is not served by any registry): moves an
// entity along x.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveXModifier extends DurationEntityModifier {
    private final float fromX;
    private final float toX;

    public MoveXModifier(float duration, float fromX, float toX) {
        super(duration, null, null);
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    void apply(Entity entity, float percentage) {
        entity.setPosition(between(fromX, toX, percentage), entity.getY());
    }
}
