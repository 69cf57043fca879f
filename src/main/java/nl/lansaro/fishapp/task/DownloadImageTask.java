package nl.lansaro.fishapp.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image and shows it in the image view, unless a later task was given that view
 * (a list row reused for another item).
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // TODO log
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && imageView.getTag() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
