package nl.lansaro.fishapp.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import nl.lansaro.fishapp.util.media.BitmapMemoryCache;

/**
 * Downloads a thumbnail into the image view; with keepInCache the bitmap is also kept in the
 * BitmapMemoryCache under its URL.
 */
public class DownloadThumbTask extends DownloadImageTask {

    private Context context;
    private boolean keepInCache;

    public DownloadThumbTask(Context context, ImageView imageView, boolean keepInCache) {
        super(imageView);
        this.context = context;
        this.keepInCache = keepInCache;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = super.doInBackground(params);
        if (keepInCache && bitmap != null) {
            BitmapMemoryCache.getInstance(context).addBitmapToCache(params[0], bitmap);
        }
        return bitmap;
    }

}
