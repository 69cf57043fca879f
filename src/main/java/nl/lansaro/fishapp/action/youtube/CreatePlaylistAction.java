/*
 * Creates a YouTube playlist in two network steps. A click asks for a name in a modal dialog. A
 * non-blank name becomes the shared playlist's title, and startCreation posts a create request
 * built from an XML asset and authorization headers from the stored refresh token, then shows a
 * progress dialog. When handle receives the new playlist id, it stores the chosen videos and the
 * id in the shared playlist and starts a second task to add the videos, reporting through
 * AddVideoToPlaylistCallback. dismissDialog ends both paths, updating the screen on success or
 * showing the error message.
 */
package nl.lansaro.fishapp.action.youtube;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.youtube.callback.AddVideoToPlaylistCallback;
import nl.lansaro.fishapp.activity.NewPlaylistActivity;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.model.youtube.YouTubeRefreshToken;
import nl.lansaro.fishapp.task.youtube.AddVideosToYouTubePlaylistTask;
import nl.lansaro.fishapp.task.youtube.CreateYouTubePlaylistTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Creates a YouTube playlist with the selected videos.
 * 
 */
public class CreatePlaylistAction implements View.OnClickListener, Callback<String> {

	/**
	 * The videos that end up in the playlist; handle copies this list into the shared playlist
	 * before uploading.
	 */
	private final List<VideoData> videoData;
	/**
	 * Wraps this action and is handed to the add-videos task; it is created once and reused by
	 * every handle call.
	 */
	private final AddVideoToPlaylistCallback callback;
	/**
	 * Assigned in onClick; handle, dismissDialog and readXML all dereference it, so they only work
	 * after a click.
	 */
	private NewPlaylistActivity activity;

	public CreatePlaylistAction(List<VideoData> videoData) {
		this.videoData = videoData;
		this.callback = new AddVideoToPlaylistCallback(this);
	}

	@Override
	public void onClick(View v) {
		final Context context = v.getContext();
		this.activity = (NewPlaylistActivity) context;
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.CREATE_PLAYLIST);

		final ObjectHolder holder = ObjectHolder.getInstance();
		final YouTubePlaylist playlist = holder.getPlaylist();

		String msg = context.getString(R.string.playlist_msg);

		// Set up the input
		final EditText plName = new EditText(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the dialog closes only through OK or Cancel.
		builder.setMessage(msg).setCancelable(false).setView(plName)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String plNameStr = plName.getText().toString();
						// A blank or whitespace-only name shows an error and creates nothing; for
						// example "  " trims to "".
						if (plNameStr == null || plNameStr.trim().equals("")) {
							String message = activity.getString(R.string.playlist_name_error);
							activity.showMessage(message);
						} else {
							// The untrimmed text becomes the title.
							playlist.setTitle(plNameStr);
							holder.setPlaylist(playlist);
							startCreation(context);
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void handle(String playlistId) {

		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubeRefreshToken token = holder.getRefreshToken();

		String xmlData = readXML("youtube/add_to_playlist.xml");

		String accessToken = token.getAccessToken();
		String devKey = token.getDevKey();

		List<NameValuePair> valuePair = new ArrayList<NameValuePair>();
		valuePair.add(new BasicNameValuePair("Authorization", "Bearer " + accessToken));
		valuePair.add(new BasicNameValuePair("GData-Version", "2"));
		valuePair.add(new BasicNameValuePair("X-GData-Key", "key=" + devKey));

		// getString fills any %-style specifier and MessageFormat fills any {0}-style index, both
		// with playlistId.
		String url = activity.getString(R.string.youtube_add_video_playlist_url, playlistId);
		String urlFmt = MessageFormat.format(url, playlistId);

		YouTubePlaylist playlist = holder.getPlaylist();
		// Replaces whatever videos the shared playlist held with this action's list, and stores
		// the id that PlayPartyAction later plays.
		playlist.setVideos(this.videoData);
		playlist.setPlaylistId(playlistId);

		holder.setPlaylist(playlist);

		// The XML template is passed unfilled; the URL and the XML are the task's two parameters.
		new AddVideosToYouTubePlaylistTask(this.callback, valuePair, this.videoData).execute(urlFmt,
				xmlData);
	}

	@Override
	public void handleError(String message) {
		dismissDialog(false, message);
	}

	/**
	 * On success it shows the play button wired to PlayPartyAction, hides the create button and
	 * puts the playlist title in the action bar before closing the progress dialog. On failure it
	 * only closes the dialog and shows the message.
	 */
	public void dismissDialog(boolean success, String message) {
		if (success) {

			ObjectHolder holder = ObjectHolder.getInstance();
			YouTubePlaylist playlist = holder.getPlaylist();

			ImageView play = (ImageView) this.activity.findViewById(R.id.play_party);
			play.setVisibility(View.VISIBLE);
			play.setOnClickListener(new PlayPartyAction(playlist.getTitle()));

			Button createPlaylist = (Button) this.activity.findViewById(R.id.create_playlist);
			createPlaylist.setVisibility(View.INVISIBLE);

			ActionBar actionBar = this.activity.getActionBar();
			actionBar.setTitle(playlist.getTitle());

			this.activity.dismissDialog();
		} else {
			this.activity.dismissDialog();
			this.activity.showMessage(message);
		}
	}

	private void startCreation(Context context) {
		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubePlaylist playlist = holder.getPlaylist();
		YouTubeRefreshToken token = holder.getRefreshToken();

		String xmlData = readXML("youtube/add_playlist.xml");
		// Title and summary are HTML-escaped so characters such as < or & do not break the XML,
		// then fill the template's {0} and {1} placeholders.
		xmlData = MessageFormat.format(xmlData, TextUtils.htmlEncode(playlist.getTitle()), TextUtils.htmlEncode(playlist.getSummary()));

		String accessToken = token.getAccessToken();
		String devKey = token.getDevKey();

		List<NameValuePair> valuePair = new ArrayList<NameValuePair>();
		valuePair.add(new BasicNameValuePair("Authorization", "Bearer " + accessToken));
		valuePair.add(new BasicNameValuePair("GData-Version", "2"));
		valuePair.add(new BasicNameValuePair("X-GData-Key", "key=" + devKey));

		String url = context.getString(R.string.youtube_create_playlist_url);

		// Passing this as the callback lets the task report to handle and handleError.
		new CreateYouTubePlaylistTask(this, valuePair).execute(url, xmlData);

		// The progress dialog is shown right after the task starts; dismissDialog closes it.
		this.activity.showDialog();
	}

	/**
	 * Reads an asset into one string; readLine drops line breaks, so lines are joined with no
	 * separator. A read failure returns the initial empty value.
	 */
	private String readXML(String filePath) {

		String xmlData = "";

		Resources resources = this.activity.getResources();
		AssetManager assetManager = resources.getAssets();

		try {
			InputStream inputStream = assetManager.open(filePath);

			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			StringBuffer buffer = new StringBuffer();

			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			xmlData = buffer.toString();
		} catch (IOException e) {
		}
		return xmlData;
	}
}
