/*
 * Toggles one song, identified by its title, in and out of the shared YouTube playlist when its
 * row icon is clicked. The table remembers the VideoData this row put into the playlist, so
 * removal passes that same object to removeVideo. The icon swap and adapter.toggleItem happen only
 * when the playlist reports a change.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.Hashtable;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.PlaylistSongsArrayAdapter;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Toggles a song to and from the playlist.
 * 
 */
public class AddRemoveSongAction implements View.OnClickListener {

	private final String videoTitle;
	private final PlaylistSongsArrayAdapter adapter;
	private final int position;
	/**
	 * Keyed by videoTitle alone, so it holds at most one entry; that entry being present means the
	 * song counts as added.
	 */
	private final Hashtable<String, VideoData> videosAdded;

	public AddRemoveSongAction(String videoTitle, PlaylistSongsArrayAdapter adapter, int position) {
		super();
		this.videoTitle = videoTitle;
		this.adapter = adapter;
		this.position = position;
		this.videosAdded = new Hashtable<String, VideoData>();
		// A row drawn again (the list is scrolled) must know the song it added before
		for (VideoData data : ObjectHolder.getInstance().getPlaylist().getVideos()) {
			// When several playlist entries share the title, the last one found is kept.
			if (videoTitle.equals(data.getVideoTitle())) {
				videosAdded.put(videoTitle, data);
			}
		}
	}

	@Override
	public void onClick(View v) {

		Context context = v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		ImageView selectSong = (ImageView) v;
		boolean wasModified = false;
		ObjectHolder holder = ObjectHolder.getInstance();
		YouTubePlaylist playlist = holder.getPlaylist();
		int resId;
		if (videosAdded.containsKey(videoTitle)) {
			resId = R.drawable.ic_add_song;
			VideoData data = videosAdded.get(videoTitle);
			// removeVideo gets the stored object; if it reports no change, the entry stays and the
			// icon keeps showing remove.
			wasModified = playlist.removeVideo(data);
			if (wasModified) {
				videosAdded.remove(videoTitle);
			}
			manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED,
					TrackEventEnum.Label.UNCHECK_SONG_PLAYLIST, videoTitle);
		} else {
			resId = R.drawable.ic_remove_song;
			VideoData data = new VideoData(videoTitle);
			// The entry is recorded before addVideo runs, whatever addVideo returns.
			videosAdded.put(videoTitle, data);
			wasModified = playlist.addVideo(data);
			manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED,
					TrackEventEnum.Label.CHECK_SONG_PLAYLIST, videoTitle);
		}

		// Only a real change updates the icon and the adapter, so a failed add or remove leaves
		// the row as it was.
		if (wasModified) {
			selectSong.setImageResource(resId);
			adapter.toggleItem(position);
		}
	}
}
