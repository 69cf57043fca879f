/*
 * Click handler that records a reply click and opens the Twitter app's post screen prefilled with
 * "@" and the user being replied to. The view's context must be a TweetsActivity, which starts the
 * post screen for a result under TWITTER_ACTION and shows an error message if the app cannot be
 * found.
 */
package nl.lansaro.fishapp.action.social;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.fishapp.activity.TweetsActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class PostReplyTweetAction implements View.OnClickListener {
	
	/**
	 * The package and activity name pin the intent to one component, so ActivityNotFoundException
	 * is raised when that app is absent.
	 */
	private final String appActivityName = "com.twitter.android.PostActivity";
	private final String pkgActivityName = "com.twitter.android";

	private final String toUser;

	public PostReplyTweetAction(final String toUser){
		this.toUser = toUser;
	}
	
	@Override
	public void onClick(final View v) {
		final Context context = v.getContext();
        final TweetsActivity activity = (TweetsActivity) context;
		
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.REPLY_TWEET_CLICKED);
		
		try {
			final ComponentName name = new ComponentName(this.pkgActivityName, this.appActivityName);
	        final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        intent.setComponent(name);
	        intent.setType("text/plain");
	        // Only the handle is prefilled: toUser "ann" gives "@ann", with no trailing space.
	        intent.putExtra(Intent.EXTRA_TEXT, "@" + this.toUser);
	        activity.startActivityForResult(intent, AbstractActivity.TWITTER_ACTION);
		} catch (ActivityNotFoundException ex) {
			activity.showMessage(context.getString(R.string.tweets_send_error));
		}

	}
}
