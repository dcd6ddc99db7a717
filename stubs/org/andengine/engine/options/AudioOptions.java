// Stand-in for AndEngine's AudioOptions (the engine is not served by any registry): whether the
// game asks for sound and music. The flags are only kept.
package org.andengine.engine.options;

public class AudioOptions {
    private boolean needsSound;
    private boolean needsMusic;

    /** Asks for sound effects. */
    public AudioOptions setNeedsSound(boolean needsSound) {
        this.needsSound = needsSound;
        return this;
    }

    /** Asks for music. */
    public AudioOptions setNeedsMusic(boolean needsMusic) {
        this.needsMusic = needsMusic;
        return this;
    }
}
