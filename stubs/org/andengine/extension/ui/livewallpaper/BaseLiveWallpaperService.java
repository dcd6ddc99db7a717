// Stand-in for AndEngine's BaseLiveWallpaperService (the engine is not served by any registry): an
// android.service.wallpaper.WallpaperService that runs a game. The service makes the engine
// options and the engine when it is created; its wallpaper Engine creates the game (resources,
// scene, populate) the first time it becomes visible, right after the resume hook, and hands
// touches, visibility, offsets and surface size to the hooks below.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    /** The game engine, made by onCreateEngine. */
    protected org.andengine.engine.Engine mEngine;

    private final ShaderProgramManager shaderProgramManager = new ShaderProgramManager();
    private final GLState glState = new GLState();
    private boolean gameCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = onCreateEngine(onCreateEngineOptions());
    }

    @Override
    public Engine onCreateEngine() {
        return new GameWallpaperEngine();
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    /** The shader program manager. */
    public ShaderProgramManager getShaderProgramManager() {
        return shaderProgramManager;
    }

    /** Touch hook: a touch on the wallpaper. */
    protected void onTouchEvent(MotionEvent event) {
    }

    /** Resume hook: the wallpaper became visible; starts the engine. */
    protected synchronized void onResumeGame() {
        if (!mEngine.isRunning()) {
            mEngine.start();
        }
    }

    /** Pause hook: the wallpaper was hidden; stops the engine. */
    protected void onPauseGame() {
        mEngine.stop();
    }

    /** Offsets hook: the launcher scrolled its pages. */
    protected void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
    }

    /** Surface hook: the surface has a new size. */
    public void onSurfaceChanged(GLState glState, int width, int height) {
    }

    private void createGame() {
        if (gameCreated) {
            return;
        }
        gameCreated = true;
        try {
            mEngine.createGame(this);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The wallpaper engine the system drives. */
    public class GameWallpaperEngine extends WallpaperService.Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                onResumeGame();
                createGame();
            } else {
                onPauseGame();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            BaseLiveWallpaperService.this.onTouchEvent(event);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            BaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            BaseLiveWallpaperService.this.onSurfaceChanged(glState, width, height);
        }
    }
}
