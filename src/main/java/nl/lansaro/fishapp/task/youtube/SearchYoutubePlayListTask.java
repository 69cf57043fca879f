/*
 * Retrieves the JSON document at the URL in params[0] and delivers it as a JSONObject. The
 * response is read line by line on the worker thread, then joined and parsed. Failures from the
 * URL, the connection or the JSON parser all collapse to null, which onPostExecute reports as
 * handleError(null).
 */
package nl.lansaro.fishapp.task.youtube;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import nl.lansaro.fishapp.util.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchYoutubePlayListTask extends AsyncTask<String, Void, JSONObject> {

    private Callback<JSONObject> callback;

    public SearchYoutubePlayListTask(Callback<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader input = new BufferedReader(new InputStreamReader(in));

            String line;
            StringBuffer data = new StringBuffer();

            while ((line = input.readLine()) != null) {
                data.append(line);
            }

            // A body whose top-level value is not an object, such as an array, throws
            // JSONException and is treated as a failure.
            return new JSONObject(data.toString());
        } catch (MalformedURLException e) {
            // TODO log
        } catch (IOException e) {
            // TODO log
        } catch (JSONException e) {
            // TODO log
        } finally {
            // The disconnect is in finally, so the connection is released whether parsing
            // succeeded or not.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result == null) {
            callback.handleError(null);
        } else {
            callback.handle(result);
        }
    }

}
