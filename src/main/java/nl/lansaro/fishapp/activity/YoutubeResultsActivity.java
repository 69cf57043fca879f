/*
 * Shows YouTube search results for a URL stored in the ObjectHolder singleton. onCreate sets the
 * title from the held LyricsData when there is one, then starts DownloadYoutubeResultsTask with
 * this activity as the callback. handle passes the response to addVideos, which expects a "data"
 * object holding an "items" array.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.YoutubeResultsArrayAdapter;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.task.youtube.DownloadYoutubeResultsTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeResultsActivity extends AbstractActivity implements Callback<JSONObject> {

	private YoutubeResultsArrayAdapter adapter;
	private List<VideoData> values;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_list);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		values = new ArrayList<VideoData>();
		adapter = new YoutubeResultsArrayAdapter(this, values);
		ListView youtubeResult = (ListView) findViewById(R.id.youtube_search);
		youtubeResult.setAdapter(adapter);
		
		LyricsData lyricsData = ObjectHolder.getInstance().getLyricsData();
		// Without lyrics data the action bar keeps its default title and no page view is tracked.
		if (lyricsData != null) {
			actionBar.setTitle(lyricsData.getTitle());
			AnalyticsManager manager = AnalyticsManager.getInstance();
			manager.trackPage(this, TrackPageEnum.YOUTUBE_SEARCH, lyricsData.getTitle());
		}

		String searchURL = ObjectHolder.getInstance().getUrl();
		new DownloadYoutubeResultsTask(this).execute(searchURL);
		
		showAds(R.id.webAdView);
	}

	/**
	 * Appends rows without clearing. Each index is passed, together with the whole "data" object,
	 * to processVideoData, and null results are skipped. A JSONException stops the loop, keeping
	 * the earlier rows but not refreshing the list.
	 */
	public void addVideos(JSONObject jsonObj) {
		try {
			JSONObject data = jsonObj.getJSONObject("data");
			JSONArray jsonArray = data.getJSONArray("items");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				VideoData d = processVideoData(data, i);
				if (d != null) {
					values.add(d);
				}
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {}
		// Hides the indicator after both success and a parse failure.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONObject object) {
		addVideos(object);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.channel_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
}
