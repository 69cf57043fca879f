/*
 * Play/pause click handler for a radio screen that starts and stops the shared RadioStationPlayer
 * singleton and feeds now-playing details back to the hosting activity. A click while playing
 * stops playback and the track-info updates. Otherwise it starts playback on a background
 * AsyncTask, and that task's PlayCallback runs once the player reports a result. For a
 * RadioStationActivity the callback downloads a JSON status document and hands it to this object's
 * handle, which schedules track-info updates; for a SoundCloudStationActivity it builds the track
 * info from data kept in ObjectHolder. The activity is always obtained through the audio manager,
 * not from the clicked view.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.AbstractRadioStationActivity;
import nl.lansaro.fishapp.activity.RadioStationActivity;
import nl.lansaro.fishapp.activity.SoundCloudStationActivity;
import nl.lansaro.fishapp.model.SoundcloudData;
import nl.lansaro.fishapp.model.TrackInfoData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.media.EkhomusicAudioManager;
import nl.lansaro.fishapp.util.media.MediaDataSource;
import nl.lansaro.fishapp.util.media.RadioStationPlayer;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayRadioAction implements View.OnClickListener, Callback<JSONObject> {

    private final EkhomusicAudioManager audioManager;
    private final String title;
	/**
	 * Replaced by playNext, so the next background task plays whichever source was passed last.
	 */
	private MediaDataSource dataSource;
	/**
	 * Set only in onClick, and PlayCallback reads it to resolve the track-info URL, so onClick
	 * must have run before playNext leads to a RadioStationActivity lookup.
	 */
	private Context context;
    /**
     * String resource id passed unchanged to startTrackInfoHandler.
     */
    private final int trackInfoRes;

    public PlayRadioAction(final EkhomusicAudioManager audioManager, final String title, final MediaDataSource dataSource, final int trackInfoRes) {
        this.audioManager = audioManager;
        this.title = title;
        this.dataSource = dataSource;
        this.trackInfoRes = trackInfoRes;
	}

	@Override
	public void onClick(View v) {
		this.context = v.getContext();

        // The listener must be attached to an ImageView; the cast throws otherwise.
        final ImageView button = (ImageView) v;

        final AbstractRadioStationActivity activity = this.audioManager.getContext();
        final AnalyticsManager manager = AnalyticsManager.getInstance();
        final RadioStationPlayer player = RadioStationPlayer.getInstance();

        // The toggle follows the singleton player's state rather than anything stored here, so
        // every action sharing that player sees the same play or pause state.
        if (player.isPlaying()) {
            activity.updatePlayPauseButton(button, R.drawable.button_play_large);
            // Scheduled track-info updates are stopped along with playback.
            audioManager.stopTrackInfoHandler();
            manager.trackEvent(this.context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.PAUSE_CLICKED, this.title);
            player.stop();
            player.resetPlayall();
        } else {
            // Progress is shown and the icon switched to pause before playback is confirmed;
            // PlayCallback hides the progress on success, and its handleError restores the play
            // icon.
            activity.updateProgress(true);
            activity.updatePlayPauseButton(button, R.drawable.button_pause_large);
            manager.trackEvent(this.context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.PLAY_CLICKED, this.title);
            // A new task is created for each click because an AsyncTask instance can execute only
            // once; doInBackground ignores the empty-string argument.
            RadioStationManagerTask task = new RadioStationManagerTask();
            task.execute("");
        }
	}
	
	/**
	 * Starts the given source through the same background path as onClick, without touching the
	 * play/pause icon or recording analytics.
	 */
	public void playNext(final MediaDataSource dataSource) {
		this.dataSource = dataSource;
		final AbstractRadioStationActivity activity = this.audioManager.getContext();
		activity.updateProgress(true);
        RadioStationManagerTask task = new RadioStationManagerTask();
        task.execute("");
	}

    /**
     * Receives the track-info JSON downloaded in PlayCallback. It needs mpd_status.elapsed and
     * song_details album, title, artist and time; time must parse as a whole number, while elapsed
     * may be fractional. The remaining time is duration minus elapsed, as text: time "240" and
     * elapsed "30.5" give "209.5". A missing key or an unparsable number ends the method before
     * startTrackInfoHandler, and the updates already scheduled are left as they were.
     */
    @Override
    public void handle(JSONObject trackInfoJson) {
        try {
            final JSONObject mpdStatus = trackInfoJson.getJSONObject("mpd_status");
            final JSONObject songDetails = trackInfoJson.getJSONObject("song_details");

            final String album = songDetails.getString("album");
            final String title = songDetails.getString("title");
            final String artist = songDetails.getString("artist");

            final String timeElapsed = mpdStatus.getString("elapsed");
            final double elapsed = Double.valueOf(timeElapsed);

            final long duration = Long.valueOf(songDetails.getString("time"));

            final String callMeBack = String.valueOf(duration - elapsed);

            final TrackInfoData trackInfo = new TrackInfoData(duration, elapsed, callMeBack, album, title, artist);
            trackInfo.setAlbum(album);

            this.audioManager.startTrackInfoHandler(trackInfo, this.trackInfoRes);

        } catch (JSONException ex) {
        } catch (Exception ex) {
        }
    }

    /**
     * A failed track-info download stops any scheduled track-info updates.
     */
    @Override
    public void handleError(String message) {
        this.audioManager.stopTrackInfoHandler();
    }

	/**
	 * Runs the player's play call off the UI thread; the player reports back through a new
	 * PlayCallback.
	 */
	class RadioStationManagerTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			final PlayCallback playCallback = new PlayCallback();
			final RadioStationPlayer player = RadioStationPlayer.getInstance();
			player.play(dataSource, playCallback);
			return null;
		}
	}
	
	/**
	 * Called by the player with the outcome of play; only a true result updates the UI here.
	 */
	class PlayCallback implements Callback<Boolean> {
		
		@Override
		public void handle(Boolean isPlaying) {
			if (isPlaying) {
				final AbstractRadioStationActivity activity = audioManager.getContext();
				activity.updateProgress(false);
			
				if (activity instanceof RadioStationActivity) {
					final ObjectHolder holder = ObjectHolder.getInstance();
					final String uuid = holder.getEkhoUUID();
					
					// The URL is formatted twice with the same arguments, "fish" and the UUID from
					// ObjectHolder. getString fills printf-style placeholders and MessageFormat
					// then fills {n} placeholders, so the resource may use either style.
					final String trackInfoURL = context.getString(R.string.ekhomusic_info_url, "fish", uuid);
					final String trackInfoURLFmt = MessageFormat.format(trackInfoURL, "fish", uuid);
					
					// Downloads the status JSON; PlayRadioAction.this receives it in handle or
					// handleError.
					new DownloadJSONObjectTask(PlayRadioAction.this, false).execute(trackInfoURLFmt);
				}
						
				if (activity instanceof SoundCloudStationActivity) {
					final RadioStationPlayer player = RadioStationPlayer.getInstance();
					final ObjectHolder holder = ObjectHolder.getInstance();
					final Object soundcloudStuff = holder.getContextData();
					
					SoundcloudData soundcloudData = null;
					
					// Context data may be a single track or a list of tracks. For a list, the
					// player's start-song index picks the entry, and that index must lie within
					// the list.
					if (soundcloudStuff instanceof SoundcloudData) {
						soundcloudData = (SoundcloudData) soundcloudStuff;
					} else if (soundcloudStuff instanceof List<?>) {
						@SuppressWarnings("unchecked")
						List<SoundcloudData> soundcloudSongs = (List<SoundcloudData>) soundcloudStuff;
						if (soundcloudSongs != null && soundcloudSongs.size() > 0) {
							int song = player.getStartSong();
							soundcloudData = soundcloudSongs.get(song);
							
						}
					}

                    if (soundcloudData != null) {

                        // Elapsed starts at zero and no remaining-time string is given, unlike the
                        // radio path in handle.
                        final TrackInfoData trackInfo = new TrackInfoData(soundcloudData.getDuration(),
                                                                          0d, null,
                                                                          soundcloudData.getDescription(),
                                                                          soundcloudData.getTitle(),
                                                                          soundcloudData.getUser());

						player.setCurrentTrack(soundcloudData.getTitle());
						activity.updateTrackInfo(trackInfo);
					}
				}
				
			}
		}

		@Override
		public void handleError(String message) {
			final AbstractRadioStationActivity activity = audioManager.getContext();
			activity.updateProgress(false);
			// The button is looked up by id because the clicked view is not available in this
			// callback.
			activity.updatePlayPauseButton((ImageView) activity.findViewById(R.id.play_radio), R.drawable.button_play_large);
			activity.showMessage(activity.getString(R.string.radio_error_message));
        }
	}
}
