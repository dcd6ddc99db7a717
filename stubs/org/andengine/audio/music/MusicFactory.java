// Stand-in for AndEngine's MusicFactory (the engine is not served by any registry): music from a
// file, prepared in an android.media.MediaPlayer.
package org.andengine.audio.music;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class MusicFactory {
    private MusicFactory() {
    }

    /** Music from the file, prepared and ready to play. */
    public static Music createMusicFromFile(MusicManager musicManager, File file) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            throw e;
        }
        return new Music(musicManager, mediaPlayer);
    }
}
