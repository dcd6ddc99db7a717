// Stand-in for AndEngine's Sprite (the engine is not served by any registry): an entity showing a
// texture region, as large as the region unless a size is given. Nothing is drawn here.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
    private final ITextureRegion textureRegion;
    private ShaderProgram shaderProgram;

    public Sprite(float x, float y, ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion,
                vertexBufferObjectManager);
    }

    public Sprite(float x, float y, float width, float height, ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.textureRegion = textureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return textureRegion;
    }

    /** Sets the shader program the sprite would draw with. */
    public void setShaderProgram(ShaderProgram shaderProgram) {
        this.shaderProgram = shaderProgram;
    }

    /** Draws the sprite with the camera: only the pre-draw hook runs, there is no GL drawing. */
    public void onDraw(GLState glState, Camera camera) {
        preDraw(glState, camera);
    }

    /** Pre-draw hook, where a subclass sets its shader's uniforms. */
    protected void preDraw(GLState glState, Camera camera) {
    }
}
