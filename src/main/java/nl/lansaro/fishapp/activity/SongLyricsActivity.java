/*
 * Shows one song's lyrics screen and its like/love state. onCreate reads the user id and the
 * selected LyricsData from the shared ObjectHolder singleton and builds three URLs (lyrics, like,
 * love) from album id, music id and user id. It starts an async JSON download for the lyrics and
 * binds the like, love and translate buttons. processLyrics takes the downloaded JSON, fills the
 * views and records in hasLiked/hasLoved whether this user already reacted. updateSongAnalytics
 * later reads and flips those flags, so it gives correct images only after processLyrics has set
 * them; before that both flags are false.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.LyricsTranslationAction;
import nl.lansaro.fishapp.action.social.PostSongAnalyticsAction;
import nl.lansaro.fishapp.action.social.SendLyricsEmailAction;
import nl.lansaro.fishapp.activity.callback.DownloadLyricsCallback;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.AlbumEnum;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity class for displaying a song's lyrics.
 * 
 */
public class SongLyricsActivity extends AbstractActivity {

	/**
	 * Whether the current user has liked the song. It is taken from the server only when the
	 * response's user id matches the holder's, and is inverted on every like response.
	 */
	private boolean hasLiked;
	/**
	 * Same as hasLiked, for the love reaction.
	 */
	private boolean hasLoved;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The submenu's own item is used as an always-visible action-bar icon that opens the
		// lyrics email action.
		SubMenu emailMenu = menu.addSubMenu("email");
		MenuItem sendEmail = emailMenu.getItem();
		sendEmail.setIcon(R.drawable.ic_send_email);

