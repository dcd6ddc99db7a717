// Stand-in for AndEngine's Engine (the engine is not served by any registry): holds the scene and
// the managers and moves the game on when onUpdate(seconds) is called. It has no thread and draws
// nothing; a host or a test calls onUpdate to advance time.
package org.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public class Engine {
    /** The camera of the engine options. */
    protected final Camera mCamera;

    private final EngineLock engineLock = new EngineLock();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final MusicManager musicManager = new MusicManager();
    private final List<Runnable> updateThreadRunnables = new ArrayList<>();
    private Scene scene;
    private boolean running;

    public Engine(EngineOptions engineOptions) {
        this.mCamera = engineOptions.getCamera();
    }

    /** Whether the engine is running (started and not stopped). */
    public boolean isRunning() {
        return running;
    }

    /** Starts the engine. */
    public void start() {
        running = true;
    }

    /** Stops the engine. */
    public void stop() {
        running = false;
    }

    public EngineLock getEngineLock() {
        return engineLock;
    }

    /** The vertex buffer object manager. */
    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    /** The texture manager. */
    public TextureManager getTextureManager() {
        return textureManager;
    }

    /** The font manager. */
    public FontManager getFontManager() {
        return fontManager;
    }

    /** The music manager. */
    public MusicManager getMusicManager() {
        return musicManager;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /** Runs the runnable at the start of the next update (runOnUpdateThread). */
    public void runOnUpdateThread(Runnable runnable) {
        synchronized (updateThreadRunnables) {
            updateThreadRunnables.add(runnable);
        }
    }

    /**
     * One engine step: runs the queued runnables, then updates the scene (its update handlers,
     * entity modifiers and children) by the given seconds.
     */
    public void onUpdate(float seconds) {
        // Takes seconds here; AndEngine's Engine.onUpdate takes the elapsed nanoseconds as a long.
        engineLock.lock();
        try {
            List<Runnable> runnables;
            synchronized (updateThreadRunnables) {
                runnables = new ArrayList<>(updateThreadRunnables);
                updateThreadRunnables.clear();
            }
            for (Runnable runnable : runnables) {
                runnable.run();
            }
            if (scene != null) {
                scene.onUpdate(seconds);
            }
        } finally {
            engineLock.unlock();
        }
    }

    /** Draws one frame; there is no GL drawing here, so it does nothing. */
    public void onDrawFrame(GLState glState) throws InterruptedException {
    }

    /** Hands a touch to the scene's touch listener, as a TouchEvent in surface pixels. */
    public boolean onTouch(MotionEvent event) {
        if (scene == null) {
            return false;
        }
        IOnSceneTouchListener listener = scene.getOnSceneTouchListener();
        if (listener == null) {
            return false;
        }
        return listener.onSceneTouchEvent(scene,
                new TouchEvent(event.getActionMasked(), event.getX(), event.getY()));
    }

    /**
     * The game lifecycle after the engine exists: resources, scene, populate. Each step runs only
     * once the previous one has called its callback; the scene is set on this engine.
     */
    public void createGame(IGameInterface game) throws Exception {
        final boolean[] resourcesCreated = new boolean[1];
        game.onCreateResources(() -> resourcesCreated[0] = true);
        if (!resourcesCreated[0]) {
            return;
        }
        final Scene[] created = new Scene[1];
        game.onCreateScene(newScene -> created[0] = newScene);
        if (created[0] == null) {
            return;
        }
        setScene(created[0]);
        game.onPopulateScene(created[0], () -> { });
    }

    /** The lock held while the engine updates; the game may hold it to change entities. */
    public static class EngineLock extends ReentrantLock {
    }
}
