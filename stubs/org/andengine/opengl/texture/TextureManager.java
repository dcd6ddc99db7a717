// Stand-in for AndEngine's TextureManager (the engine is not served by any registry): keeps which
// textures are loaded. Nothing goes to a GPU.
package org.andengine.opengl.texture;

import java.util.LinkedHashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> loadedTextures = new LinkedHashSet<>();

    /** Loads a texture; false when it was loaded already. */
    public boolean loadTexture(ITexture texture) {
        return loadedTextures.add(texture);
    }

    /** Unloads a texture; false when it was not loaded. */
    public boolean unloadTexture(ITexture texture) {
        return loadedTextures.remove(texture);
    }

    public boolean isLoaded(ITexture texture) {
        return loadedTextures.contains(texture);
    }
}
