/*
 * Plays the shared playlist in the YouTube app. The title is used only as the analytics label. The
 * playlist id is read from ObjectHolder at click time, so the click plays whatever playlist is
 * stored then.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.youtube.player.YouTubeIntents;

import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Opens up a YouTube view for the current playlist.
 * 
 */
public class PlayPartyAction implements View.OnClickListener {

	private final String title;

	public PlayPartyAction(String title) {
		super();
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.PLAY_PLAYLIST,
				title);

		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubePlaylist playlist = holder.getPlaylist();

		// Relies on a playlist id having been set first, as CreatePlaylistAction.handle does.
		Intent intent = YouTubeIntents.createPlayPlaylistIntent(context, playlist.getPlaylistId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
