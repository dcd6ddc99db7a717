// Stand-in for AndEngine's BaseGameActivity (the engine is not served by any registry): an
// android.app.Activity that runs a game. onCreate makes the engine options, the engine and the
// game (resources, scene, populate) and shows a plain view whose touches go to the scene's touch
// listener.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    /** The game engine, made by onCreateEngine. */
    protected Engine mEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        View view = new View(this);
        view.setBackgroundColor(android.graphics.Color.BLACK);
        view.setOnTouchListener((v, event) -> mEngine.onTouch(event));
        setContentView(view);
        // AndEngine creates the game once the GL surface exists and only logs failures; here they
        // throw.
        try {
            mEngine.createGame(this);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The engine. */
    public Engine getEngine() {
        return mEngine;
    }

    /** The vertex buffer object manager. */
    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    /** The texture manager. */
    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }
}
