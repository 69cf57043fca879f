/*
 * Shows a paged list of YouTube results that grows as the user scrolls. onCreate requests the
 * first page, and the download task calls back into handle, which passes the JSON to addVideos.
 * addVideos appends the parsed rows to the adapter's list and records the server's total item
 * count. onScroll asks for the next page once the list is scrolled to its end. The loading flag
 * keeps one request in flight: it is set when a request starts and cleared on success or error.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.YoutubeResultsArrayAdapter;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.task.youtube.DownloadYoutubeResultsTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivity extends AbstractActivity 
					implements Callback<JSONObject>, OnScrollListener {

	/**
	 * Page size. It is sent in each request URL and is the step by which startIndex moves forward.
	 */
	private static final int MAX_RESULTS = 30;
	
	private YoutubeResultsArrayAdapter adapter;
	private List<VideoData> values;
	
	/**
	 * One-based index of the first result in the latest requested page. It starts at 1 and is
	 * compared against totalItems to decide whether more pages remain.
	 */
	private int startIndex = 1;
	private int totalItems;
	private boolean loading;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_channel_list);
        
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Channel");
        
        setProgressBarIndeterminateVisibility(true);
        
        final ListView channelList =(ListView) findViewById(R.id.online_channel);
        channelList.setOnScrollListener(this);
        
        values = new ArrayList<VideoData>();
        
        adapter = new YoutubeResultsArrayAdapter(this, values);
        channelList.setAdapter(adapter);
        
        // The pattern goes through both getString's String.format arguments and MessageFormat, so
        // the resource may use either placeholder style and still get the page size and start
        // index.
        final String urlPattern = getString(R.string.channel_site, MAX_RESULTS, startIndex);
		final String urlFmt = MessageFormat.format(urlPattern, MAX_RESULTS, startIndex);
        
		new DownloadYoutubeResultsTask(this).execute(urlFmt);
		
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.CHANNEL, "channel");
		
		showAds(R.id.webAdView);
	}
	
	public void addVideos(JSONObject jsonObj) {
		try {
			// Every page replaces totalItems with the server's current count. A JSONException
			// skips the rest of the parse, but loading is still cleared below so scrolling can
			// start a new request.
			JSONObject data = jsonObj.getJSONObject("data");
			totalItems = data.getInt("totalItems");
			final JSONArray jsonArray = data.getJSONArray("items");
			final int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				final VideoData d = processVideoData(data, i);
				
				if (d != null) {
					values.add(d);
				}
			}
			
			adapter.notifyDataSetChanged();
			
		} catch (JSONException e) {}
		loading = false;
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	synchronized public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// A first visible item of 0 means the top of the list is showing, which also covers the
		// empty list before any results arrive.
		if (firstVisibleItem != 0) {
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
			
			// Example with totalItems 75: startIndex moves 1, 31, 61. At 61, 61 + 30 is more than
			// 75, so startIndex becomes 75, equals totalItems and returns without a request. The
			// startIndex != totalItems test then blocks every later call.
			if (loadMore && !loading && startIndex != totalItems) {
				
				if (startIndex+MAX_RESULTS > totalItems) {
					startIndex += totalItems - startIndex;
					if (startIndex == totalItems) {
						return;
					}
				} else {
					startIndex += MAX_RESULTS;
				}
				
				final String urlPattern = getString(R.string.channel_site, MAX_RESULTS, startIndex);
				final String urlFmt = MessageFormat.format(urlPattern, MAX_RESULTS, startIndex);
		        
				new DownloadYoutubeResultsTask(this).execute(urlFmt, "data");
				// The flag is set right after execute, so further scroll events that reach the end
				// are ignored until addVideos or handleError clears it.
				loading = true;
				setProgressBarIndeterminateVisibility(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void handle(JSONObject t) {
		addVideos(t);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.channel_error_message));
		loading = false;
		setProgressBarIndeterminateVisibility(false);
	}
}
