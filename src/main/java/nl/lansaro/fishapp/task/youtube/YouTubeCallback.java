/*
 * Forwards a JSONObject result to the listening party activity's handleYouTube and any error
 * message to its handleError. This lets tasks typed on Callback<JSONObject> report to that screen.
 */
package nl.lansaro.fishapp.task.youtube;

import nl.lansaro.fishapp.activity.ListeningPartyActivity;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONObject;

public class YouTubeCallback implements Callback<JSONObject> {

    private ListeningPartyActivity activity;

    public YouTubeCallback(ListeningPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(JSONObject t) {
        activity.handleYouTube(t);
    }

    @Override
    public void handleError(String message) {
        activity.handleError(message);
    }

}
