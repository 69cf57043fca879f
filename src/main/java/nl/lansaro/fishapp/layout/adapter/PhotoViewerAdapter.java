/*
 * Supplies full-size photo views for a gallery from a fixed list of PhotoData. Each call builds a
 * new ImageView showing the ic_no_image placeholder and fills the {0} slot of the photo URL with
 * the dev_key string. It then shows the bitmap found under that URL in the shared
 * BitmapMemoryCache, or starts a DownloadThumbTask when the cache has none.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.PhotoData;
import nl.lansaro.fishapp.task.DownloadThumbTask;
import nl.lansaro.fishapp.util.media.BitmapMemoryCache;

/**
 * PhotoViewerAdapter class.
 * 
 *
 */
public class PhotoViewerAdapter extends BaseAdapter {
	private final Context context;
	private final List<PhotoData> album;

	/**
	 * PhotoViewerAdapter constructor.
	 * 
	 * @param context
	 * @param album
	 */
	public PhotoViewerAdapter(Context context, List<PhotoData> album){
		this.context = context;
		this.album = album;
	}

	/**
	 * getCount method.
	 * 
	 * @return int
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// A null album counts as empty, so the gallery asks for no views. getItem and getView do
		// not repeat this check.
		return album == null ? 0 : album.size();
	}

	/**
	 * getItem method.
	 * 
	 * @param position
	 * @return Object
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return album.get(position);
	}

	/**
	 * getItemId method.
	 * 
	 * @param position
	 * @return long
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getView method.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setPadding(2, 2, 2, 2);
		imageView.setBackgroundColor(0x89FFFFFF);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		imageView.setImageResource(R.drawable.ic_no_image);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		String devKey = context.getString(R.string.dev_key);
		String url = album.get(position).getPhotoUrl();
		String urlFmt = MessageFormat.format(url, devKey);
		
		// The cache is keyed by the formatted URL with the dev key included. On a hit the bitmap
		// is shown at once and no download starts.
		BitmapMemoryCache cache = BitmapMemoryCache.getInstance(context);
		Bitmap bm = cache.getBitmapFromCache(urlFmt);
		
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else {
			new DownloadThumbTask(context, imageView, true).execute(urlFmt);
		}
		
		return imageView;
	}
	
}
