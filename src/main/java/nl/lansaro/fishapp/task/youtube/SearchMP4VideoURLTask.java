/*
 * Fetches the URL in params[0] and returns the response body as a single string for the callback,
 * without parsing it. A bad URL or an I/O failure produces null and handleError(null).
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

public class SearchMP4VideoURLTask extends AsyncTask<String, Void, String> {

    private Callback<String> callback;

    public SearchMP4VideoURLTask(Callback<String> callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader input = new BufferedReader(new InputStreamReader(in));

            String line;
            StringBuffer data = new StringBuffer();

            // Lines are concatenated without their terminators, so the returned text contains no
            // line breaks.
            while ((line = input.readLine()) != null) {
                data.append(line);
            }

            // An empty body yields "", which is not null and so reaches handle as a success.
            return data.toString();
        } catch (MalformedURLException e) {
            // TODO log
        } catch (IOException e) {
            // TODO log
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            callback.handleError(null);
        } else {
            callback.handle(result);
        }
    }

}
