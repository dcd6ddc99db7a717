// Stand-in for AndEngine's BatchedSpriteParticleSystem (the engine is not served by any registry):
// an entity that emits particles at its emitter's point, between minRate and maxRate per second
// and at most maxParticles alive, sets each one up with its initializers, moves and changes them
// with its modifiers as the engine updates, and removes them when they expire.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
    private final PointParticleEmitter emitter;
    private final float minRate;
    private final float maxRate;
    private final int maxParticles;
    private final ITextureRegion textureRegion;
    private final List<IParticleInitializer<?>> initializers = new ArrayList<>();
    private final List<IParticleModifier<?>> modifiers = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private float particlesDue;

    /**
     * The texture region is only stored and the vertex buffer object manager is ignored, so this
     * stub draws nothing, unlike AndEngine, which draws its particles as one sprite batch from
     * that region.
     */
    public BatchedSpriteParticleSystem(PointParticleEmitter emitter, float minRate, float maxRate,
            int maxParticles, ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        this.emitter = emitter;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.maxParticles = maxParticles;
        this.textureRegion = textureRegion;
    }

    /** Adds a particle initializer. */
    public void addParticleInitializer(IParticleInitializer<?> initializer) {
        initializers.add(initializer);
    }

    /** Adds a particle modifier. */
    public void addParticleModifier(IParticleModifier<?> modifier) {
        modifiers.add(modifier);
    }

    public int getParticleCount() {
        return particles.size();
    }

    @Override
    protected void onManagedUpdate(float seconds) {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            particle.age += seconds;
            if (particle.expireTime >= 0 && particle.age >= particle.expireTime) {
                it.remove();
                continue;
            }
            particle.velocityX += particle.accelerationX * seconds;
            particle.velocityY += particle.accelerationY * seconds;
            particle.entity.setPosition(particle.entity.getX() + particle.velocityX * seconds,
                    particle.entity.getY() + particle.velocityY * seconds);
            for (IParticleModifier<?> modifier : modifiers) {
                modifier.onUpdateParticle(particle);
            }
        }
        particlesDue += seconds * (minRate + (float) Math.random() * (maxRate - minRate));
        while (particlesDue >= 1) {
            particlesDue -= 1;
            if (particles.size() < maxParticles) {
                emit();
            }
        }
    }

    private void emit() {
        Particle particle = new Particle();
        particle.entity.setPosition(emitter.getCenterX(), emitter.getCenterY());
        for (IParticleInitializer<?> initializer : initializers) {
            initializer.onInitializeParticle(particle);
        }
        for (IParticleModifier<?> modifier : modifiers) {
            modifier.onInitializeParticle(particle);
        }
        particles.add(particle);
    }
}
