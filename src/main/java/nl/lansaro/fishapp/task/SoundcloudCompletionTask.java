/*
 * Picks one track of a list by index, builds its stream address from a string resource in the
 * background, wraps it in a StreamDataSource, then on the main thread passes it to the activity's
 * PlayRadioAction.playNext. setNextSong must be called before execute, since the index is read in
 * doInBackground.
 */
package nl.lansaro.fishapp.task;

import android.os.AsyncTask;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.SoundCloudStationActivity;
import nl.lansaro.fishapp.model.SoundcloudData;
import nl.lansaro.fishapp.util.media.MediaDataSource;
import nl.lansaro.fishapp.util.media.StreamDataSource;

/**
 * When a SoundCloud track of a "play all" list ends, plays the next one through the station's
 * PlayRadioAction.
 */
public class SoundcloudCompletionTask extends AsyncTask<List<SoundcloudData>, Void, MediaDataSource> {

    private SoundCloudStationActivity activity;
    /**
     * Defaults to 0, the first track; an index outside the list throws in doInBackground, which
     * nothing here catches.
     */
    private int nextSong;

    public SoundcloudCompletionTask(SoundCloudStationActivity activity) {
        this.activity = activity;
    }

    public void setNextSong(int nextSong) {
        this.nextSong = nextSong;
    }

    @Override
    protected MediaDataSource doInBackground(List<SoundcloudData>... params) {
        // Only the first list argument is read.
        String soundCloudStreamUrl = params[0].get(nextSong).getStreamURL();
        String streamURL = activity.getString(R.string.soundcloud_stream, soundCloudStreamUrl);
        // Fills any MessageFormat placeholders after the Android formatting, so the resource may
        // use either placeholder style.
        String streamURLFmt = MessageFormat.format(streamURL, soundCloudStreamUrl);
        return new StreamDataSource(activity, streamURLFmt);
    }

    @Override
    protected void onPostExecute(MediaDataSource dataSource) {
        // Runs on the main thread, after doInBackground has finished.
        activity.getRadioAction().playNext(dataSource);
    }
}
