/*
 * Fills one row per VideoData search result with the title, a shortened description, rating,
 * views, likes and favourites. The thumbnail is loaded by DownloadThumbTask behind a blank
 * placeholder. A recycled row is reused when one is given, and every field is set again. Tapping
 * the row runs ChannelVideoAction with the video's title and id, and the share icon sends a
 * message built from the title and video URL.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.ChannelVideoAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.task.DownloadThumbTask;

public class YoutubeResultsArrayAdapter extends ArrayAdapter<VideoData> {

	private final Context context;
	private final List<VideoData> values;
	
	public YoutubeResultsArrayAdapter(Context context, List<VideoData> values) {
		super(context, R.layout.activity_youtube_items, values);
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView;
		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = inflater.inflate(R.layout.activity_youtube_items, parent, false);
		}
		
		final VideoData videoData = values.get(position);
        double rating = videoData.getRating();
        int viewCount = videoData.getViewCount();
        String likeCount = videoData.getLikeCount();
        int favCount = videoData.getFavoriteCount();
        String videoURL = videoData.getVideoUrl();
        String videoTitle = videoData.getVideoTitle();
		String videoDesc = videoData.getVideoDesc();
		// Descriptions over 200 characters are cut to the first 200 and get "..." appended, so a
		// 250-character text shows as 203 characters. A description of exactly 200 characters
		// stays unchanged.
		if (videoDesc.length() > 200) {
			videoDesc = videoDesc.substring(0, 200);
			videoDesc += "...";
		}
        String thumbURL = videoData.getThumbUrl();
        TextView title = (TextView) rowView.findViewById(R.id.video_title);
		title.setText(videoTitle);
        TextView description = (TextView) rowView.findViewById(R.id.video_description);
		description.setText(videoDesc);
		RatingBar rateBar = (RatingBar) rowView.findViewById(R.id.rating_bar);
		// The cast drops the fraction, so a rating of 4.7 sets progress 4.
		rateBar.setProgress((int) rating);
	    TextView views = (TextView) rowView.findViewById(R.id.views);
		views.setText(String.valueOf(viewCount));
	    TextView stats = (TextView) rowView.findViewById(R.id.likes);
		// likeCount is already a String, unlike the int view and favourite counts.
		stats.setText(String.valueOf(likeCount));
	    TextView fav = (TextView) rowView.findViewById(R.id.fav);
		fav.setText(String.valueOf(favCount));
		ImageView thumb = (ImageView) rowView.findViewById(R.id.video_thumb);
		// A blank 75 by 50 alpha-only bitmap holds the thumbnail slot until the download task sets
		// the fetched image.
		thumb.setImageBitmap(Bitmap.createBitmap(75, 50, Bitmap.Config.ALPHA_8));
		DownloadThumbTask task = new DownloadThumbTask(context, thumb, false);
		task.execute(new String[] {thumbURL});
		
		rowView.setOnClickListener(new ChannelVideoAction(videoTitle, videoData.getId()));
		
		// getString fills format-style placeholders from the title and URL, and MessageFormat then
		// fills any {0} and {1} left in the text with the same title and URL.
		String formatString = context.getString(R.string.share_video, videoTitle, videoURL);
		String message = MessageFormat.format(formatString, videoTitle, videoURL);
		
		ImageView shareVideo = (ImageView)rowView.findViewById(R.id.share_video);
		shareVideo.setOnClickListener(new ShareAction(context, videoTitle, message));

		return rowView;
	}

}
