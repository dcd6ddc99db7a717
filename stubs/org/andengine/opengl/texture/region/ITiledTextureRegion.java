// Stand-in for AndEngine's ITiledTextureRegion (the engine is not served by any registry): a
// region cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
