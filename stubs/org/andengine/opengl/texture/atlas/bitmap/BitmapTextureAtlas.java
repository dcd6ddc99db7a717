// Stand-in for AndEngine's BitmapTextureAtlas (the engine is not served by any registry): a
// texture holding the bitmaps of the regions placed on it.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final TextureManager textureManager;
    private final int width;
    private final int height;
    private final TextureOptions textureOptions;
    private final List<Bitmap> sources = new ArrayList<>();

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height,
            TextureOptions textureOptions) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.textureOptions = textureOptions;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Loads the atlas through its texture manager. */
    public void load() {
        textureManager.loadTexture(this);
    }

    /** Clears the atlas: drops the bitmaps placed on it. */
    public void unload() {
        // Leaves the manager's record; AndEngine's unload removes the texture from the manager.
        sources.clear();
    }

    public void addSource(Bitmap bitmap) {
        sources.add(bitmap);
    }
}
