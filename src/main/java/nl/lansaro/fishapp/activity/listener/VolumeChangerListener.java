/*
 * Maps a seek bar's position directly onto the music stream volume. Each change is applied as it
 * happens, and the system volume panel is shown.
 */
package nl.lansaro.fishapp.activity.listener;

import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeChangerListener implements SeekBar.OnSeekBarChangeListener {

    private AudioManager audioManager;
    private SeekBar volumeBar;

    public VolumeChangerListener(AudioManager audioManager, SeekBar volumeBar) {
        this.audioManager = audioManager;
        this.volumeBar = volumeBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's progress is used as the volume index, so its maximum should match the stream's
        // maximum index. fromUser is not checked, so changes made from code also set the volume.
        int index = volumeBar.getProgress();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { /* Do nothing */}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { /* Do nothing */}

}
