// Stand-in for AndEngine's BlendFunctionParticleInitializer (the engine is not served by any
// registry): the GL blend function particles would be drawn with; nothing is drawn here.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final int sourceBlendFunction;
    private final int destinationBlendFunction;

    public BlendFunctionParticleInitializer(int sourceBlendFunction, int destinationBlendFunction) {
        this.sourceBlendFunction = sourceBlendFunction;
        this.destinationBlendFunction = destinationBlendFunction;
    }

    /**
     * A no-op here; AndEngine sets each particle's blend function.
     */
    @Override
    public void onInitializeParticle(Particle particle) {
    }
}
