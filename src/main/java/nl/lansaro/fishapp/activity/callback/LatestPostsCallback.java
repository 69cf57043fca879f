/*
 * Hands a downloaded JSON object of latest posts to the chat activity for display. Download
 * failures are ignored, so the activity is not touched when a request fails.
 */
package nl.lansaro.fishapp.activity.callback;

import nl.lansaro.fishapp.activity.MyEkhoChatActivity;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONObject;

public class LatestPostsCallback implements Callback<JSONObject> {

    private MyEkhoChatActivity context;

    public LatestPostsCallback(MyEkhoChatActivity context) {
        this.context = context;
    }

    @Override
    public void handle(JSONObject json) {
        context.updateLatestPosts(json);
    }

    @Override
    public void handleError(String errorMessage) { /* Do Nothing */ }

}
