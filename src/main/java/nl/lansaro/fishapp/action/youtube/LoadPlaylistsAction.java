/*
 * On click, builds the playlist-listing URL from the stored refresh token's access token, saves it
 * in ObjectHolder and opens PlaylistsActivity. When there is no refresh token, the click is only
 * logged and nothing opens.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.PlaylistsActivity;
import nl.lansaro.fishapp.model.youtube.YouTubeRefreshToken;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Retrieves a list of playlists a user has created
 * 
 */
public class LoadPlaylistsAction implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LOAD_PLAYLIST);
		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubeRefreshToken refreshToken = holder.getRefreshToken();

		if (refreshToken != null) {
			String accessToken = refreshToken.getAccessToken();
			String playlistURL = context.getString(R.string.youtube_load_playlist_url, accessToken);
			// Formatting happens twice: getString fills %-style specifiers and MessageFormat fills
			// {0}, both with the access token.
			String playlistURLFmt = MessageFormat.format(playlistURL, accessToken);
			// Stored before the activity starts, so the holder carries this URL to it, replacing
			// any earlier URL.
			holder.setUrl(playlistURLFmt);

			Intent i = new Intent(context, PlaylistsActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
