// Stand-in for AndEngine's IEntity (the engine is not served by any registry): the members the app
// reaches through this type. Every IEntity here is an Entity.
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setRotation(float rotation);

    /** Removes all entity modifiers. */
    void clearEntityModifiers();

    /** Detaches this entity from its parent; false when it had none. */
    boolean detachSelf();
}
