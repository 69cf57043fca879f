/*
 * Looks up each video of the playlist stored in the ObjectHolder singleton with a YouTube search
 * and collects one JSON object per video. The search criteria are the app name and the URI-encoded
 * video title joined by '+'. They are inserted, together with "1", into the youtube_search string
 * resource. From each parsed response the object under the key params[0] is kept, in playlist
 * order, and the list goes to the callback; any failure yields null and handleError(null).
 */
package nl.lansaro.fishapp.task.youtube;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareYoutubePlaylistTask extends AsyncTask<String, Void, List<JSONObject>> {

    private final Context context;
    private final Callback<List<JSONObject>> callback;

    public PrepareYoutubePlaylistTask(Context context, Callback<List<JSONObject>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected List<JSONObject> doInBackground(String... params) {
        // get your playlist
        ObjectHolder holder = ObjectHolder.getInstance();
        // The playlist is read from shared state on the worker thread, so it must be set in the
        // ObjectHolder before execute is called.
        List<VideoData> videosList = holder.getPlaylist().getVideos();
        List<JSONObject> values = new ArrayList<JSONObject>();

        HttpURLConnection urlConnection = null;
        try {
            for (VideoData data : videosList) {
                String appName = context.getString(R.string.app_name);
                StringBuffer critBuf = new StringBuffer();
                // Example: the app name "Fish App" and the title "Big Song" give
                // "Fish+App+Big%20Song". Spaces in the name become '+', while Uri.encode turns
                // spaces in the title into %20.
                critBuf.append(appName.replace(" ", "+"));
                critBuf.append('+');
                critBuf.append(Uri.encode(data.getVideoTitle()));
                String youtubeURLPattern = context.getString(R.string.youtube_search, critBuf.toString(), "1");
                // The pattern receives the same two arguments through Android's formatter and then
                // through MessageFormat, so the resource can use either %s-style or {0}-style
                // placeholders.
                String youtubeURLFmt = MessageFormat.format(youtubeURLPattern, critBuf.toString(), "1");

                URL url = new URL(youtubeURLFmt);
                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader input = new BufferedReader(new InputStreamReader(in));

                String line;
                StringBuffer inData = new StringBuffer();
                while ((line = input.readLine()) != null) {
                    inData.append(line);
                }

                JSONObject jsonObject = new JSONObject(inData.toString());
                // getJSONObject throws JSONException if the key is missing, which discards the
                // results already gathered for earlier videos.
                JSONObject dataObj = jsonObject.getJSONObject(params[0]);

                values.add(dataObj);
            }

            // An empty playlist returns an empty list, which still counts as success.
            return values;
        } catch (MalformedURLException e) {
            // TODO log
        } catch (IOException e) {
            // TODO log
        } catch (JSONException e) {
            // TODO log
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<JSONObject> videos) {
        if (videos == null) {
            callback.handleError(null);
        } else {
            callback.handle(videos);
        }
    }

}
