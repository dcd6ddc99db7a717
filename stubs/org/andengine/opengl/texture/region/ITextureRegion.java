// Stand-in for AndEngine's ITextureRegion (the engine is not served by any registry): a rectangle
// of a texture, with the bitmap shown there.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
    float getWidth();

    float getHeight();

    /** The image of the region; null for a region of a render texture. */
    Bitmap getBitmap();

    ITextureRegion deepCopy();
}
