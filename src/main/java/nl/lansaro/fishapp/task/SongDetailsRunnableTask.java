/*
 * Builds the track info address from a string resource and the stored UUID, then starts a GET
 * whose JSON answer goes to a new PlayRadioAction. It runs once per call, so a timer or handler
 * must call it again for repeated updates.
 */
package nl.lansaro.fishapp.task;

import java.text.MessageFormat;

import nl.lansaro.fishapp.action.social.PlayRadioAction;
import nl.lansaro.fishapp.activity.AbstractRadioStationActivity;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.media.EkhomusicAudioManager;

/**
 * Fetches the track info again; PlayRadioAction reads the answer and restarts the track info
 * handler with it.
 */
public class SongDetailsRunnableTask implements Runnable {

    /**
     * Used here only to look up the string resource.
     */
    private AbstractRadioStationActivity context;
    private EkhomusicAudioManager audioManager;
    private int trackInfoRes;

    public SongDetailsRunnableTask(AbstractRadioStationActivity context, EkhomusicAudioManager audioManager, int trackInfoRes) {
        this.context = context;
        this.audioManager = audioManager;
        this.trackInfoRes = trackInfoRes;
    }

    @Override
    public void run() {
        ObjectHolder holder = ObjectHolder.getInstance();
        String uuid = holder.getEkhoUUID();
        // Fills Android format placeholders with the station name and UUID.
        String trackInfoURL = context.getString(trackInfoRes, "fish", uuid);
        // A second pass with MessageFormat fills any {0} and {1} placeholders left in the result,
        // so the resource works with either style: a template ending /{0}/{1} becomes /fish/
        // followed by the UUID.
        String trackInfoURLFmt = MessageFormat.format(trackInfoURL, "fish", uuid);

        // A fresh callback each run, given the same resource id; the two null arguments are passed
        // through as they stand.
        PlayRadioAction trackInfoCallback = new PlayRadioAction(audioManager, null, null, trackInfoRes);
        // A GET, since the post flag is false; execute must run on a thread that may start an
        // AsyncTask.
        new DownloadJSONObjectTask(trackInfoCallback, false).execute(trackInfoURLFmt);
    }
}
