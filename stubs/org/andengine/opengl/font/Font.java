// Stand-in for AndEngine's Font (the engine is not served by any registry): a typeface at a size
// and colour, measured with an android.graphics.Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements IFont {
    private final Paint paint = new Paint();
    private boolean loaded;

    Font(Typeface typeface, float size, boolean antiAlias, int color) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    @Override
    public void load() {
        // Only sets a flag; AndEngine uploads the font's texture.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }
}
