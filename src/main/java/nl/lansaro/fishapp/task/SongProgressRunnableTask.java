/*
 * Passes the same TrackInfoData to the activity's updatePlayProgress on every run; any setElapsed
 * change made meanwhile shows on the next run.
 */
package nl.lansaro.fishapp.task;

import nl.lansaro.fishapp.activity.AbstractRadioStationActivity;
import nl.lansaro.fishapp.model.TrackInfoData;

public class SongProgressRunnableTask implements Runnable {

    private AbstractRadioStationActivity context;
    private TrackInfoData infoData;

    public SongProgressRunnableTask(AbstractRadioStationActivity context, TrackInfoData infoData) {
        this.context = context;
        this.infoData = infoData;
    }

    @Override
    public void run() {
        context.updatePlayProgress(infoData);
    }
}
