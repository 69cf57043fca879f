/*
 * Adapts the generic Callback to the listening party screen: a JSONArray result goes to
 * handleLansaro and any error message goes to the activity's handleError.
 */
package nl.lansaro.fishapp.task.youtube;

import nl.lansaro.fishapp.activity.ListeningPartyActivity;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONArray;

public class LansaroCallback implements Callback<JSONArray> {

    private ListeningPartyActivity activity;

    public LansaroCallback(ListeningPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(JSONArray t) {
        activity.handleLansaro(t);
    }

    @Override
    public void handleError(String message) {
        activity.handleError(message);
    }

}
