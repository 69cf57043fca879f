/*
 * Forwards the outcome of a JSON download to the lyrics activity. A parsed object goes to its
 * lyrics processing, and any failure shows the activity's error message.
 */
package nl.lansaro.fishapp.activity.callback;

import nl.lansaro.fishapp.activity.SongLyricsActivity;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONObject;

public class DownloadLyricsCallback implements Callback<JSONObject> {

    private SongLyricsActivity context;

    public DownloadLyricsCallback(SongLyricsActivity context) {
        this.context = context;
    }

    @Override
    public void handle(JSONObject json) {
        context.processLyrics(json);
    }

    @Override
    public void handleError(String errorMessage) {
        // The error text is dropped; the activity shows its own message instead.
        context.displayErrorMessage();
    }

}
