/*
 * A subclass of DownloadJSONObjectTask that replaces only the request-building step; download,
 * parsing and callback delivery stay as in the parent.
 */
package nl.lansaro.fishapp.task;

import java.io.IOException;
import java.util.List;

import nl.lansaro.fishapp.util.Callback;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * A DownloadJSONObjectTask whose request is always a POST of the given pairs as a form.
 */
public class DownloadJSONOverridePostTask extends DownloadJSONObjectTask {

    /**
     * Held by reference and read when the request is built on the background thread, so changing
     * the list before then changes the body sent.
     */
    private List<NameValuePair> valuePair;

    /**
     * The post flag is passed on to the parent, but the createRequest below never reads it.
     */
    public DownloadJSONOverridePostTask(Callback<JSONObject> callback, List<NameValuePair> valuePair, boolean post) {
        super(callback, post);
        this.valuePair = valuePair;
    }

    @Override
    protected HttpUriRequest createRequest(String url) throws IOException {
        HttpPost httppost = new HttpPost(url);
        // Form-encodes the pairs as UTF-8, e.g. the pair q and "a b" gives the body q=a+b.
        httppost.setEntity(new UrlEncodedFormEntity(valuePair, "UTF-8"));
        return httppost;
    }

}
