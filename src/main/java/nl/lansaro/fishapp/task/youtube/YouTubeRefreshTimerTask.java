/*
 * Each time the Timer fires, builds a refresh-token form from the YouTubeRefreshToken stored in
 * the ObjectHolder and starts a YouTubeOAuthTask against the URL given at construction. The token
 * reply then goes to the supplied callback.
 */
package nl.lansaro.fishapp.task.youtube;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import nl.lansaro.fishapp.model.youtube.YouTubeRefreshToken;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class YouTubeRefreshTimerTask extends TimerTask {

    private Callback<JSONObject> callback;
    private String url;

    public YouTubeRefreshTimerTask(Callback<JSONObject> callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        ObjectHolder holder = ObjectHolder.getInstance();
        // The token must be stored in the holder before the timer first runs.
        YouTubeRefreshToken refreshToken = holder.getRefreshToken();
        List<NameValuePair> valuePair = new ArrayList<NameValuePair>();
        valuePair.add(new BasicNameValuePair("Content-Type", "application/x-www-form-urlencoded"));
        valuePair.add(new BasicNameValuePair("client_id", refreshToken.getClientId()));
        valuePair.add(new BasicNameValuePair("client_secret", refreshToken.getClientSecret()));
        valuePair.add(new BasicNameValuePair("refresh_token", refreshToken.getRefreshToken()));
        valuePair.add(new BasicNameValuePair("grant_type", refreshToken.getGrantType()));

        // A new task is created on every run because an AsyncTask instance can be executed only
        // once.
        new YouTubeOAuthTask(callback, valuePair).execute(url);
    }

}
