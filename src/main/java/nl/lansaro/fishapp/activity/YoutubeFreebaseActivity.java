/*
 * Lists related YouTube videos and pages through them by token. onCreate requests the first page
 * with an empty token, handle passes each JSON response to addVideos, and onScroll asks for the
 * next page when the end of the list is visible. nextPageToken holds the token from the latest
 * response and requestedToken the one last asked for; a request goes out only when they differ.
 * shallClear is set by scrolling and decides whether a response replaces the list or extends it.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.FreebaseResultsArrayAdapter;
import nl.lansaro.fishapp.model.FreebaseData;
import nl.lansaro.fishapp.task.youtube.DownloadYoutubeResultsTask;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeFreebaseActivity extends AbstractActivity implements Callback<JSONObject>, AbsListView.OnScrollListener {

	private FreebaseResultsArrayAdapter adapter;
	private List<FreebaseData> values;
	/**
	 * Empty until a response supplies a token.
	 */
	private String nextPageToken = "";
	/**
	 * Starts equal to nextPageToken, so onScroll does not request the empty-token first page again
	 * after onCreate has.
	 */
	private String requestedToken = nextPageToken;
	/**
	 * True before any scrolling and whenever the first row is visible, which makes the next
	 * response replace the rows.
	 */
	private boolean shallClear = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freebase_feed_list);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Related");
		actionBar.setSubtitle("Videos");

		values = new ArrayList<FreebaseData>();
		adapter = new FreebaseResultsArrayAdapter(this, values);
		ListView youtubeResult = (ListView) findViewById(R.id.freebase_feed);
		youtubeResult.setOnScrollListener(this);
		youtubeResult.setAdapter(adapter);

		// The token is substituted by Android's format arguments and then by MessageFormat.
		String searchURL = getString(R.string.youtube_related_videos, nextPageToken);
		searchURL = MessageFormat.format(searchURL, nextPageToken);
		new DownloadYoutubeResultsTask(this).execute(searchURL);
		
		showAds(R.id.webAdView);
	}

	public void addVideos(JSONObject jsonObj) {
		if (shallClear) {
			values.clear();
			adapter.clear();
		}
		try {
			// the last page has no next one: the token stays the one asked for, and paging stops
			nextPageToken = jsonObj.optString("nextPageToken", nextPageToken);
			JSONArray jsonArray = jsonObj.getJSONArray("items");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				JSONObject id = item.getJSONObject("id");
				if (!id.has("videoId")) {
					continue; // a channel or playlist, not a video
				}
				JSONObject snippet = item.getJSONObject("snippet");
				JSONObject defThumb = snippet.getJSONObject("thumbnails").getJSONObject("default");
				String videoId = id.getString("videoId");
				String title = snippet.getString("title");
				String description = snippet.getString("description");
				String thumbUrl = defThumb.getString("url");
				FreebaseData d = new FreebaseData(videoId, title, description, thumbUrl);
				values.add(d);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			// Scrolled back to the top, so the next response will replace the list.
			shallClear = true;
		} else {
			shallClear = false;
			
			// Example: after the first response nextPageToken is "A" and requestedToken is "".
			// Reaching the end requests "A" and sets requestedToken to "A". No more requests go
			// out until a response brings "B", and a last page that keeps "A" ends paging.
			if (firstVisibleItem + visibleItemCount >= totalItemCount && !nextPageToken.equals(requestedToken)) {
				requestedToken = nextPageToken;
				String urlPattern =	getString(R.string.youtube_related_videos, nextPageToken);
				String urlFmt = MessageFormat.format(urlPattern, nextPageToken);
				new DownloadYoutubeResultsTask(this).execute(urlFmt);
				setProgressBarIndeterminateVisibility(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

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
