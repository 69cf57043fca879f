/*
 * Fetches an image in the background, decodes it into a Drawable sized to its own dimensions, and
 * on the main thread hands it to the URLImageDrawable placeholder.
 */
package nl.lansaro.fishapp.ui.task;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import nl.lansaro.fishapp.ui.renderer.URLImageDrawable;

/**
 * Downloads the image of an HTML img tag and puts it into its URLImageDrawable.
 */
public class DownloadImageDrawableTask extends AsyncTask<String, Void, Drawable> {

    private URLImageDrawable urlImageDrawable;

    public DownloadImageDrawableTask(URLImageDrawable urlImageDrawable) {
        this.urlImageDrawable = urlImageDrawable;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            // Uses the URL itself as the drawable's source name.
            Drawable drawable = Drawable.createFromStream(in, params[0]);
            // Bounds are set to the image's natural size because setDrawable copies these bounds
            // onto the placeholder.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            // TODO log
        }

        return null;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        // On failure the placeholder is left untouched and stays empty.
        if (drawable != null) {
            urlImageDrawable.setDrawable(drawable);
        }
    }
}
