// Stand-in for ColorPickerView (afzkl.development.colorpickerview, not served here): a panel to
// pick a colour by touch - hue across the width, brightness down the height, full saturation.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 1f, 1f};
    private int color = Color.RED;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    // setColor(color, callback): shows the colour, telling the listener when callback is true.
    public void setColor(int newColor, boolean callback) {
        color = newColor;
        Color.colorToHSV(newColor, hsv);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        float x = Math.min(Math.max(event.getX(), 0), w);
        float y = Math.min(Math.max(event.getY(), 0), h);
        // Saturation is always 1, so a touch can only pick a fully saturated colour, unlike the
        // library's view, which has a saturation-value panel beside its hue bar. For example, x at
        // half the width gives a hue near 180, and y at a quarter of the height gives a value of
        // 0.75.
        float[] picked = {x / w * 359.9f, 1f, 1f - y / h};
        setColor(Color.HSVToColor(picked), true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(hsv[0] / 360f * w, (1f - hsv[2]) * h, 12f, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
