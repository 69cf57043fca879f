package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.PhotoData;
import nl.lansaro.fishapp.task.DownloadThumbTask;

/**
 * PhotoAdapter class.
 * 
 *
 */
public class PhotoAdapter extends BaseAdapter {
	private int count;
	private final Context context;
	private String selectedAlbum;
	private Hashtable<String,List<PhotoData>> albumsTable;

	/**
	 * PhotoAdapter constructor.
	 * 
	 * @param context
	 */
	public PhotoAdapter(Context context){
		this.context = context;
	}

	/**
	 * getCount method.
	 * 
	 * @return int
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return count;
	}

	/**
	 * initializeArray method.
	 * 
	 * @param length
	 */
	public void initializeArray(int length){
		this.count = length;
	}
	
	/**
	 * addAlbums method.
	 * 
	 * @param albums
	 */
	public void addAlbums(Hashtable<String,List<PhotoData>> albums){
		this.albumsTable = albums;
	}
	
	/**
	 * albumSize method.
	 * 
	 * @param albumTitle
	 * @return int
	 */
	public int albumSize(String albumTitle){
		return albumsTable.get(albumTitle).size();
	}
	
	/**
	 * setSelectedAlbum method
	 * 
	 * @param album
	 */
	public void setSelectedAlbum(String album){
		selectedAlbum = album;
	}
	
	/**
	 * getAlbumTitle method
	 * 
	 * 
	 * @return String
	 */
	public String getAlbumTitle(){
		return selectedAlbum;
	}
	
	/**
	 * getSelectedAlbum method
	 * 
	 * @return List<PhotoData>
	 */
	public List<PhotoData> getSelectedAlbum(){
		return albumsTable.get(selectedAlbum);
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
		return albumsTable.get(selectedAlbum).get(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setPadding(2, 2, 2, 2);
		imageView.setBackgroundColor(0x89FFFFFF);
		imageView.setImageResource(R.drawable.ic_no_image);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		List<PhotoData> album = albumsTable.get(selectedAlbum);
		
		String devKey = context.getString(R.string.dev_key);
		String url = album.get(position).getThumbnailUrl();
		String urlFmt = MessageFormat.format(url, devKey);
		new DownloadThumbTask(context, imageView, false).execute(urlFmt);

		return imageView;
	}
}
