/*
 * Keeps one process-wide holder of the current radio activity and its system AudioManager. It also
 * runs two repeating timers that feed that activity: a song-details task at an interval given by
 * the track info, and a song-progress task every second. initializeContext must be called first,
 * because both scheduling methods hand the stored activity to the tasks they build, and
 * startTrackInfoHandler also calls the activity directly. stopTrackInfoHandler and destroyManager
 * cancel whichever tasks are current, and starting either timer again first cancels its
 * predecessor.
 */
package nl.lansaro.fishapp.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Timer;

import nl.lansaro.fishapp.activity.AbstractRadioStationActivity;
import nl.lansaro.fishapp.model.TrackInfoData;
import nl.lansaro.fishapp.task.SongDetailsRunnableTask;
import nl.lansaro.fishapp.task.SongDetailsTaskWrapper;
import nl.lansaro.fishapp.task.SongProgressRunnableTask;
import nl.lansaro.fishapp.task.SongProgressTaskWrapper;
import nl.lansaro.fishapp.ui.VisualizerTimerTask;

/**
 * EkhoMusic Audio Manager, This class manages the audio States on the application.
 */
public class EkhomusicAudioManager {

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance returns this
     * one object everywhere.
     */
    private static EkhomusicAudioManager instance = new EkhomusicAudioManager();

    private AudioManager audioManager;
    private AbstractRadioStationActivity context;
    private VisualizerTimerTask timerTask;
    private SongDetailsRunnableTask songDetailsRunnableTask;
    private SongDetailsTaskWrapper songDetailsTaskWrapper;
    private SongProgressRunnableTask songProgressRunnableTask;
    private SongProgressTaskWrapper songProgressTaskWrapper;
    /**
     * The no-argument Handler binds to the Looper of the thread running this initializer and
     * throws if that thread has none, so the class must first be used on a thread with a Looper.
     */
    private Handler trackInfoHandler = new Handler();
    private Handler progressHandler = new Handler();

    private EkhomusicAudioManager() {
    }

    public static EkhomusicAudioManager getInstance() {
        return instance;
    }

    public void initializeContext(AbstractRadioStationActivity context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public AbstractRadioStationActivity getContext() {
        return context;
    }

    public void destroyManager() {
        if ( timerTask != null ) {
            timerTask.cancel();
        }
        stopTrackInfoHandler();
    }

    public void startTrackInfoHandler(TrackInfoData trackInfo, int trackInfoRes) {
        stopTrackInfoHandler();
        this.songDetailsRunnableTask = new SongDetailsRunnableTask(context, this, trackInfoRes);
        this.songDetailsTaskWrapper = new SongDetailsTaskWrapper(trackInfoHandler, songDetailsRunnableTask);

        // Example: "15" gives 15000 ms, so the details task first runs after 15 s and then every
        // 15 s, and "2.5" gives 2500 ms. A null value schedules nothing but still updates the
        // activity. A non-numeric value throws NumberFormatException before updateTrackInfo is
        // reached, and "0" makes Timer.schedule reject the zero period.
        String callMeBack = trackInfo.getCallMeBack();
        if ( callMeBack != null ) {
            double delay = Double.valueOf(callMeBack) * 1000;
            Timer timer = new Timer();
            timer.schedule(this.songDetailsTaskWrapper, (long) delay, (long) delay);
        }
        context.updateTrackInfo(trackInfo);
    }

    public void stopTrackInfoHandler() {
        if ( this.songDetailsTaskWrapper != null ) {
            this.songDetailsTaskWrapper.cancel();
        }
        if ( this.songProgressTaskWrapper != null ) {
            this.songProgressTaskWrapper.cancel();
        }
    }

    /**
     * Unlike startTrackInfoHandler, this replaces only the progress task and leaves any
     * song-details task running.
     */
    public void scheduleTrackInfoPull(TrackInfoData infoData) {

        if ( songProgressTaskWrapper != null ) {
            songProgressTaskWrapper.cancel();
            this.songProgressTaskWrapper = null;
            this.songProgressRunnableTask = null;
        }
        this.songProgressRunnableTask = new SongProgressRunnableTask(context, infoData);
        this.songProgressTaskWrapper = new SongProgressTaskWrapper(progressHandler, this.songProgressRunnableTask);
        Timer timer = new Timer();
        timer.schedule(this.songProgressTaskWrapper, 1000, 1000);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }


}
