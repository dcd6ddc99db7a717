// Stand-in for AndEngine's TextureRegion (the engine is not served by any registry): a rectangle
// of a texture at (x, y), with the bitmap shown there.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture texture;
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final Bitmap bitmap;

    public TextureRegion(ITexture texture, float x, float y, float width, float height,
            Bitmap bitmap) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public ITexture getTexture() {
        return texture;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public TextureRegion deepCopy() {
        return new TextureRegion(texture, x, y, width, height, bitmap);
    }
}
