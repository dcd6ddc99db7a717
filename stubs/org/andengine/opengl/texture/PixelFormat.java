// Stand-in for AndEngine's PixelFormat (the engine is not served by any registry).
package org.andengine.opengl.texture;

public enum PixelFormat {
    /**
     * Only one format; AndEngine has more.
     */
    RGB_565
}
