// Stand-in for AndEngine's Particle (the engine is not served by any registry): one particle of a
// particle system: an entity with an age, a lifetime, a velocity and an acceleration in pixels
// per second.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

public class Particle {
    public final Entity entity = new Entity();
    public float age;
    /** Seconds after which the particle is removed; negative when it lives on. */
    public float expireTime = -1;
    public float velocityX;
    public float velocityY;
    public float accelerationX;
    public float accelerationY;
}
