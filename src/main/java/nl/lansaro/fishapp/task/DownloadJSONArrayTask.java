/*
 * Downloads text on a background thread through DownloadJSONObjectTask.download, parses it as a
 * JSON array, then on the main thread gives the array to the callback's handle or, on failure, an
 * error message to handleError.
 */
package nl.lansaro.fishapp.task;

import android.os.AsyncTask;

import nl.lansaro.fishapp.util.Callback;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a JSON array: execute(url, name) reads the member name of the object the URL returns,
 * execute(url) reads a bare array.
 */
public class DownloadJSONArrayTask extends AsyncTask<String, Void, JSONArray> {

    private Callback<JSONArray> callback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the second after the
     * first finishes.
     */
    private String error;

    public DownloadJSONArrayTask(Callback<JSONArray> callback) {
        this.callback = callback;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        try {
            // Always a GET; only a 200 answer returns text, any other status throws.
            String data = DownloadJSONObjectTask.download(new HttpGet(params[0]));
            if (params.length > 1) {
                return new JSONObject(data).getJSONArray(params[1]);
            }
            return new JSONArray(data);
        } catch (Exception e) {
            error = e.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        // A null array is the only failure signal, so a success never reaches handleError.
        if (jsonArray == null) {
            callback.handleError(error);
        } else {
            callback.handle(jsonArray);
        }
    }

}
