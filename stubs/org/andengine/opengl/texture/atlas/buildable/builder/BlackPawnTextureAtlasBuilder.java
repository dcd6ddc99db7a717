// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (the engine is not served by any
// registry): the packing settings of a buildable atlas; only kept.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder {
    private final int borderSpacing;
    private final int sourceSpacing;
    private final int padding;

    public BlackPawnTextureAtlasBuilder(int borderSpacing, int sourceSpacing, int padding) {
        this.borderSpacing = borderSpacing;
        this.sourceSpacing = sourceSpacing;
        this.padding = padding;
    }
}
