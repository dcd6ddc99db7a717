// Stand-in for AndEngine's Camera (the engine is not served by any registry): the visible
// rectangle of the scene; here it is also the surface size.
package org.andengine.engine.camera;

public class Camera {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Camera(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The surface width in pixels. */
    public int getSurfaceWidth() {
        return (int) width;
    }

    /** The surface height in pixels. */
    public int getSurfaceHeight() {
        return (int) height;
    }
}
