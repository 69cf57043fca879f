/*
 * Opens WebViewActivity for the URL given at construction, logging the click first. The URL
 * travels through ObjectHolder, not intent extras, so it is stored before the activity starts and
 * replaces any URL another action stored.
 */
package nl.lansaro.fishapp.action.youtube;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.activity.WebViewActivity;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Opens up the OAuth web view to allow logging in to a users google account.
 * 
 */
public class YouTubeOAuthAction implements View.OnClickListener {

	private final String url;

	public YouTubeOAuthAction(String url) {
		super();
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.GOOGLE_AUTH_CLICKED);
		ObjectHolder.getInstance().setUrl(url);
		Intent i = new Intent(context, WebViewActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
