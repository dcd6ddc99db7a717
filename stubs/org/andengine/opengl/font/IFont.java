// Stand-in for AndEngine's IFont (the engine is not served by any registry): a font to write Text
// with.
package org.andengine.opengl.font;

import android.graphics.Paint;

public interface IFont {
    /** Loads the font (nothing to upload here). */
    void load();

    /** The paint that measures text in this font: typeface, size, anti-aliasing and colour. */
    Paint getPaint();
}
