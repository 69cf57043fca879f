/*
 * Click handler that records the click in analytics and opens the Twitter app's post screen with a
 * reply addressed to the tweet's author and to every user mentioned in the tweet. The hosting
 * context must be a TweetsActivity, which starts the screen for a result under TWITTER_ACTION. If
 * the app is not installed, the resulting ActivityNotFoundException is shown as an error message
 * instead.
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

public class PostReplyAllTweetAction implements View.OnClickListener {
	
	/**
	 * Together with the package name below, names the exact component the intent targets, so no
	 * chooser is shown.
	 */
	private final String appActivityName = "com.twitter.android.PostActivity";
	private final String pkgActivityName = "com.twitter.android";

	private final String userName;
	private String tweet;

	public PostReplyAllTweetAction(final String userName, final String tweet) {
		this.userName = userName;
		this.tweet = tweet;
	}
	
	@Override
	public void onClick(final View v) {
		final Context context = v.getContext();
        final TweetsActivity activity = (TweetsActivity) context;
		
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.REPLY_ALL_TWEET_CLICKED);
		
		try {
			final ComponentName name = new ComponentName(this.pkgActivityName, this.appActivityName);
	        final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        intent.setComponent(name);
	        intent.setType("text/plain");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			final String extraCC = extractUsers();
			intent.putExtra(Intent.EXTRA_TEXT, extraCC);
			
	        activity.startActivityForResult(intent, AbstractActivity.TWITTER_ACTION);
		} catch (ActivityNotFoundException ex) {
			activity.showMessage(context.getString(R.string.tweets_send_error));
		}
	}
	
	/**
	 * Builds the reply text: the tweet's author followed by every @mention found in the tweet.
	 */
	private String extractUsers() {
		// Puts the author first, then each token that runs from an '@' up to the next space or the
		// end, each followed by a space; duplicates and trailing punctuation are kept. For
		// example, author "bob" and tweet "hi @ann, @joe" give "@bob @ann, @joe ".
		StringBuffer buffer = new StringBuffer();
		buffer.append('@').append(this.userName).append(' ');
		String tweet = this.tweet;
		int size = tweet.length();
		boolean hasAt = true;

		while(hasAt) {
			int indexAt = tweet.indexOf('@');
			if (indexAt != -1) {
				int spIndex = tweet.indexOf(' ', indexAt);
				
				String user = null;
				if (spIndex == -1) {
					user = tweet.substring(indexAt, tweet.length());
				} else {
					user = tweet.substring(indexAt, spIndex);
				}
				
				buffer.append(user).append(' ');
				// Drops everything up to and including the '@' just found, so the next search
				// starts after it and the loop ends once no '@' remains. An '@' inside a token
				// already taken is found again as its own token: "@a@b" yields "@a@b" and then
				// "@b".
				tweet = tweet.substring(indexAt + 1, size);
				size = tweet.length();
			} else {
				hasAt = false;
			}
		}
		
		return buffer.toString();
	}
}
