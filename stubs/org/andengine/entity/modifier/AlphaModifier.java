// Stand-in for AndEngine's AlphaModifier (the engine is not served by any registry): fades an
// entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class AlphaModifier extends DurationEntityModifier {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
        super(duration, null, null);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    void apply(Entity entity, float percentage) {
        entity.setAlpha(between(fromAlpha, toAlpha, percentage));
    }
}
