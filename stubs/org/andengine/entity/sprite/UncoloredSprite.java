// Stand-in for AndEngine's UncoloredSprite (the engine is not served by any registry): a sprite
// drawn without a vertex colour; here the same as a Sprite.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class UncoloredSprite extends Sprite {
    public UncoloredSprite(float x, float y, ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, textureRegion, vertexBufferObjectManager);
    }
}
