// Stand-in for AndEngine's ColorModifier (the engine is not served by any registry): changes an
// entity's red, green and blue and keeps its alpha. A missing colour leaves the entity as it is.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.color.Color;

public class ColorModifier extends DurationEntityModifier {
    private final Color fromColor;
    private final Color toColor;

    public ColorModifier(float duration, Color fromColor, Color toColor) {
        super(duration, null, null);
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    @Override
    void apply(Entity entity, float percentage) {
        if (fromColor == null || toColor == null) {
            return;
        }
        entity.setColor(new Color(between(fromColor.getRed(), toColor.getRed(), percentage),
                between(fromColor.getGreen(), toColor.getGreen(), percentage),
                between(fromColor.getBlue(), toColor.getBlue(), percentage),
                entity.getAlpha()));
    }
}
