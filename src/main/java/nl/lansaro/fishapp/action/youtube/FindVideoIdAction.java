/*
 * Starts the YouTube app's playlist player for the playlist id given at construction, logging the
 * click with that id. Because of the cast, the clicking view must belong to a PlaylistsActivity.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Intent;
import android.view.View;

import com.google.android.youtube.player.YouTubeIntents;

import nl.lansaro.fishapp.activity.PlaylistsActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Opens up a YouTube view for the playlist id selected.
 * 
 */
public class FindVideoIdAction implements View.OnClickListener {

	private PlaylistsActivity context;
	private final String playlistId;

	public FindVideoIdAction(String playlistId) {
		super();
		this.playlistId = playlistId;
	}

	@Override
	public void onClick(View v) {
		this.context = (PlaylistsActivity) v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.PLAY_PLAYLIST,
				playlistId);

		// YouTubeIntents targets the YouTube app, so no screen of this app is opened.
		Intent intent = YouTubeIntents.createPlayPlaylistIntent(context, playlistId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
