/*
 * Builds a YouTube search URL from the app name and a track title, stores it in ObjectHolder
 * together with a LyricsData carrying that title, and opens YoutubeResultsActivity.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.YoutubeResultsActivity;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Searches YouTube for a track.
 * 
 */
public class YoutubeSearchAction implements View.OnClickListener {

	private final String title;

	public YoutubeSearchAction(String title) {
		super();
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.YOUTUBE_SEARCH_CLICKED,
				title);

		// YouTube search URL preparation
		String appName = context.getString(R.string.app_name);
		StringBuffer critBuf = new StringBuffer();
		// Spaces in the app name become +, Uri.encode percent-encodes the title, and a + joins the
		// two; for example app name "My App" and title "A B" give "My+App+A%20B".
		critBuf.append(appName.replace(" ", "+"));
		critBuf.append('+');
		critBuf.append(Uri.encode(title));
		String youtubeURLPattern = context.getString(R.string.youtube_search, critBuf.toString(), "5");
		// "5" fills the second placeholder in both formatting passes, next to the search terms.
		String youtubeURLFmt = MessageFormat.format(youtubeURLPattern, critBuf.toString(), "5");

		// A fresh LyricsData with only the title set; it replaces any earlier one in the holder.
		LyricsData lyricsData = new LyricsData();
		lyricsData.setTitle(title);

		ObjectHolder holder = ObjectHolder.getInstance();
		holder.setUrl(youtubeURLFmt);
		holder.setLyricsData(lyricsData);

		Intent i = new Intent(context, YoutubeResultsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
