/*
 * Adds a list of videos to a playlist by sending one Atom XML POST per video to the URL in
 * params[0]. params[1] is a MessageFormat pattern that receives the video id as {0} and the
 * zero-based position as {1}, and every request carries the header pairs given at construction.
 * Each response is cleaned as HTML, and the src attribute of its content element is kept as the
 * playlist URL. onPostExecute passes that URL to the callback, or calls handleError when a network
 * exception produced null.
 */
package nl.lansaro.fishapp.task.youtube;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.util.Callback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class AddVideosToYouTubePlaylistTask extends AsyncTask<String, Void, String> {

    private Callback<String> callback;
    /**
     * Header name/value pairs copied onto every POST; they are not sent as a form body.
     */
    private List<NameValuePair> valuePair;
    /**
     * Videos in playlist order; each one's index becomes the {1} argument of its request.
     */
    private List<VideoData> values;

    public AddVideosToYouTubePlaylistTask(Callback<String> callback, List<NameValuePair> valuePair, List<VideoData> values) {
        this.callback = callback;
        this.valuePair = valuePair;
        this.values = values;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Starts empty, so an empty video list, or responses without a content element, still
            // yield "" and reach handle rather than handleError.
            String playlistURL = "";
            int size = values.size();
            for (int i = 0; i < size; i++) {
                VideoData video = values.get(i);
                // Example: for the third video with id "abc", the pattern gets "abc" as {0} and
                // "2" as {1}. Passing the index as a String keeps MessageFormat from applying
                // locale number formatting, which would turn 1000 into "1,000".
                String xmlData = MessageFormat.format(params[1], video.getId(), String.valueOf(i));

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(params[0]);
                StringEntity se = new StringEntity(xmlData, "UTF-8");
                se.setContentType("application/atom+xml; charset=UTF-8");
                httppost.setEntity(se);

                for (NameValuePair pair : valuePair) {
                    httppost.addHeader(pair.getName(), pair.getValue());
                }

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream in = new BufferedInputStream(entity.getContent());
                    HtmlCleaner cleaner = new HtmlCleaner();
                    CleanerProperties props = cleaner.getProperties();
                    props.setAllowHtmlInsideAttributes(true);
                    props.setAllowMultiWordAttributes(true);
                    props.setRecognizeUnicodeChars(true);
                    props.setOmitComments(true);

                    TagNode node = cleaner.clean(new InputStreamReader(in));
                    // Searches recursively. Each later response that has a content element
                    // overwrites playlistURL, so the value returned comes from the last such
                    // response.
                    TagNode contentNode = node.findElementByName("content", true);
                    if (contentNode != null) {
                        playlistURL = contentNode.getAttributeByName("src");
                    }
                }
            }

            return playlistURL;
        } catch (ClientProtocolException e) {
            // TODO log
        } catch (IOException e) {
            // TODO log
        }

        // Only a ClientProtocolException or IOException leads here; a failure on any one video
        // abandons the remaining videos.
        return null;
    }

    @Override
    protected void onPostExecute(String playlistURL) {
        if (playlistURL == null) {
            callback.handleError(null);
        } else {
            callback.handle(playlistURL);
        }
    }

}
