// Stand-in for AndEngine's BuildableBitmapTextureAtlas (the engine is not served by any registry):
// an atlas whose regions are packed by a builder before it is loaded; the packing is not
// computed here.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

/**
 * build never fails here; AndEngine's throws when the sources don't fit.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height,
            TextureOptions textureOptions) {
        super(textureManager, width, height, textureOptions);
    }

    /** Builds (packs) the atlas with the builder; the regions already hold their images. */
    public void build(BlackPawnTextureAtlasBuilder builder) {
    }
}
