/*
 * Shows the song list of the album currently held in ObjectHolder. onCreate attaches an empty list
 * adapter, starts a DownloadJSONObjectTask for the album's details URL and records the page view;
 * the task reports back through handle or handleError. handle reads the album's description and
 * its discs, flattening the songs of every disc into one SongData list that the adapter displays.
 * The top layout becomes visible only once a response or an error arrives, and the title-bar
 * spinner is turned off in both paths.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.AlbumDetailArrayAdapter;
import nl.lansaro.fishapp.model.SongData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.AlbumEnum;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDetailActivity extends AbstractActivity implements Callback<JSONObject> {

	private List<SongData> values;
	private AlbumDetailArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_details_list);

		// The spinner stays on until handle or handleError runs.
		setProgressBarIndeterminateVisibility(true);

		ObjectHolder holder = ObjectHolder.getInstance();
		AlbumEnum album = holder.getAlbumEnum();

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(album.getAlbumTitle());

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.ALBUM_DETAILS, album.getAlbumTitle());

		// values is the adapter's backing list, so configureAlbum fills it directly and then
		// notifies the adapter.
		values = new ArrayList<SongData>();
		adapter = new AlbumDetailArrayAdapter(this, values);
		ListView albumDetails = (ListView) findViewById(R.id.album_list);
		albumDetails.setAdapter(adapter);

		String url = getString(R.string.album_details_site, album.getAlbum());
		// The template goes through String.format inside getString and then through MessageFormat,
		// so either a %s or a {0} placeholder receives the album key.
		String urlFmt = MessageFormat.format(url, album.getAlbum());

		new DownloadJSONObjectTask(this, false).execute(urlFmt);
		showAds(R.id.webAdView);
	}

	private void configureAlbum(JSONObject jsonObject) {

		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		topLayout.setVisibility(View.VISIBLE);

		ObjectHolder holder = ObjectHolder.getInstance();
		AlbumEnum album = holder.getAlbumEnum();

		try {
			// The response holds one object per album, keyed by the same album key used in the
			// URL; a missing key throws JSONException and leaves the list empty.
			JSONObject albumJson = jsonObject.getJSONObject(album.getAlbum());

			String albumTitle = albumJson.getString("album");
			// "album" supplies the album title stored on each song, while "title" holds the HTML
			// shown as the description.
			String albumDescription = albumJson.getString("title");

			TextView title = (TextView) findViewById(R.id.album_description);
			title.setText(Html.fromHtml(albumDescription));
			ImageView cover = (ImageView) findViewById(R.id.album_cover);
			cover.setImageResource(album.getCoverRes());

			JSONArray jsonArray = albumJson.getJSONArray("discs");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject discObj = jsonArray.getJSONObject(i);
				String discTitle = discObj.getString("disc");
				String albumId = discObj.getString("album_id");

				JSONArray songs = discObj.getJSONArray("songs");
				for (int j = 0; j < songs.length(); j++) {
					// Each song gets its own SongData carrying its disc's title and album_id, so
					// songs from different discs remain distinguishable in the single flat list.
					SongData songData = new SongData();

					JSONObject songObj = songs.getJSONObject(j);

					songData.setDiscTitle(discTitle);
					songData.setAlbumId(albumId);

					boolean hasLyrics = songObj.getBoolean("lyrics");
					String songId = songObj.getString("music_id");
					String songTitle = songObj.getString("song");

					songData.setHasLyrics(hasLyrics);
					songData.setSongId(songId);
					songData.setSongTitle(songTitle);
					songData.setAlbumTitle(albumTitle);

					this.values.add(songData);
				}

			}

			this.adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			// A JSONException part-way through stops parsing; songs added before it stay in
			// values, but the notify above is skipped.
			e.printStackTrace();
		}

		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONObject t) {
		configureAlbum(t);
	}

	@Override
	public void handleError(String message) {
		// On a download error the top area still becomes visible, showing a placeholder cover and
		// a bold error text in place of the description.
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		topLayout.setVisibility(View.VISIBLE);

		ImageView cover = (ImageView) findViewById(R.id.album_cover);
		cover.setImageResource(R.drawable.ic_na);
		TextView errorView = (TextView) findViewById(R.id.album_description);
		errorView.setText("Cannot load album information. Please, try again.");
		errorView.setTextAppearance(this, R.style.bold_appearance);
		setProgressBarIndeterminateVisibility(false);
	}
}
