/*
 * Lists playlists from a search whose URL is taken from ObjectHolder. onCreate binds the values
 * list to PlaylistsArrayAdapter, starts SearchYoutubePlayListTask with this activity as the
 * Callback, and shows ads. handle parses the response's data.items into YouTubePlaylist entries
 * and refreshes the list, and handleError shows a message. Both callbacks hide the progress
 * indicator turned on at start.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.PlaylistsArrayAdapter;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.task.youtube.SearchYoutubePlayListTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistsActivity extends AbstractActivity implements Callback<JSONObject> {
	
	private PlaylistsArrayAdapter adapter;
	private List<YouTubePlaylist> values;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_playlist_list);
		setProgressBarIndeterminateVisibility(true);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Playlists");
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage( this, TrackPageEnum.LOAD_PLAYLISTS, "playlists" );

		values = new ArrayList<YouTubePlaylist>();
		adapter = new PlaylistsArrayAdapter(this, values);
		ListView playlistList = (ListView) findViewById(R.id.playlists);
		playlistList.setAdapter(adapter);
		// The search URL must be stored in the shared ObjectHolder before this activity starts.
		String playlistSearchURL = ObjectHolder.getInstance().getUrl();
		new SearchYoutubePlayListTask( this ).execute( playlistSearchURL );
		
		showAds( R.id.webAdView );
	}

	@Override
	public void handle(JSONObject result) {
		// Expects {"data":{"items":[...]}}, where each item has title, id, created and
		// thumbnail.sqDefault. The created value is stored as the published date.
		try {
			JSONObject object = result.getJSONObject("data");
			JSONArray jsonArray = object.getJSONArray("items");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				String title = o.getString("title");
				String playlistId = o.getString("id");
				String created = o.getString("created");
				JSONObject thumbnailObj = o.getJSONObject("thumbnail");
				String thumb = thumbnailObj.getString("sqDefault");
				YouTubePlaylist playlist = new YouTubePlaylist();
				playlist.setTitle(title);
				playlist.setPlaylistId(playlistId);
				playlist.setPublished(created);
				playlist.setThumb(thumb);
				// Entries go straight into the list the adapter was built on, so the notify below
				// is enough to show them.
				values.add(playlist);
			}
		} catch (JSONException e) {
			// fail silently
		}
		// This is outside the try, so playlists parsed before a JSONException are still shown.
		adapter.notifyDataSetChanged();
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.playlist_load_error));
		setProgressBarIndeterminateVisibility(false);
	}
	
}
