// Stand-in for AndEngine's GLState (the engine is not served by any registry): the GL state and
// matrix stacks. There is no GL drawing here, so it is inert.
package org.andengine.opengl.util;

public class GLState {
    private final float[] modelViewProjectionMatrix = new float[16];

    /** Pushes the projection matrix (inert). */
    public void pushProjectionGLMatrix() {
    }

    /** Pops the projection matrix (inert). */
    public void popProjectionGLMatrix() {
    }

    /** Sets an orthographic projection (inert). */
    public void orthoProjectionGLMatrixf(float left, float right, float bottom, float top, float near, float far) {
    }

    /** The model-view-projection matrix (all zeros, nothing is projected). */
    public float[] getModelViewProjectionGLMatrix() {
        return modelViewProjectionMatrix;
    }
}
