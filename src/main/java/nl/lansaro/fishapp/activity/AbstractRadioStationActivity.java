/*
 * Base for radio-station screens: it inflates the shared radio layout, binds the singleton
 * EkhomusicAudioManager to this activity, adds an always-visible share item to the action bar, and
 * shows or collapses the ad strip. configureVolumeBar ties a SeekBar to the music-stream volume,
 * and updatePlayProgress advances and displays the elapsed time held in a TrackInfoData.
 * configureVolumeBar is not called here, so a subclass has to invoke it for the bar to work.
 * Subclasses also supply updateTrackInfo, and the audio manager is released in onDestroy.
 */
package nl.lansaro.fishapp.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.activity.listener.VolumeChangerListener;
import nl.lansaro.fishapp.model.TrackInfoData;
import nl.lansaro.fishapp.ui.VisualizerRunnableTask;
import nl.lansaro.fishapp.ui.VisualizerTimerTask;
import nl.lansaro.fishapp.util.media.EkhomusicAudioManager;

public abstract class AbstractRadioStationActivity extends AbstractActivity {

	protected EkhomusicAudioManager ekhomusicAudioManager;
	protected SeekBar volumeBar;
	protected VisualizerRunnableTask task;
	protected VisualizerTimerTask timerTask;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		SubMenu shareMenu = menu.addSubMenu("share");
		MenuItem shareItem = shareMenu.getItem();
		shareItem.setIcon(R.drawable.ic_share);
		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		shareItem.setOnMenuItemClickListener(new ShareAction(this, "now_playing", null));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_new);

		this.ekhomusicAudioManager = EkhomusicAudioManager.getInstance();
		// The manager is a shared singleton bound to this activity here, and destroyManager in
		// onDestroy acts on that same instance.
		this.ekhomusicAudioManager.initializeContext(this);

		setProgressBarIndeterminateVisibility(false);

		boolean isShown = showAds(R.id.radioAdView);

		// When showAds returns false the ad view is already GONE; the divider line is hidden as
		// well, and the container height is set to 0 so no empty band remains.
		if (!isShown) {
			this.findViewById(R.id.ad_line).setVisibility(View.GONE);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_ad);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.height = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.ekhomusicAudioManager.destroyManager();
	}

	protected void configureVolumeBar() {
		volumeBar = (SeekBar) findViewById(R.id.volume_bar);
		AudioManager audioManager = this.ekhomusicAudioManager.getAudioManager();
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Max and progress both use the stream's own volume steps, so bar positions map one-to-one
		// to volume indices; e.g. max 15 and volume 7 put the thumb at 7.
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(volume);

		volumeBar.setOnSeekBarChangeListener(new VolumeChangerListener(audioManager, volumeBar));
	}

	@Override
	public void updatePlayPauseButton(ImageView imageButton, int res) {
		super.updatePlayPauseButton(imageButton, res);
	}

	public void updatePlayProgress(TrackInfoData infoData) {
		TextView elapsedView = (TextView) findViewById(R.id.ellapsed);

		// Each call adds exactly one second and stores the result back, so the next call continues
		// from it; e.g. 64.0 becomes 65.0 and shows "1:05". The cast to long drops any fraction.
		double elapsedTime = infoData.getElapsed() + 1;
		infoData.setElapsed(elapsedTime);

		elapsedView.setText(formatTime((long) elapsedTime));
	}

	/** A time in seconds as minutes and seconds, such as "4:05". */
	protected static String formatTime(long seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	public abstract void updateTrackInfo(TrackInfoData infoData);
}
