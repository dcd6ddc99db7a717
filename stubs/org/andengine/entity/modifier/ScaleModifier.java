// Stand-in for AndEngine's ScaleModifier (the engine is not served by any registry): scales an
// entity on both axes.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends DurationEntityModifier {
    private final float fromScale;
    private final float toScale;

    public ScaleModifier(float duration, float fromScale, float toScale) {
        super(duration, null, null);
        this.fromScale = fromScale;
        this.toScale = toScale;
    }

    @Override
    void apply(Entity entity, float percentage) {
        entity.setScale(between(fromScale, toScale, percentage));
    }
}
