/*
 * Plays a SoundCloud stream through the shared RadioStationPlayer singleton. onCreate takes the
 * holder's context data, which is either one SoundcloudData or a list of them. For a list it uses
 * the player's start index and registers the list for completion handling. The stream URL is
 * wrapped in a StreamDataSource behind a PlayRadioAction bound to the play button. If the player
 * is playing a non-stream source or a different title it is stopped. If it is still playing, the
 * pause button and track details are shown, and updateTrackInfo pushes them to the views and the
 * holder, then schedules the next info pull.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.PlayRadioAction;
import nl.lansaro.fishapp.model.SoundcloudData;
import nl.lansaro.fishapp.model.TrackInfoData;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.media.MediaDataSource;
import nl.lansaro.fishapp.util.media.RadioStationPlayer;
import nl.lansaro.fishapp.util.media.StreamDataSource;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

/**
 * Activity class for handling SoundCloud streams.
 * 
 */
public class SoundCloudStationActivity extends AbstractRadioStationActivity {

	/**
	 * Kept so getRadioAction can return the action bound to the play button.
	 */
	private PlayRadioAction radioAction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Track analytics
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.SOUNDCLOUD_STATION, "soundcloud_station");

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Soundcloud");

		RadioStationPlayer player = RadioStationPlayer.getInstance();
		ObjectHolder holder = ObjectHolder.getInstance();

		// Format the stream URL
		String soundCloudStreamUrl = "";
		// For context data of any other type, the URL stays empty and soundcloudData stays null.
		Object soundcloudStuff = holder.getContextData();
		SoundcloudData soundcloudData = null;

		if (soundcloudStuff instanceof SoundcloudData) {
			soundcloudData = (SoundcloudData) soundcloudStuff;
			soundCloudStreamUrl = soundcloudData.getStreamURL();

		} else if (soundcloudStuff instanceof List<?>) {
			// Elements are assumed to be SoundcloudData; a different element type fails with
			// ClassCastException when read.
			@SuppressWarnings("unchecked")
			List<SoundcloudData> soundcloudSongs = (List<SoundcloudData>) soundcloudStuff;

			if (soundcloudSongs != null && soundcloudSongs.size() > 0) {
				// The start index must lie within the list, or get throws
				// IndexOutOfBoundsException. An empty list leaves the URL empty.
				int song = player.getStartSong();
				soundcloudData = soundcloudSongs.get(song);
				soundCloudStreamUrl = soundcloudSongs.get(song).getStreamURL();

				player.setCompletionCallback(this, soundcloudSongs, song);
			}
		}

		// Same double substitution as the other URL resources: %-style by getString, then
		// {0}-style by MessageFormat.
		String streamURL = getString(R.string.soundcloud_stream, soundCloudStreamUrl);
		String streamURLFmt = MessageFormat.format(streamURL, soundCloudStreamUrl);

		// Time to set the stream source
		MediaDataSource dataSource = new StreamDataSource(this, streamURLFmt);
		radioAction = new PlayRadioAction(ekhomusicAudioManager, "soundcloud_station", dataSource, -1);

		ImageView playRadio = (ImageView) findViewById(R.id.play_radio);
		playRadio.setOnClickListener(radioAction);
		player.setAudioManager(ekhomusicAudioManager);

		// Stop the player when it plays another kind of source or another song
		String newSong = null;
		if (soundcloudData != null) {
			newSong = soundcloudData.getTitle();
		}

		String currSong = player.getCurrentTrack();

		// Stops when a non-stream source is playing, or when a current title exists and differs
		// from the new one (a null new title counts as different). For example, current "A" and
		// new "B" stops; current "A" and new "A" on a stream source keeps playing. With no current
		// title, only the first test applies.
		if ((player.isPlaying() && !(player.getDataSource() instanceof StreamDataSource))
				|| (currSong != null && !currSong.equals(newSong))) {
			player.stop();
		}

		// Still playing here means the same song continued, so the pause image and details are
		// shown at once.
		if (player.isPlaying()) {
			updatePlayPauseButton(playRadio, R.drawable.button_pause_large);

			if (soundcloudData != null) {
				// Elapsed time starts at 0.0 and the album is null, so the album view is cleared.
				TrackInfoData trackInfo = new TrackInfoData(soundcloudData.getDuration(), 0.0, null,
						soundcloudData.getDescription(), soundcloudData.getTitle(), soundcloudData.getUser());
				player.setCurrentTrack(soundcloudData.getTitle());
				updateTrackInfo(trackInfo);
			}
		}

		configureVolumeBar();
	}

	@Override
	public void updateTrackInfo(TrackInfoData trackInfo) {

		TextView currentAlbum = (TextView) findViewById(R.id.current_album);
		TextView currentSong = (TextView) findViewById(R.id.current_song);
		TextView artist = (TextView) findViewById(R.id.artist);

		currentAlbum.setText(trackInfo.getAlbum());
		currentSong.setText(trackInfo.getTitle());
		artist.setText(trackInfo.getArtist());

		ObjectHolder holder = ObjectHolder.getInstance();
		holder.setNowPlayingAlbum(trackInfo.getAlbum());
		holder.setNowPlayingArtist(trackInfo.getArtist());
		holder.setNowPlayingTitle(trackInfo.getTitle());

		long duration = trackInfo.getPlayDuration();
		// Duration is in milliseconds; a zero or negative value leaves the previous duration text
		// in place. For example, 185000 becomes 185 seconds before formatting.
		if (duration > 0) {
			TextView durationView = (TextView) findViewById(R.id.duration);

			durationView.setText(formatTime(duration / 1000));
		}

		TextView elapsedView = (TextView) findViewById(R.id.ellapsed);
		double elapsedTime = trackInfo.getElapsed();

		// The cast comes before the division, so whole seconds are cut off: 1999.9 ms becomes
		// 1999, then 1 second.
		elapsedView.setText(formatTime((long) elapsedTime / 1000));

		// Schedule an update inside the manager
		ekhomusicAudioManager.scheduleTrackInfoPull(trackInfo);
	}

	public PlayRadioAction getRadioAction() {
		return radioAction;
	}
}
