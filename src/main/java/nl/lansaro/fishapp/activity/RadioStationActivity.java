/*
 * Plays a radio stream and shows what is playing. onCreate picks the title according to whether a
 * productId property exists, builds the stream URL from the holder's UUID, and links the play
 * button to a PlayRadioAction that drives ekhomusicAudioManager. If the shared RadioStationPlayer
 * is already playing a radio source, the button shows pause and track info is fetched at once,
 * with the action as callback. updateTrackInfo fills the text views and ObjectHolder's now-playing
 * fields, and schedules the next info pull as long as a call-me-back value keeps arriving.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.PlayRadioAction;
import nl.lansaro.fishapp.model.TrackInfoData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.media.MediaDataSource;
import nl.lansaro.fishapp.util.media.RadioDataSource;
import nl.lansaro.fishapp.util.media.RadioStationPlayer;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

public class RadioStationActivity extends AbstractRadioStationActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.trackPage( this, TrackPageEnum.RADIO_STATION, "radio_station" );

        ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		String sku = manager.getPropertyValue(this, "productId");
		// Any non-null productId gives the premium title.
		if ( null != sku ) {
	        actionBar.setTitle("Premium Radio");
		} else {
			actionBar.setTitle("Basic Radio");
		}
		
		ObjectHolder holder = ObjectHolder.getInstance();
        String uuid = holder.getEkhoUUID();
		
		// getString fills printf-style specifiers, then MessageFormat fills {0} and {1} with the
		// same values, so the resource can use either placeholder style.
		String streamURL = getString(R.string.ekhomusic_premium_url, "fish", uuid);
		
		String streamFmt = MessageFormat.format(streamURL, "fish", uuid);
		MediaDataSource dataSource = new RadioDataSource( this, streamFmt );
		PlayRadioAction radioAction = new PlayRadioAction( ekhomusicAudioManager, "radio_station", dataSource, R.string.ekhomusic_info_url );
        ImageView playRadio = (ImageView) findViewById(R.id.play_radio);
        playRadio.setOnClickListener(radioAction);
        
        RadioStationPlayer player = RadioStationPlayer.getInstance();
        player.setAudioManager(ekhomusicAudioManager);
        // A playing source that is not a RadioDataSource is stopped, so the next check passes only
        // when a radio stream is already running.
        if ( player.isPlaying() ) {
        	if ( !(player.getDataSource() instanceof RadioDataSource) ) {
        		player.stop();
        	}
        }
        
        if ( player.isPlaying() ) {
        	updatePlayPauseButton( playRadio, R.drawable.button_pause_large );
        	String trackInfoURL = getString(R.string.ekhomusic_info_url, "fish", uuid);
    		String trackInfoURLFmt = MessageFormat.format( trackInfoURL, "fish", uuid );
        	// radioAction is the task's callback, so the track-info result goes to the action
        	// rather than to this activity.
        	new DownloadJSONObjectTask(radioAction, false).execute(trackInfoURLFmt);
        }
        
		configureVolumeBar();
    }
	
	@Override
	public void updateTrackInfo(TrackInfoData trackInfo) {
		TextView currentAlbum = (TextView) findViewById(R.id.current_album);
		TextView currentSong = (TextView) findViewById(R.id.current_song);
		TextView artist = (TextView) findViewById(R.id.artist);
		
		currentAlbum.setText( trackInfo.getAlbum() );
		currentSong.setText( trackInfo.getTitle() );
		artist.setText( trackInfo.getArtist() );
		// Now-playing details are also kept in the shared ObjectHolder, so they outlive this
		// screen's views.
		ObjectHolder holder = ObjectHolder.getInstance();
		holder.setNowPlayingAlbum( trackInfo.getAlbum() );
		holder.setNowPlayingArtist( trackInfo.getArtist() );
		holder.setNowPlayingTitle( trackInfo.getTitle() );
		// Duration is in seconds. For example, 245 shows as "4:05"; an hour shows as "60:00".
		long duration = trackInfo.getPlayDuration();
		if ( duration > 0 ) {
			TextView durationView = (TextView) findViewById(R.id.duration);
			durationView.setText(formatTime(duration));
		}
		
		String callMeBackStr = trackInfo.getCallMeBack();
		// The elapsed time and the next scheduled pull happen only when callMeBack is present, so
		// polling stops once a response lacks it.
		if ( null != callMeBackStr ) {
			TextView elapsedView = (TextView) findViewById(R.id.ellapsed);
			double elapsedTime = trackInfo.getElapsed();
			elapsedView.setText(formatTime((long) elapsedTime));
			
			ekhomusicAudioManager.scheduleTrackInfoPull(trackInfo);
		}
	}
}
