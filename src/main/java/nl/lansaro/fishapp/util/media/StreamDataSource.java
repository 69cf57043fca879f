/*
 * Source for a direct stream address: getURL returns the configured URL unchanged, with no network
 * lookup.
 */
package nl.lansaro.fishapp.util.media;

import android.content.Context;

public class StreamDataSource extends MediaDataSource {

    public StreamDataSource(Context context, String streamURL) {
        super(context, streamURL);
    }

    public String getURL() {
        return processURL();
    }

    @Override
    public String processURL() {
        return streamURL;
    }
}
