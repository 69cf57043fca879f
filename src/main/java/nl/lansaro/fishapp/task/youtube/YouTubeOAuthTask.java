/*
 * Posts the name/value pairs given at construction as a UTF-8 URL-encoded form to the URL in
 * params[0] and parses the JSON reply. The resulting object, or null on any failure, is passed to
 * the callback in onPostExecute. YouTubeRefreshTimerTask builds the pairs for a refresh request
 * and starts this task.
 */
package nl.lansaro.fishapp.task.youtube;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import nl.lansaro.fishapp.util.Callback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeOAuthTask extends AsyncTask<String, Void, JSONObject> {

    private Callback<JSONObject> callback;
    /**
     * Sent as the form body rather than as request headers, unlike in the playlist tasks.
     */
    private List<NameValuePair> valuePair;

    public YouTubeOAuthTask(Callback<JSONObject> callback, List<NameValuePair> valuePair) {
        this.callback = callback;
        this.valuePair = valuePair;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            httppost.setEntity(new UrlEncodedFormEntity(valuePair, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            // A response without an entity skips parsing and ends at the null return.
            if (entity != null) {
                InputStream in = new BufferedInputStream(entity.getContent());
                BufferedReader input = new BufferedReader(new InputStreamReader(in));
                String line;
                StringBuffer data = new StringBuffer();
                while ((line = input.readLine()) != null) {
                    data.append(line);
                }

                // The reply is parsed regardless of HTTP status, so an error response that is
                // valid JSON reaches handle, not handleError.
                return new JSONObject(data.toString());
            }
        } catch (ClientProtocolException e) {
            // TODO log
        } catch (IOException | JSONException e) {
            // TODO log
        } catch (Exception e) {
            // TODO log
        }

        // Reached on a missing entity or on any exception, including runtime exceptions caught by
        // the last handler.
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (jsonObject == null) {
            callback.handleError(null);
        } else {
            callback.handle(jsonObject);
        }
    }

}
