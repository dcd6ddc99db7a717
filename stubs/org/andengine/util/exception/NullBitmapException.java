// Stand-in for AndEngine's NullBitmapException (the engine is not served by any registry): thrown
// when an image for a texture is missing or cannot be decoded.
package org.andengine.util.exception;

public class NullBitmapException extends RuntimeException {
    public NullBitmapException(String message) {
        super(message);
    }
}
