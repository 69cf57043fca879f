/*
 * Click handler that records the click and lets the user pick an app to send a message with a
 * fixed subject and the given body text. The recipient is optional: with a null address, the
 * address field is left for the user to fill in.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class SendEmailAction implements View.OnClickListener {
	
	private final String emailAddress;
	private final String message;
	private final String title;
	private final String actionTitle;
	

	public SendEmailAction(final String emailAddress, final String message, final String title, final String actionTitle) {
		this.emailAddress = emailAddress;
		this.message = message;
		this.title = title;
		this.actionTitle = actionTitle;
	}

	@Override
	public void onClick(final View v) {
		final Context context = v.getContext();
		
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, this.actionTitle);
		
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (this.emailAddress != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { this.emailAddress });
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, "marillion for android");
		intent.putExtra(Intent.EXTRA_TEXT, this.message);
		
		// createChooser shows a picker titled with title on each click, instead of going straight
		// to a remembered default app.
		context.startActivity(Intent.createChooser(intent, this.title));
	}
}
