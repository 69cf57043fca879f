/*
 * Acts as the image getter for HTML shown in a TextView. Each image source gets a placeholder
 * drawable, returned at once, while a background task downloads the image. The placeholder is
 * given this parser, whose invalidateContainer redraws the TextView.
 */
package nl.lansaro.fishapp.ui.parser;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import nl.lansaro.fishapp.ui.renderer.URLImageDrawable;
import nl.lansaro.fishapp.ui.task.DownloadImageDrawableTask;

public class URLImageDrawableParser implements Html.ImageGetter {

    private TextView container;

    public URLImageDrawableParser(TextView container) {
        this.container = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        URLImageDrawable urlImageDrawable = new URLImageDrawable(this);
        DownloadImageDrawableTask asyncTask = new DownloadImageDrawableTask(urlImageDrawable);
        // AsyncTask.execute must be called on the main thread, so the HTML parsing that uses this
        // getter must run there too.
        asyncTask.execute(source);
        return urlImageDrawable;
    }

    public void invalidateContainer(Drawable drawable) {
        this.container.invalidate();
        this.container.setEllipsize(null);
    }

}
