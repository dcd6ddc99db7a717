// Stand-in for AndEngine's Text (the engine is not served by any registry): an entity showing a
// string in a font; its width and height are measured with the font, its colour is the font's.
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Text extends Entity {
    private final CharSequence text;

    public Text(float x, float y, IFont font, CharSequence text,
            VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y);
        this.text = text;
        Paint paint = font.getPaint();
        this.width = paint.measureText(text.toString());
        this.height = paint.getFontSpacing();
        int argb = paint.getColor();
        // Takes the font's colour as entity colour; AndEngine keeps Text white and colours the
        // glyphs.
        setColor(new Color(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f,
                (argb & 0xff) / 255f, ((argb >>> 24) & 0xff) / 255f));
    }

    public CharSequence getText() {
        return text;
    }
}
