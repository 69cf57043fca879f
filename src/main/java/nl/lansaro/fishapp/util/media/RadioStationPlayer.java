/*
 * Holds the single MediaPlayer for the app. play toggles: when something is playing it only stops
 * it; otherwise it builds a fresh player for the source's resolved URL, prepares it asynchronously
 * and reports true through the callback once started. The completion listener stops playback, then
 * either advances through a SoundCloud song list registered with setCompletionCallback or cancels
 * the audio manager's timers. For that reason setAudioManager must have been called before a track
 * ends.
 */
package nl.lansaro.fishapp.util.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.List;

import nl.lansaro.fishapp.activity.SoundCloudStationActivity;
import nl.lansaro.fishapp.model.SoundcloudData;
import nl.lansaro.fishapp.task.SoundcloudCompletionTask;
import nl.lansaro.fishapp.util.Callback;

/**
 * Utility class to manage the Playing station
 */

public class RadioStationPlayer {

    private static RadioStationPlayer instance = new RadioStationPlayer();

    private EkhomusicAudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private MediaDataSource dataSource;
    private boolean isPlaying;
    private String currentTrack;
    private List<SoundcloudData> soundcloudSongs;
    private SoundCloudStationActivity activity;
    private int startSong;

    private RadioStationPlayer() {
    }

    public static RadioStationPlayer getInstance() {
        return instance;
    }

    public void setAudioManager(EkhomusicAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public void play(MediaDataSource dataSource, final Callback<Boolean> callback) {

        try {
            this.dataSource = dataSource;
            // The URL is resolved before the playing check, so for a RadioDataSource the network
            // lookup runs even when the call only stops playback, and the stored source changes
            // either way.
            String streamURL = dataSource.getURL();
            if ( isPlaying ) {
                // Stops without starting the new source and without calling the callback.
                stop();
            } else {
                if ( mediaPlayer != null ) {
                    // one still preparing (play tapped twice), or one that failed
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(streamURL);
                mediaPlayer.setOnCompletionListener(new RadioPlaybackDoneListener());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        isPlaying = true;
                        callback.handle(isPlaying);
                    }
                });
                // Returns at once; isPlaying stays false until onPrepared fires.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            callback.handleError(e.getMessage());
        }

    }

    public void stop() {
        // A player still preparing has isPlaying false, so it is not released here; play releases
        // it on its next call.
        if ( isPlaying ) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getCurrentTrack() {
        return currentTrack;
    }

    public void setCurrentTrack(String currentTrack) {
        this.currentTrack = currentTrack;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaDataSource getDataSource() {
        return dataSource;
    }

    public void setCompletionCallback(SoundCloudStationActivity activity, List<SoundcloudData> soundcloudSongs, int nextSong) {
        this.activity = activity;
        this.soundcloudSongs = soundcloudSongs;
        // On completion the player moves to index nextSong + 1 of the list.
        this.startSong = nextSong;
    }

    public int getStartSong() {
        return startSong;
    }

    public void resetPlayall() {
        // Clearing the activity makes the next completion cancel the timers instead of advancing;
        // the song list stays referenced.
        this.startSong = 0;
        this.activity = null;
    }


    class RadioPlaybackDoneListener implements MediaPlayer.OnCompletionListener {
        public void onCompletion(MediaPlayer mp) {
            // Stopping first releases the finished player and clears isPlaying, so a following
            // play call builds a fresh player rather than treating the call as a stop.
            RadioStationPlayer.this.stop();
            if ( activity != null ) {
                // Example with three songs: startSong 1 advances to index 2. At startSong 2, 3 is
                // not below 3, so the list is done and the timers are cancelled.
                if ( startSong + 1 < soundcloudSongs.size() ) {
                    startSong += 1;
                    SoundcloudCompletionTask completionTask = new SoundcloudCompletionTask(activity);
                    completionTask.setNextSong(startSong);
                    completionTask.execute(soundcloudSongs);
                } else {
                    audioManager.destroyManager();
                }
            } else {
                audioManager.destroyManager();
            }
        }
    }

}