		sendEmail.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		sendEmail.setOnMenuItemClickListener(new SendLyricsEmailAction(this, false, "send-lyrics"));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_lyrics);
		// The spinner stays on until processLyrics or displayErrorMessage turns it off.
		setProgressBarIndeterminateVisibility(true);

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Get the user's Ekho UUID
		final ObjectHolder holder = ObjectHolder.getInstance();
		String ekhoUser = holder.getEkhoUUID();

		LyricsData lyricsData = holder.getLyricsData();
		final String songTitle = lyricsData.getTitle();
		actionBar.setTitle(songTitle);

		// Fetch this song album lyrics
		final String albumId = lyricsData.getAlbumId();
		String musicId = lyricsData.getMusicId();

		// The pattern goes through two substitutions: getString fills %-style placeholders and
		// MessageFormat fills {0}/{1}/{2}, so the resource may use either style. For example
		// ".../{0}/{1}?u={2}" with "A1", "7", "u9" gives ".../A1/7?u=u9". A single quote in the
		// pattern is treated as MessageFormat quoting.
		final String lyricsPattern = getString(R.string.lyrics_site, albumId, musicId, ekhoUser);
		final String lyricsFmt = MessageFormat.format(lyricsPattern, albumId, musicId, ekhoUser);

		// Fired off the Async task passing the URL
		DownloadLyricsCallback lyricsCallback = new DownloadLyricsCallback(this);
		DownloadJSONObjectTask lyricsTask = new DownloadJSONObjectTask(lyricsCallback, false);
		lyricsTask.execute(new String[] { lyricsFmt });

		// Set up the like/love buttons
		final String likeURL = getString(R.string.like_song_site, albumId, musicId, ekhoUser);
		final String likeFmt = MessageFormat.format(likeURL, albumId, musicId, ekhoUser);
		final String loveURL = getString(R.string.love_song_site, albumId, musicId, ekhoUser);
		final String loveFmt = MessageFormat.format(loveURL, albumId, musicId, ekhoUser);

		// The tags "like" and "love" are the button names updateSongAnalytics compares against,
		// ignoring case.
		PostSongAnalyticsAction likeAction = new PostSongAnalyticsAction(likeFmt, "like");
		PostSongAnalyticsAction loveAction = new PostSongAnalyticsAction(loveFmt, "love");

		ImageView userLike = (ImageView) findViewById(R.id.user_like);
		userLike.setOnClickListener(likeAction);

		ImageView userLove = (ImageView) findViewById(R.id.user_love);
		userLove.setOnClickListener(loveAction);

		ImageView translation = (ImageView) findViewById(R.id.translate);
		translation.setOnClickListener(new LyricsTranslationAction());

		showAds(R.id.webAdView);
	}

	/**
	 * Used by the async task to place the
	 * lyrics on view.
	 * @param jsonObject containing all the data for the lyrics.
	 */
	public void processLyrics(final JSONObject jsonObject) {

		// Any missing key throws JSONException, which is swallowed. The steps after the failing
		// one are skipped and the screen may be partly filled, but the spinner is still hidden
		// below.
		try {
			// Display the lyrics
			LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_layout);
			// The layout is made visible before parsing, so it shows even if parsing fails.
			topLayout.setVisibility(View.VISIBLE);

			TextView lyricsTitle = (TextView) findViewById(R.id.lyrics_title);
			lyricsTitle.setVisibility(View.VISIBLE);

			ObjectHolder holder = ObjectHolder.getInstance();
			String existingUUID = holder.getEkhoUUID();

			JSONObject analyticsDetails = jsonObject.getJSONObject("user_analytics");
			String ekhoUUID = analyticsDetails.getString("ekho_user");

			// Is the same user?
			if (existingUUID.equals(ekhoUUID)) {
				hasLiked = analyticsDetails.getBoolean("likes");
				hasLoved = analyticsDetails.getBoolean("loves");

				if (hasLiked) {
					ImageView like = (ImageView) findViewById(R.id.user_like);
					// Once liked, the button shows the "unlike" image, so a further tap reads as
					// undoing the like.
					like.setImageResource(R.drawable.ic_unlike);
				}

				if (hasLoved) {
					ImageView love = (ImageView) findViewById(R.id.user_love);
					love.setImageResource(R.drawable.ic_unlove);
				}
			}

			JSONObject songDetails = jsonObject.getJSONObject("song_details");
			String albumId = holder.getLyricsData().getAlbumId();
			// The music credit is a fixed text, not read from the JSON.
			String music = "Fish and band";
			String words = songDetails.getString("lyrics");
			String title = songDetails.getString("title");
			String likes = String.valueOf(songDetails.getInt("likes"));
			String loves = String.valueOf(songDetails.getInt("loves"));

			TextView likesView = (TextView) findViewById(R.id.likes_count);
			likesView.setText(likes);

			TextView lovesView = (TextView) findViewById(R.id.loves_count);
			lovesView.setText(loves);

			AnalyticsManager manager = AnalyticsManager.getInstance();
			manager.trackPage(this, TrackPageEnum.ALBUM_DETAILS, title);

			JSONObject songLyrics = jsonObject.getJSONObject("song_lyrics");
			String lyrics = songLyrics.getString("lyrics");

			// albumId must match an AlbumEnum constant name exactly. Otherwise valueOf throws
			// IllegalArgumentException, which the JSONException handler does not catch.
			AlbumEnum albumEnum = AlbumEnum.valueOf(albumId);
			ImageView cover = (ImageView) findViewById(R.id.album_cover);
			cover.setImageResource(albumEnum.getCoverRes());

			TextView musicLyrics = (TextView) findViewById(R.id.music_lyrics);
			// append adds to whatever text the view already holds, so a second call would repeat
			// the label and credit.
			musicLyrics.append("Music: ");
			musicLyrics.append(music);

			TextView wordsView = (TextView) findViewById(R.id.words);
			wordsView.append("Lyrics: ");
			wordsView.append(words);

			TextView lyricsView = (TextView) findViewById(R.id.lyrics);
			lyricsView.setText(lyrics);
			// The lyrics are stored in the shared LyricsData so other code reading the holder can
			// use them.
			holder.getLyricsData().setLyrics(lyrics);

		} catch (JSONException ex) {
		}

		// Reached whether parsing succeeded or stopped early.
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Exhibits an error message on the screen
	 */
	public void displayErrorMessage() {
		// Reuses the lyrics screen for the failure case: the cover becomes the n/a image and the
		// music_lyrics view shows the error text in bold.
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topLayout.setVisibility(View.VISIBLE);

		ImageView cover = (ImageView) findViewById(R.id.album_cover);
		cover.setImageResource(R.drawable.ic_na);

		TextView errorView = (TextView) findViewById(R.id.music_lyrics);
		String message = getString(R.string.lyrics_error_message);
		errorView.setText(message);
		errorView.setTextAppearance(this, R.style.bold_appearance);

		TextView wordsView = (TextView) findViewById(R.id.words);
		wordsView.setText("");

		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Updates the song analytics with the given JSONObject values and also
	 * adjust the like/love images;
	 * @param jsonObject
	 * @param button - one of the like/love tags
	 */
	public void updateSongAnalytics(final JSONObject jsonObject, final String button) {

		try {
			// Any tag other than like/love, in any case, changes nothing.
			if (button.equalsIgnoreCase("like")) {
				final String likes = String.valueOf(jsonObject.getInt("likes"));
				final TextView likesView = (TextView) findViewById(R.id.likes_count);
				likesView.setText(likes);

				ImageView like = (ImageView) findViewById(R.id.user_like);
				// The flag still holds the state before this response. If it was liked, the
				// response ends the like, so the plain like image returns; otherwise the "unlike"
				// image shows.
				if (hasLiked) {
					like.setImageResource(R.drawable.ic_i_like);
				} else {
					like.setImageResource(R.drawable.ic_unlike);
				}

				// Flips the flag. For example, with hasLiked false and a response of likes 5, the
				// count shows "5", the image becomes ic_unlike and hasLiked becomes true.
				hasLiked = !hasLiked ? true : false;
				like.refreshDrawableState();

			} else if (button.equalsIgnoreCase("love")) {
				final String loves = String.valueOf(jsonObject.getInt("loves"));
				final TextView lovesView = (TextView) findViewById(R.id.loves_count);
				lovesView.setText(loves);

				ImageView love = (ImageView) findViewById(R.id.user_love);
				if (hasLoved) {
					love.setImageResource(R.drawable.ic_i_love);
				} else {
					love.setImageResource(R.drawable.ic_unlove);
				}

				hasLoved = !hasLoved ? true : false;
				love.refreshDrawableState();
			}

		} catch (JSONException ex) {
			// Do nothing
		}

	}
}
