// Stand-in for AndEngine's FontFactory (the engine is not served by any registry): fonts from ttf
// files in the app's assets, read from the asset base path plus the name with
// Typeface.createFromAsset.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory {
    private static String assetBasePath = "";

    private FontFactory() {
    }

    /** Sets the asset base path of font files. */
    public static void setAssetBasePath(String assetBasePath) {
        FontFactory.assetBasePath = assetBasePath;
    }

    /** A font from an asset ttf at the size, anti-aliased or not, in the ARGB colour. */
    public static Font createFromAsset(FontManager fontManager, TextureManager textureManager, int textureWidth,
            int textureHeight, TextureOptions textureOptions, AssetManager assetManager,
            String assetName, float size, boolean antiAlias, int color) {
        // Ignores texture size and options, which size AndEngine's glyph texture.
        Typeface typeface = Typeface.createFromAsset(assetManager, assetBasePath + assetName);
        return new Font(typeface, size, antiAlias, color);
    }
}
