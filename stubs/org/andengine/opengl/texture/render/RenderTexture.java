// Stand-in for AndEngine's RenderTexture (the engine is not served by any registry): an offscreen
// texture to draw into. There is no GL drawing here: it only keeps whether its GL objects exist,
// from init to destroy.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class RenderTexture implements ITexture {
    private final int width;
    private final int height;
    private boolean loadedToHardware;

    public RenderTexture(TextureManager textureManager, int width, int height, PixelFormat pixelFormat) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Creates the texture's GL objects. */
    public void init(GLState glState) {
        loadedToHardware = true;
    }

    /** Deletes the texture's GL objects. */
    public void destroy(GLState glState) {
        loadedToHardware = false;
    }

    public boolean isLoadedToHardware() {
        return loadedToHardware;
    }

    /** Starts drawing into the texture, clearing it with the colour (inert). */
    public void begin(GLState glState, boolean flipped, boolean clear, Color clearColor) {
    }

    /** Ends drawing into the texture (inert). */
    public void end(GLState glState) {
    }
}
