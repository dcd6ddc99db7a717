// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (the engine is not served by any
// registry): regions from images in the app's assets, read from the asset base path plus the name
// through the Context's AssetManager and BitmapFactory. A missing or undecodable image throws
// NullBitmapException.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(String assetBasePath) {
        BitmapTextureAtlasTextureRegionFactory.assetBasePath = assetBasePath;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context,
            String assetName, int x, int y) {
        // Decodes now, so a bad asset throws here; AndEngine decodes when the atlas loads.
        Bitmap bitmap = decodeAsset(context, assetName);
        atlas.addSource(bitmap);
        return new TextureRegion(atlas, x, y, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    /** A tiled region from an asset cut into columns x rows tiles. */
    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context,
            String assetName, int columns, int rows) {
        Bitmap bitmap = decodeAsset(context, assetName);
        atlas.addSource(bitmap);
        return new TiledTextureRegion(atlas, bitmap, columns, rows);
    }

    private static Bitmap decodeAsset(Context context, String assetName) {
        String path = assetBasePath + assetName;
        byte[] data;
        try (InputStream in = context.getAssets().open(path)) {
            data = in.readAllBytes();
        } catch (IOException e) {
            data = null;
        }
        return FileBitmapTextureAtlasSource.decode(data, "asset: " + path);
    }
}
