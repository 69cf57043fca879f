/*
 * Shows every song from the lyrics download in a list and narrows it as the user types. onCreate
 * binds lyricsList to the adapter, hooks the filter box to the adapter's Filter, and starts the
 * download with this activity as its Callback. handle fills the list from the JSON array and
 * handleError shows a fixed message; each hides the spinner shown at start.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.LyricsAZArrayAdapter;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lyrics A-Z: every song with lyrics, filtered by the typed text.
 */
public class LyricsActivity extends AbstractActivity implements Callback<JSONArray> {

	private List<LyricsData> lyricsList;
	private LyricsAZArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lyrics_az_list);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Lyrics A-Z");

		ListView listView = (ListView) findViewById(R.id.lyrics_az);
		lyricsList = new ArrayList<LyricsData>();
		adapter = new LyricsAZArrayAdapter(this, lyricsList);
		listView.setAdapter(adapter);

		EditText filterText = (EditText) findViewById(R.id.lyrics_filter);
		filterText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called on each change. Filter.filter works on a background thread and publishes
				// to the adapter afterwards, so the list updates after this call returns.
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		new DownloadJSONArrayTask(this).execute(getString(R.string.lyrics_az_site), "lyrics");

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.LYRICS_AZ, "lyrics-az");

		showAds(R.id.webAdView);
	}

	@Override
	public void handle(JSONArray array) {
		try {
			// All four keys must be present in each entry. A missing key throws and ends the loop,
			// and the songs read before it are kept.
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				LyricsData lyricsData = new LyricsData();
				lyricsData.setTitle(o.getString("title"));
				lyricsData.setAlbumTitle(o.getString("album_title"));
				lyricsData.setAlbumId(o.getString("album_id"));
				lyricsData.setMusicId(o.getString("music_id"));
				lyricsList.add(lyricsData);
			}
			// This call is inside the try, so a JSONException skips it; the spinner is hidden
			// below in either case.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handleError(String message) {
		// The server's message is not shown, only the fixed lyrics error text.
		showMessage(getString(R.string.lyrics_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
}
