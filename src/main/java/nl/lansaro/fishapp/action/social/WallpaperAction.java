/*
 * Sets the photo at ObjectHolder's current picture position as the device wallpaper. The menu
 * click casts the stored context to AbstractActivity and starts a background task. The task builds
 * the photo URL with the dev key and looks it up only in BitmapMemoryCache. It scales a hit to the
 * screen size, hands it to WallpaperManager and shows a success or failure message. Progress is
 * switched on at the start of the task and off in onPostExecute.
 */
package nl.lansaro.fishapp.action.social;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.fishapp.model.PhotoData;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.media.BitmapMemoryCache;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Sets the currently selected album photo as wallpaper.
 * 
 */
public class WallpaperAction implements MenuItem.OnMenuItemClickListener {

	/**
	 * Set on each menu click; the task reads it, so it is assigned before execute.
	 */
	private AbstractActivity activity;
	private final Context context;

	public WallpaperAction(Context context) {
		super();
		this.context = context;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		this.activity = (AbstractActivity) this.context;

		// doInBackground never reads the argument.
		new UpdateWallpaperTask().execute("");
		return true;
	}

	class UpdateWallpaperTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			activity.updateProgress(true);

			ObjectHolder holder = ObjectHolder.getInstance();
			List<PhotoData> albums = holder.getAlbums();

			String devKey = context.getString(R.string.dev_key);

			// getPicPosition must be a valid index into the albums list, or get throws.
			String url = albums.get(holder.getPicPosition()).getPhotoUrl();
			// The stored URL is a MessageFormat pattern whose {0} slot takes the dev key, and the
			// result is the cache key looked up next.
			String urlFmt = MessageFormat.format(url, devKey);

			BitmapMemoryCache cache = BitmapMemoryCache.getInstance(context);

			// Only the memory cache is consulted; a photo that is not there is reported as a
			// failure and nothing is downloaded.
			Bitmap bmap = cache.getBitmapFromCache(urlFmt);
			if (null != bmap) {
				AnalyticsManager manager = AnalyticsManager.getInstance();
				manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.WALLPAPER, "wallpaper");

				DisplayMetrics displayMetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

				int height = displayMetrics.heightPixels;
				int width = displayMetrics.widthPixels;
				// Scales to the display's exact pixel size, stretching the image when the aspect
				// ratios differ.
				bmap = Bitmap.createScaledBitmap(bmap, width, height, true);

				WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
				try {
					myWallpaperManager.setBitmap(bmap);
					myWallpaperManager.suggestDesiredDimensions(width, height);
					activity.showMessage("Wallpaper updated successfully.");
				} catch (IOException e) {
					((AbstractActivity) context).showMessage("Could not update wallpaper.");
				}

			} else {
				((AbstractActivity) context).showMessage("Could not update wallpaper.");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			activity.updateProgress(false);

		}

	}
}
