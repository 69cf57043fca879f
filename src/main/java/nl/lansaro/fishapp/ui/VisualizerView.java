/*
 * Stores the latest bytes and asks for a redraw; onDraw then passes the full view bounds to an
 * inline Renderer whose onRender turns each byte into an x and y and draws them all as round white
 * points.
 */
package nl.lansaro.fishapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import nl.lansaro.fishapp.ui.renderer.Renderer;

/**
 * Draws the last bytes given to updateVisualizer: one point a byte, its height the byte's value.
 */
public class VisualizerView extends View {

    /**
     * Null until the first updateVisualizer call, so onDraw draws nothing before it.
     */
    private AudioData audioData;
    private Rect rect = new Rect();
    private Paint paint = new Paint();

    private Renderer renderer = new Renderer() {
        @Override
        public void onRender(Canvas canvas, AudioData data, Rect rect) {
            for (int i = 0; i < data.bytes.length; i++) {
                // Points spread evenly from the left: with width 400 and 4 bytes, x is 0, 100, 200
                // and 300.
                mPoints[i * 2] = rect.width() * i / (float) data.bytes.length;
                // The mask turns the signed byte into 0 to 255; with height 256, byte 0 lands at
                // the bottom, y 256, and byte -1, read as 255, near the top at y 1.
                mPoints[i * 2 + 1] = rect.height() - rect.height() * (data.bytes[i] & 0xFF) / 256f;
            }
            // The count is in floats, two per point, so every byte gives one point.
            canvas.drawPoints(mPoints, 0, data.bytes.length * 2, paint);
        }
    };

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    public void updateVisualizer(byte[] bytes) {
        audioData = new AudioData(bytes);
        // Only schedules a redraw; the drawing happens later in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (audioData != null) {
            // Reuses one Rect so each frame allocates nothing.
            rect.set(0, 0, getWidth(), getHeight());
            renderer.render(canvas, audioData, rect);
        }
    }
}
