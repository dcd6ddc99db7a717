// Stand-in for AndEngine's Color (the engine is not served by any registry): an RGBA colour with
// components from 0 to 1.
package org.andengine.util.color;

public class Color {
    /** Opaque black, the colour the wallpaper clears its render texture with. */
    public static final Color BLACK = new Color(0f, 0f, 0f, 1f);

    /**
     * Final fields here, unlike AndEngine's Color, which has setters.
     */
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public Color(float red, float green, float blue) {
        this(red, green, blue, 1f);
    }

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }
}
