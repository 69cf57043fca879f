/*
 * Fetches the top-songs JSON array in the background, turns each element into a TopSongData row
 * and shows the rows in a list. onCreate binds an adapter to topSongsList and then starts
 * DownloadJSONArrayTask with this activity as the callback. The task reports back through handle,
 * which rebuilds the list, or through handleError, which shows an error message. The progress
 * indicator that onCreate turns on is turned off on both paths.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.TopSongsArrayAdapter;
import nl.lansaro.fishapp.model.TopSongData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopSongsActivity extends AbstractActivity implements Callback<JSONArray> {

	private TopSongsArrayAdapter adapter;
	private List<TopSongData>	 topSongsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topsongs_list);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Top Songs");

		ListView listView = (ListView) findViewById(R.id.topsongs_list);

		topSongsList = new ArrayList<TopSongData>();
		// The adapter is built over topSongsList, so rows added to that list appear once
		// notifyDataSetChanged is called.
		adapter = new TopSongsArrayAdapter(this, topSongsList);
		listView.setAdapter(adapter);

		// The result comes back through handle or handleError below.
		new DownloadJSONArrayTask(this).execute(getString(R.string.top_songs_service_site), "top_songs");
		
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.TOPSONGS, "top-songs");
		
		showAds(R.id.webAdView);
	}

	private void loadTopSongs(JSONArray array) {
		// Both the list and the adapter are emptied first, so each response replaces the songs on
		// screen instead of adding to them.
		topSongsList.clear();
		adapter.clear();
		
		int size = array.length();
		try {
			for (int index = 0; index < size; index++) {
				JSONObject jsonObject = array.getJSONObject(index);
				// The song fields sit inside each element's "_id" object, not at the element's top
				// level.
				JSONObject songObject = jsonObject.getJSONObject("_id");
				String songID = songObject.getString("song_id");
				String songTitle = songObject.getString("song_title");
				String albumID = songObject.getString("album_id");
				double points = songObject.getDouble("points");
				int likes = songObject.getInt("likes");
				int loves = songObject.getInt("loves");
				TopSongData data = new TopSongData();
				data.setAlbumId(albumID);
				data.setSongId(songID);
				data.setSongTitle(songTitle);
				data.setPoints(points);
				data.setLikes(likes);
				data.setLoves(loves);
				topSongsList.add(data);
			}
			// Reached only if every element parses. A missing or mistyped field throws, which ends
			// the loop with the rows built so far and skips this refresh.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
		// Runs after both success and a parse failure, so the indicator is hidden whenever a
		// response arrives.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONArray object) {
		loadTopSongs(object);
	}

	@Override
	public void handleError(String message) {
		setProgressBarIndeterminateVisibility(false);
		showMessage(getString(R.string.topsongs_load_error));
	}
}
