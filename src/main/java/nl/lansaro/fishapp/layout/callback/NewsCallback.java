/*
 * Passes a news JSON array to NewsActivity.processResult with the string news, and an error
 * message to processError.
 */
package nl.lansaro.fishapp.layout.callback;

import nl.lansaro.fishapp.activity.NewsActivity;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONArray;

public class NewsCallback implements Callback<JSONArray> {

    private final NewsActivity activity;

    public NewsCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(JSONArray t) {
        activity.processResult(t, "news");
    }

    @Override
    public void handleError(String message) {
        activity.processError(message);
    }
}
