/*
 * Builds one list row per SoundcloudData item. It inflates the item layout and shows a blank
 * placeholder thumbnail while DownloadThumbTask fetches the real one. It fills in the title,
 * favourite count and playback count, then wires two click targets. The share icon sends a
 * formatted message with the track title and share URL, and a tap on the row opens
 * SoundCloudStationActivity with that item through StartActivityFromIntent, tagged with the
 * SOUNDCLOUD_STATION tracking label.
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

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.StartActivityFromIntent;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.activity.SoundCloudStationActivity;
import nl.lansaro.fishapp.model.SoundcloudData;
import nl.lansaro.fishapp.task.DownloadThumbTask;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class SoundcloudArrayAdapter extends ArrayAdapter<SoundcloudData> {

	private final Context context;
	/**
	 * Same list reference handed to the ArrayAdapter constructor, so getView reads items at the
	 * position the list view asks for.
	 */
	private final List<SoundcloudData> values;
	
	public SoundcloudArrayAdapter(Context context, List<SoundcloudData> values) {
		super(context, R.layout.activity_soundcloud_items, values);
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final SoundcloudData soundcloudData = values.get(position);
		View rowView = inflater.inflate(R.layout.activity_soundcloud_items,
				parent, false);
		
		ImageView thumb = (ImageView) rowView.findViewById(R.id.user_thumb);
		// A blank 48 by 48 alpha-only bitmap keeps the thumbnail slot sized until the download
		// task sets the fetched image on this view.
		thumb.setImageBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ALPHA_8));
		
		DownloadThumbTask task = new DownloadThumbTask(context, thumb, false);
		task.execute(new String[] {soundcloudData.getThumbUrl()});
		
		String trackTitle = soundcloudData.getTitle();
		TextView title = (TextView) rowView.findViewById(R.id.video_title);
		title.setText(trackTitle);
		
		String faves = String.valueOf(soundcloudData.getFaves());
		TextView likes = (TextView) rowView.findViewById(R.id.fav);
		likes.setText(faves);
		
		String plays = String.valueOf(soundcloudData.getPlayback()); 
		TextView playsView = (TextView) rowView.findViewById(R.id.playback_count);
		playsView.setText(plays);
		
		String  trackURL = soundcloudData.getShareURL();
		// getString fills format-style placeholders from the title and URL, and MessageFormat then
		// fills any {0} and {1} placeholders left in the text with the same two values.
		String formatString = context.getString(R.string.share_video, trackTitle, trackURL);
		String message = MessageFormat.format(formatString, trackTitle, trackURL);
		
		ImageView shareVideo = (ImageView)rowView.findViewById(R.id.share_video);
		shareVideo.setOnClickListener(new ShareAction(context, trackTitle, message));
		
		rowView.setOnClickListener(new StartActivityFromIntent(SoundCloudStationActivity.class.getName(), TrackEventEnum.Label.SOUNDCLOUD_STATION, soundcloudData));
		
		return rowView;
	}

}
