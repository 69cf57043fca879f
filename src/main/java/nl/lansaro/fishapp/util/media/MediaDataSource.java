/*
 * Base for playable sources: stores a context and a configured URL, and getURL returns whatever
 * the subclass's processURL resolves from it.
 */
package nl.lansaro.fishapp.util.media;

import android.content.Context;

public abstract class MediaDataSource {

	protected Context context;
	protected String streamURL;

	public MediaDataSource(Context context, String streamURL) {
		this.context = context;
		this.streamURL = streamURL;
	}

	public String getURL() {
		return processURL();
	}

	abstract String processURL();
}
