/*
 * Resolves a radio stream address by fetching the configured URL over HTTP, reading the whole body
 * as JSON and returning its "stream_url" field, or null if any step fails.
 */
package nl.lansaro.fishapp.util.media;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class RadioDataSource extends MediaDataSource {

    public RadioDataSource(Context context, String streamURL) {
        super(context, streamURL);
    }

    public String getURL() {
        return processURL();
    }

    @Override
    public String processURL() {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(streamURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader input = new BufferedReader(new InputStreamReader(in));
            StringBuffer data = new StringBuffer();
            String line ;

            // readLine drops line breaks, so lines are joined with nothing between them; the JSON
            // still parses because breaks outside strings are only whitespace.
            while (( line = input.readLine()) != null) {
                data.append(line);
            }

            JSONObject json = new JSONObject(data.toString());

            // A missing key makes getString throw, which the last catch turns into a null result.
            return json.getString("stream_url");
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        finally {
            // Runs on success and failure alike, so the connection is closed before either return.
            if ( urlConnection != null ) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
