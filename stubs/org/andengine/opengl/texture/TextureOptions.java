// Stand-in for AndEngine's TextureOptions (the engine is not served by any registry): texture
// filtering presets. Nothing is drawn here, so a preset only names the choice.
package org.andengine.opengl.texture;

public class TextureOptions {
    /** Bilinear filtering. */
    public static final TextureOptions BILINEAR = new TextureOptions();
    /** Bilinear filtering with premultiplied alpha. */
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
