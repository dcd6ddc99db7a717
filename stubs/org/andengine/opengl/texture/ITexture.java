// Stand-in for AndEngine's ITexture (the engine is not served by any registry): a texture of a
// given size.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();
}
