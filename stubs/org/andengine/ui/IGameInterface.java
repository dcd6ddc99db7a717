// Stand-in for AndEngine's IGameInterface (the engine is not served by any registry): the steps a
// game goes through; each of the last three calls its callback when done.
package org.andengine.ui;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
    EngineOptions onCreateEngineOptions();

    Engine onCreateEngine(EngineOptions engineOptions);

    void onCreateResources(OnCreateResourcesCallback callback) throws Exception;

    void onCreateScene(OnCreateSceneCallback callback) throws Exception;

    void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) throws Exception;

    interface OnCreateResourcesCallback {
        /** The resources are created. */
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        /** The scene is created; it becomes the engine's scene. */
        void onCreateSceneFinished(Scene scene);
    }

    interface OnPopulateSceneCallback {
        /** The scene is populated. */
        void onPopulateSceneFinished();
    }
}
