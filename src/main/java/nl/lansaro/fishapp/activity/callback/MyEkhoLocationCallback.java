/*
 * Accepts a downloaded JSON object or an error message and takes no action on either one.
 */
package nl.lansaro.fishapp.activity.callback;

import nl.lansaro.fishapp.util.Callback;

import org.json.JSONObject;

public class MyEkhoLocationCallback implements Callback<JSONObject> {

    @Override
    public void handle(JSONObject jsonObject) {
    }

    @Override
    public void handleError(String errorMessage) {
    }

}
