// Stand-in for AndEngine's MusicManager (the engine is not served by any registry): keeps the
// music a game made, so it can be released together.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> musics = new ArrayList<>();

    void add(Music music) {
        musics.add(music);
    }

    void remove(Music music) {
        musics.remove(music);
    }
}
