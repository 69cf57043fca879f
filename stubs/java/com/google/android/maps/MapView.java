// Stand-in for the maps library's MapView (not rebuilt): no map tiles, a plain view that keeps its
// overlays, draws them on a flat world (longitude across, latitude down) and passes taps to them.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    Point toPixels(GeoPoint point) {
        int x = (int) ((point.getLongitudeE6() / 1E6 + 180) / 360 * getWidth());
        int y = (int) ((90 - point.getLatitudeE6() / 1E6) / 180 * getHeight());
        return new Point(x, y);
    }

    GeoPoint fromPixels(float x, float y) {
        int lat = (int) ((90 - y / getHeight() * 180) * 1E6);
        int lng = (int) ((x / getWidth() * 360 - 180) * 1E6);
        return new GeoPoint(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = fromPixels(event.getX(), event.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(point, this)) {
                    return true;
                }
            }
        }
        return true;
    }
}
