/*
 * Sends an HTTP request in the background, reads the body as UTF-8 text and parses it as a JSON
 * object, then on the main thread calls the callback's handle with it or handleError with the
 * message. The static download helper is shared with DownloadJSONArrayTask, and createRequest is
 * the hook that lets subclasses choose a different request.
 */
package nl.lansaro.fishapp.task;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import nl.lansaro.fishapp.util.Callback;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Fetches a JSON object and hands the whole of it to the callback. A second execute parameter
 * (the member name) is left to the callback to read. With post set the request is a POST.
 */
public class DownloadJSONObjectTask extends AsyncTask<String, Void, JSONObject> {

    private Callback<JSONObject> callback;
    /**
     * Read only by createRequest; a subclass that overrides createRequest may ignore it.
     */
    private boolean post;
    private String error;

    public DownloadJSONObjectTask(Callback<JSONObject> callback, boolean post) {
        this.callback = callback;
        this.post = post;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            // Only params[0] is used; any later parameter has no effect here.
            return new JSONObject(download(createRequest(params[0])));
        } catch (Exception e) {
            error = e.getMessage();
        }

        return null;
    }

    /**
     * Called on the background thread, so overrides must not touch views.
     */
    protected HttpUriRequest createRequest(String url) throws IOException {
        return post ? new HttpPost(url) : new HttpGet(url);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (jsonObject == null) {
            callback.handleError(error);
        } else {
            callback.handle(jsonObject);
        }
    }

    /**
     * Package-private and static so other tasks in this package can reuse it; a new client is
     * created for every call.
     */
    static String download(HttpUriRequest request) throws IOException {
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = httpclient.execute(request);
        // Only 200 is accepted; a 404, for example, throws an IOException whose message is the
        // status line text, which becomes the error handed to the callback.
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new IOException(response.getStatusLine().toString());
        }
        InputStream in = new BufferedInputStream(response.getEntity().getContent());
        // Decodes as UTF-8 whatever charset the response declares.
        BufferedReader input = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        StringBuffer data = new StringBuffer();
        // readLine drops line ends, so lines are joined with nothing between them: a body with a
        // line break after its opening brace comes back without it. JSON allows no raw line breaks
        // inside strings, so only whitespace between tokens is lost.
        while ((line = input.readLine()) != null) {
            data.append(line);
        }
        input.close();

        return data.toString();
    }

}
