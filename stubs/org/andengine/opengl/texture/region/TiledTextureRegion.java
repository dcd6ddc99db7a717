// Stand-in for AndEngine's TiledTextureRegion (the engine is not served by any registry): an image
// of columns x rows equal tiles; its width and height are those of one tile.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int columns;
    private final int rows;

    public TiledTextureRegion(ITexture texture, Bitmap bitmap, int columns, int rows) {
        super(texture, 0, 0, (float) bitmap.getWidth() / columns, (float) bitmap.getHeight() / rows,
                bitmap);
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public int getTileCount() {
        return columns * rows;
    }

    @Override
    public TiledTextureRegion deepCopy() {
        return new TiledTextureRegion(getTexture(), getBitmap(), columns, rows);
    }
}
