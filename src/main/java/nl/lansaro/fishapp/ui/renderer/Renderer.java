/*
 * Base class for visualizer drawers: render sizes the shared point buffer, then calls the
 * subclass's onRender.
 */
package nl.lansaro.fishapp.ui.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import nl.lansaro.fishapp.ui.AudioData;

public abstract class Renderer {

    protected float[] mFFTPoints;
    protected float[] mPoints;

    public final void render(Canvas canvas, AudioData data, Rect rect) {
        // Grows only, to two floats per byte (360 bytes give 720), so the array can be longer than
        // the current data needs.
        if (mPoints == null || mPoints.length < data.bytes.length * 2) {
            mPoints = new float[data.bytes.length * 2];
        }
        onRender(canvas, data, rect);
    }

    public abstract void onRender(Canvas canvas, AudioData data, Rect rect);
}
