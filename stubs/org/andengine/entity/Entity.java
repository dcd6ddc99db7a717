// Stand-in for AndEngine's Entity (the engine is not served by any registry): a node of the scene
// tree with position, size, rotation, scale, colour, visibility and a tag, its children, update
// handlers and entity modifiers, all advanced by onUpdate.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float alpha = 1f;
    private boolean visible = true;
    private boolean disposed;
    private int tag;
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final List<IEntityModifier> entityModifiers = new ArrayList<>();

    public Entity() {
    }

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    /** Sets the position. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The width. */
    public float getWidth() {
        return width;
    }

    /** The height. */
    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** Sets the scale on both axes. */
    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    /** Sets the horizontal scale. */
    public void setScaleX(float scale) {
        scaleX = scale;
    }

    /** Sets the vertical scale. */
    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public Color getColor() {
        // A new copy on each call; AndEngine returns the entity's own Color object.
        return new Color(red, green, blue, alpha);
    }

    /** Sets the colour, alpha included. */
    public void setColor(Color color) {
        red = color.getRed();
        green = color.getGreen();
        blue = color.getBlue();
        alpha = color.getAlpha();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Shows or hides the entity. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTag() {
        return tag;
    }

    /** Sets the tag. */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public IEntity getParent() {
        return parent;
    }

    /** Whether the entity has a parent. */
    public boolean hasParent() {
        return parent != null;
    }

    public int getChildCount() {
        return children.size();
    }

    public IEntity getChildByIndex(int index) {
        return children.get(index);
    }

    /** Adds a child; an entity that already has a parent must be detached first. */
    public void attachChild(IEntity child) {
        Entity entity = (Entity) child;
        if (entity.parent != null) {
            throw new IllegalStateException("The entity already has a parent");
        }
        entity.parent = this;
        children.add(entity);
    }

    /** Detaches the first child with the given tag and returns it, or null when there is none. */
    public IEntity detachChild(int tag) {
        for (Entity child : children) {
            if (child.tag == tag) {
                child.detachSelf();
                return child;
            }
        }
        return null;
    }

    /** Detaches all children. */
    public void detachChildren() {
        for (Entity child : children) {
            child.parent = null;
        }
        children.clear();
    }

    @Override
    public boolean detachSelf() {
        if (parent == null) {
            return false;
        }
        parent.children.remove(this);
        parent = null;
        return true;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    /** Unregisters an update handler; false when it was not registered. */
    public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
        return updateHandlers.remove(updateHandler);
    }

    /** Removes all update handlers. */
    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    public void registerEntityModifier(IEntityModifier entityModifier) {
        entityModifiers.add(entityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        entityModifiers.clear();
    }

    public int getEntityModifierCount() {
        return entityModifiers.size();
    }

    public int getUpdateHandlerCount() {
        return updateHandlers.size();
    }

    /** Disposes of the entity (marks it; there are no GL buffers to free). */
    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Advances this entity and its subtree: update handlers, then entity modifiers (finished ones
     * are dropped), then onManagedUpdate, then the children. Whatever is removed on the way is
     * skipped; whatever is added runs from the next update.
     */
    public void onUpdate(float seconds) {
        // Handlers run before modifiers here; AndEngine runs the modifiers first, then the
        // handlers.
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            if (updateHandlers.contains(handler)) {
                handler.onUpdate(seconds);
            }
        }
        for (IEntityModifier modifier : new ArrayList<>(entityModifiers)) {
            if (entityModifiers.contains(modifier)) {
                modifier.onUpdate(seconds, this);
                if (modifier.isFinished()) {
                    entityModifiers.remove(modifier);
                }
            }
        }
        // Handlers, modifiers and children run outside this hook, so an override that skips super
        // still gets them; in AndEngine they run inside it and stop.
        onManagedUpdate(seconds);
        for (Entity child : new ArrayList<>(children)) {
            if (child.parent == this) {
                child.onUpdate(seconds);
            }
        }
    }

    /** Hook for subclasses that change on their own (animation, particles). */
    protected void onManagedUpdate(float seconds) {
    }
}
