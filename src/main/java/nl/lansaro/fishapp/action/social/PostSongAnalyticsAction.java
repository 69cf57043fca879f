/*
 * Click handler that records the click, downloads analytics JSON from a fixed URL and passes the
 * result, tagged with this button's label, to the SongLyricsActivity hosting the view. Download
 * errors are ignored.
 */
package nl.lansaro.fishapp.action.social;

import android.view.View;

import nl.lansaro.fishapp.activity.SongLyricsActivity;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

import org.json.JSONObject;

public class PostSongAnalyticsAction implements View.OnClickListener, Callback<JSONObject> {
	
	private String analyticsURL;
	private SongLyricsActivity context;
	private String button;
	

	public PostSongAnalyticsAction(final String analyticsURL, final String button) {
		this.analyticsURL = analyticsURL;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// Stored for handle, which runs after the download; the view must belong to a
		// SongLyricsActivity.
		this.context = (SongLyricsActivity) v.getContext();
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(this.context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.ANALYTICS_CLICKED, this.button);
		
		new DownloadJSONObjectTask(this, true).execute(analyticsURL);
	}

	@Override
	public void handle(JSONObject t) {
		this.context.updateSongAnalytics(t, this.button);
	}

	@Override
	public void handleError(String message) {}
}
