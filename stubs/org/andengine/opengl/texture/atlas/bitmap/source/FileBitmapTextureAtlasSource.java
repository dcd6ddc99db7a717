// Stand-in for AndEngine's FileBitmapTextureAtlasSource (the engine is not served by any
// registry): an image file decoded with BitmapFactory; a missing or undecodable file throws
// NullBitmapException.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.andengine.util.exception.NullBitmapException;

public class FileBitmapTextureAtlasSource {
    private final File file;
    private final Bitmap bitmap;

    private FileBitmapTextureAtlasSource(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    public static FileBitmapTextureAtlasSource create(File file) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            data = null;
        }
        // Decodes at once and throws here; AndEngine decodes when the atlas loads.
        return new FileBitmapTextureAtlasSource(file, decode(data, "file: " + file));
    }

    /** Decodes an image's bytes; missing or undecodable ones throw NullBitmapException. */
    public static Bitmap decode(byte[] data, String what) {
        Bitmap bitmap = null;
        if (data != null) {
            // A decoder that cannot tell the image's type cannot decode it.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, bounds);
            if (bounds.outMimeType != null) {
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
            }
        }
        if (bitmap == null) {
            throw new NullBitmapException("Could not load bitmap from " + what);
        }
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
