package nl.lansaro.fishapp.ui.renderer;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import nl.lansaro.fishapp.ui.parser.URLImageDrawableParser;

/**
 * Placeholder drawable of an HTML image: empty until its download sets the real drawable, which
 * it then draws.
 */
public class URLImageDrawable extends BitmapDrawable {

    private URLImageDrawableParser parser;
    private Drawable drawable;

    public URLImageDrawable(URLImageDrawableParser parser) {
        this.parser = parser;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        setBounds(drawable.getBounds());
        parser.invalidateContainer(this);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
