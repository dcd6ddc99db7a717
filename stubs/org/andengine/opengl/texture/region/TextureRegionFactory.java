// Stand-in for AndEngine's TextureRegionFactory (the engine is not served by any registry): makes
// regions of whole textures and of file sources placed on an atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;

public class TextureRegionFactory {
    private TextureRegionFactory() {
    }

    /** A region covering the whole texture. */
    public static TextureRegion extractFromTexture(ITexture texture) {
        return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight(), null);
    }

    /** Places the source's image on the atlas at (x, y) and returns its region; the flag is unused. */
    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source,
            int x, int y, boolean rotated) {
        atlas.addSource(source.getBitmap());
        return new TextureRegion(atlas, x, y, source.getBitmap().getWidth(),
                source.getBitmap().getHeight(), source.getBitmap());
    }
}
