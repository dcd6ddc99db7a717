// Stand-in for AndEngine's Music (the engine is not served by any registry): a piece of music
// played by an android.media.MediaPlayer.
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    private final MusicManager musicManager;
    private final MediaPlayer mediaPlayer;
    private boolean released;

    Music(MusicManager musicManager, MediaPlayer mediaPlayer) {
        this.musicManager = musicManager;
        this.mediaPlayer = mediaPlayer;
        musicManager.add(this);
    }

    /** Sets whether the music loops. */
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /** Plays from the current position. */
    public void play() {
        // After release this fails inside MediaPlayer; AndEngine throws MusicReleasedException
        // first.
        mediaPlayer.start();
    }

    /** Pauses. */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Resumes after a pause. */
    public void resume() {
        mediaPlayer.start();
    }

    /** Releases the player; the music cannot be used afterwards. */
    public void release() {
        if (!released) {
            released = true;
            mediaPlayer.release();
            musicManager.remove(this);
        }
    }

    /** Whether the music is playing. */
    public boolean isPlaying() {
        return !released && mediaPlayer.isPlaying();
    }
}
