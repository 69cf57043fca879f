/*
 * Menu handler that records the click and opens the Twitter app's post screen with no prefilled
 * text, started for a result from the TweetsActivity given at construction. If that app is not
 * installed, the activity shows a send-error message instead.
 */
package nl.lansaro.fishapp.action.social;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.fishapp.activity.TweetsActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class SendTweetAction implements MenuItem.OnMenuItemClickListener {
	
    /**
     * These two names target one component directly, so no chooser appears and a missing app
     * raises ActivityNotFoundException.
     */
    private final String appActivityName = "com.twitter.android.PostActivity";
	private final String pkgActivityName = "com.twitter.android";
	private final TweetsActivity activity;
	
	public SendTweetAction(final TweetsActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem menu) {
		
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(this.activity, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.SEND_TWITTER_CLICKED);
		
		try {
			
	        final ComponentName name = new ComponentName(this.pkgActivityName, this.appActivityName);
	        final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        intent.setComponent(name);
	        intent.setType("text/plain");
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        this.activity.startActivityForResult(intent, AbstractActivity.TWITTER_ACTION);
	        
		} catch (ActivityNotFoundException ex) {
			this.activity.showMessage(this.activity.getString(R.string.tweets_send_error));
		}

		// True is returned even when the app could not be started, so the menu click always counts
		// as handled.
		return true;
	}

}
