/*
 * Shows YouTubePlaylist entries as activity_youtube_playlst_items rows with a title, published
 * text and a thumbnail, reusing convertView when it is given. Tapping a row runs FindVideoIdAction
 * with that playlist's id.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.youtube.FindVideoIdAction;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.task.DownloadThumbTask;

/**
 * PlaylistsArrayAdapter class.
 *
 *
 */
public class PlaylistsArrayAdapter extends ArrayAdapter<YouTubePlaylist> {
	private final Context context;
	private final List<YouTubePlaylist> values;

	/**
	 * PlaylistsArrayAdapter
	 *
	 * @param context
	 * @param values
	 */
	public PlaylistsArrayAdapter(Context context, List<YouTubePlaylist> values) {
		super(context, R.layout.activity_youtube_playlst_items, values);
		this.context = context;
		this.values = values;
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
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView;

		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = inflater.inflate(R.layout.activity_youtube_playlst_items, parent, false);
		}

		YouTubePlaylist playlistData = values.get(position);

		String title = playlistData.getTitle();
		String published = playlistData.getPublished();
		String playlistId = playlistData.getPlaylistId();

		TextView playlistTitle = (TextView) rowView.findViewById(R.id.playlist_title);
		playlistTitle.setText(title);

		TextView publishedView = (TextView) rowView.findViewById(R.id.published);
		publishedView.setText(published);

		ImageView thumb = (ImageView) rowView.findViewById(R.id.video_thumb);
		// A blank 75 by 50 ALPHA_8 bitmap is set first, so a reused row does not keep the previous
		// playlist's thumbnail while DownloadThumbTask fetches the new one. The thumb URL is used
		// as is and is not formatted with a dev key.
		thumb.setImageBitmap(Bitmap.createBitmap(75, 50, Bitmap.Config.ALPHA_8));

		String thumbURL = playlistData.getThumb();
		new DownloadThumbTask(context, thumb, false).execute(thumbURL);

		// The listener is replaced on every bind, so a reused row never opens the playlist it
		// showed before.
		rowView.setOnClickListener(new FindVideoIdAction(playlistId));

		return rowView;
	}
}
