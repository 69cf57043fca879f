/*
 * On click, logs the event, then shows the playlist-empty message or opens NewPlaylistActivity,
 * depending on whether the shared playlist in ObjectHolder has any videos.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.ListeningPartyActivity;
import nl.lansaro.fishapp.activity.NewPlaylistActivity;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Opens the new playlist screen, or shows a message when the playlist is empty.
 * 
 */
public class ConfigurePlaylistAction implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		// The cast requires the clicked view to sit in a ListeningPartyActivity; any other context
		// throws ClassCastException.
		ListeningPartyActivity activity = (ListeningPartyActivity) context;
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.CONFIGURE_PLAYLIST);

		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubePlaylist playlist = holder.getPlaylist();
		// With zero videos the new-playlist screen is never opened; only the message appears.
		if (playlist.getVideos().size() == 0) {
			String message = activity.getString(R.string.playlist_empty);
			activity.showMessage(message);
		} else {
			Intent i = new Intent(context, NewPlaylistActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
