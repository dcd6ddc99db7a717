// Stand-in for AndEngine's AnimatedSprite (the engine is not served by any registry): a sprite of
// one tile of a tiled region that steps through the tiles in a loop once animated.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private final int tileCount;
    private int currentTileIndex;
    private long frameDurationMillis;
    private float secondsInFrame;

    public AnimatedSprite(float x, float y, ITiledTextureRegion tiledTextureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion, vertexBufferObjectManager);
        this.tileCount = tiledTextureRegion.getTileCount();
    }

    /** Steps to the next tile every frameDurationMillis, looping. */
    public void animate(long frameDurationMillis) {
        this.frameDurationMillis = frameDurationMillis;
        this.secondsInFrame = 0;
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    @Override
    protected void onManagedUpdate(float seconds) {
        if (frameDurationMillis <= 0 || tileCount <= 1) {
            return;
        }
        float frameSeconds = frameDurationMillis / 1000f;
        secondsInFrame += seconds;
        int steps = (int) (secondsInFrame / frameSeconds);
        secondsInFrame -= steps * frameSeconds;
        currentTileIndex = (currentTileIndex + steps) % tileCount;
    }
}
