// Stand-in for AndEngine's IEntityModifier (the engine is not served by any registry): a modifier
// of an entity, with its listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

    interface IEntityModifierListener {
        /** The modifier has finished on the item. */
        void onModifierFinished(IModifier<IEntity> modifier, IEntity item);

        /** The modifier has started on the item. */
        void onModifierStarted(IModifier<IEntity> modifier, IEntity item);
    }
}
