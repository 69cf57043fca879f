/*
 * Drives the listening party screen. onCreate puts a fresh YouTubePlaylist in ObjectHolder, binds
 * the song list to values through the adapter, wires the sign-in, link, create and load buttons,
 * and starts the song download. onResume exchanges a request code left in ObjectHolder for tokens.
 * handleYouTube keeps those tokens in a shared YouTubeRefreshToken and schedules a refresh a
 * minute before they expire. The spinner is turned on before each request and turned off in
 * handleLansaro, handleYouTube or handleError.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.StartActivityFromIntent;
import nl.lansaro.fishapp.action.youtube.ConfigurePlaylistAction;
import nl.lansaro.fishapp.action.youtube.LoadPlaylistsAction;
import nl.lansaro.fishapp.action.youtube.YouTubeOAuthAction;
import nl.lansaro.fishapp.layout.adapter.PlaylistSongsArrayAdapter;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.model.youtube.YouTubeRefreshToken;
import nl.lansaro.fishapp.model.youtube.YouTubeRequestToken;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.task.youtube.LansaroCallback;
import nl.lansaro.fishapp.task.youtube.YouTubeCallback;
import nl.lansaro.fishapp.task.youtube.YouTubeOAuthTask;
import nl.lansaro.fishapp.task.youtube.YouTubeRefreshTimerTask;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listening party: pick songs, sign in with Google and make a YouTube playlist of them, or load
 * the playlists made before.
 */
public class ListeningPartyActivity extends AbstractActivity {

	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	private static final String REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob";

	/**
	 * Daemon timer holding the scheduled token refreshes; every handleYouTube call adds one more
	 * task to it.
	 */
	private final Timer refreshTimer = new Timer(true);
	/**
	 * Backing list of the adapter, appended in place so the adapter sees new songs after
	 * notifyDataSetChanged.
	 */
	private List<LyricsData> values;
	private PlaylistSongsArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listening_party);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Listening Party");

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.SELECT_SONGS, "listening-party");

		// Each visit starts a new playlist in the shared ObjectHolder, replacing the one held
		// before.
		YouTubePlaylist playlist = new YouTubePlaylist();
		playlist.setSummary(getString(R.string.party));
		ObjectHolder.getInstance().setPlaylist(playlist);

		values = new ArrayList<LyricsData>();
		adapter = new PlaylistSongsArrayAdapter(this, values);
		ListView songs = (ListView) findViewById(R.id.songs_playlist);
		songs.setAdapter(adapter);

		Button google = (Button) findViewById(R.id.google);
		google.setOnClickListener(new YouTubeOAuthAction(getString(R.string.youtube_oauth)));

		TextView linkAccount = (TextView) findViewById(R.id.link_account);
		linkAccount.setOnClickListener(new StartActivityFromIntent(YouTubeWebViewActivity.class.getName(),
				"youtube_link", null));

		Button createPlaylist = (Button) findViewById(R.id.create_playlist);
		createPlaylist.setOnClickListener(new ConfigurePlaylistAction());

		Button loadPlaylist = (Button) findViewById(R.id.load_playlist);
		loadPlaylist.setOnClickListener(new LoadPlaylistsAction());

		new DownloadJSONArrayTask(new LansaroCallback(this)).execute(getString(R.string.lyrics_az_site), "lyrics");

		showAds(R.id.webAdView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubeRequestToken requestToken = holder.getRequestToken();

		// Back from the Google sign-in page with a code: exchange it for the tokens, once
		if (requestToken != null) {
			// The token is cleared before sending, so a second onResume while the exchange is
			// still running finds null and does not send the same code twice.
			holder.setRequestToken(null);

			// Form fields of an authorization_code grant; the code is the one the sign-in page
			// returned.
			List<NameValuePair> valuePair = new ArrayList<NameValuePair>();
			valuePair.add(new BasicNameValuePair("code", requestToken.getCode()));
			valuePair.add(new BasicNameValuePair("client_id", CLIENT_ID));
			valuePair.add(new BasicNameValuePair("client_secret", CLIENT_SECRET));
			valuePair.add(new BasicNameValuePair("redirect_uri", REDIRECT_URI));
			valuePair.add(new BasicNameValuePair("grant_type", "authorization_code"));

			setProgressBarIndeterminateVisibility(true);
			new YouTubeOAuthTask(new YouTubeCallback(this), valuePair).execute(getString(R.string.youtube_oauth_access));
		}
	}

	/**
	 * The songs to pick from.
	 * @param array of {title, album_title}
	 */
	public void handleLansaro(JSONArray array) {
		try {
			// Entries are appended without clearing values, so songs already in the list stay. A
			// JSONException from a missing title or album_title ends the loop, and the songs read
			// before it are kept.
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				LyricsData lyricsData = new LyricsData();
				lyricsData.setTitle(o.getString("title"));
				lyricsData.setAlbumTitle(o.getString("album_title"));
				values.add(lyricsData);
			}
		} catch (JSONException e) {
		}
		// Resized after the loop so the adapter keeps one toggle per song; for example, 40 songs
		// give 40 toggles.
		adapter.resizeToggleItems(values.size());
		adapter.notifyDataSetChanged();
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Keeps the tokens of a code exchange or a refresh and refreshes them again before they run out.
	 * @param jsonObject {access_token, refresh_token, expires_in, token_type}
	 */
	public void handleYouTube(JSONObject jsonObject) {
		try {
			ObjectHolder holder = ObjectHolder.getInstance();
			// Reuses the stored token when there is one, so a refresh answer without refresh_token
			// keeps the earlier refresh token.
			YouTubeRefreshToken token = holder.getRefreshToken();
			if (token == null) {
				// First exchange only: the fixed client fields and the grant type refresh_token
				// are set once, for the later refresh requests.
				token = new YouTubeRefreshToken();
				token.setClientId(CLIENT_ID);
				token.setClientSecret(CLIENT_SECRET);
				token.setGrantType("refresh_token");
				token.setDevKey(getString(R.string.dev_key));
			}
			token.setAccessToken(jsonObject.getString("access_token"));
			if (jsonObject.has("refresh_token")) {
				token.setRefreshToken(jsonObject.getString("refresh_token"));
			}
			// Stored before expires_in is read, so if that key is missing the tokens are kept, no
			// refresh is scheduled and the error message shows.
			holder.setRefreshToken(token);

			long expiresIn = jsonObject.getLong("expires_in");
			String url = getString(R.string.youtube_oauth_access);
			// Fires 60 seconds before expiry: expires_in 3600 gives (3600 - 60) * 1000 = 3,540,000
			// ms, about 59 minutes. The task uses the same token URL as the first exchange.
			refreshTimer.schedule(new YouTubeRefreshTimerTask(new YouTubeCallback(this), url), (expiresIn - 60) * 1000);
		} catch (JSONException e) {
			showMessage(getString(R.string.oauth_error));
		}
		setProgressBarIndeterminateVisibility(false);
	}

	public void handleError(String message) {
		// A null message falls back to the generic playlist error text.
		showMessage(message != null ? message : getString(R.string.listening_party_pl_error));
		setProgressBarIndeterminateVisibility(false);
	}
}
