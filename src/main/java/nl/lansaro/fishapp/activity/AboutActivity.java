/*
 * Builds the info screen: it hides the title-bar spinner, turns on up navigation, wires each icon
 * and its text label to one shared click action, shows the app's version, and records a page view
 * with AnalyticsManager. The icon and the label in each pair get the same listener instance, so
 * tapping either does the same thing. Page links, share text and the friend-email body come from
 * string resources, while the feedback recipient and body are fixed in code.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.action.social.MarketRatingAction;
import nl.lansaro.fishapp.action.social.SendEmailAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

public class AboutActivity extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// The base class enables the indeterminate progress feature; it is switched off here
		// because this screen starts no background load.
		setProgressBarIndeterminateVisibility(false);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Info");

		configureButtonsAction();

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.ABOUT, "about");
	}

	private void configureButtonsAction() {
		String lansaroPage = getString(R.string.lansaro_page);
		String lansaroFB = getString(R.string.lansaro_fb);
		String lansaroTW = getString(R.string.lansaro_tw);
		String shareMessage = getString(R.string.share_message);
		ImageView lansaro = (ImageView) findViewById(R.id.lansaro_ic);
		TextView lansaroTxt = (TextView) findViewById(R.id.lansaro);

		// One BrowserAction serves both the logo image and its label, so both open the URL from
		// R.string.lansaro_page.
		BrowserAction lansaroAction = new BrowserAction("lansaro_page", "devstudio", "connecting people in real life",
				lansaroPage);
		lansaro.setOnClickListener(lansaroAction);
		lansaroTxt.setOnClickListener(lansaroAction);

		ImageView facebook = (ImageView) findViewById(R.id.facebook);
		TextView facebookTxt = (TextView) findViewById(R.id.like_us);

		BrowserAction fbAction = new BrowserAction("facebook_page", "devstudio", "fan page", lansaroFB);
		facebook.setOnClickListener(fbAction);
		facebookTxt.setOnClickListener(fbAction);

		ImageView twitter = (ImageView) findViewById(R.id.twitter);
		TextView twitterTxt = (TextView) findViewById(R.id.follow_us);
		BrowserAction twAction = new BrowserAction("twitter_page", "devstudio", "twitter", lansaroTW);

		twitter.setOnClickListener(twAction);
		twitterTxt.setOnClickListener(twAction);

		ImageView emailIc = (ImageView) findViewById(R.id.email_ic);
		TextView emailTxt = (TextView) findViewById(R.id.send_email);
		SendEmailAction sendFeedback = new SendEmailAction("support@feedback.example", "[Write your feedback here. Thanks!]",
				"Give Feedback", "send_feedback");
		emailIc.setOnClickListener(sendFeedback);
		emailTxt.setOnClickListener(sendFeedback);

		String tellFriendEmail = getString(R.string.tell_friend_email);
		ImageView tellFriend = (ImageView) findViewById(R.id.tell_friend_ic);
		TextView tellFriendTxt = (TextView) findViewById(R.id.tell_friend);
		// Unlike the feedback action, this one is given a null recipient; only the body from
		// R.string.tell_friend_email and a subject are set.
		SendEmailAction sendEmail = new SendEmailAction(null, tellFriendEmail, "Tell a Friend", "tell_friend");
		tellFriend.setOnClickListener(sendEmail);
		tellFriendTxt.setOnClickListener(sendEmail);

		ImageView share = (ImageView) findViewById(R.id.share_ic);
		TextView shareTxt = (TextView) findViewById(R.id.share_tw);
		ShareAction shareAction = new ShareAction(this, "share_app", shareMessage);
		share.setOnClickListener(shareAction);
		shareTxt.setOnClickListener(shareAction);

		ImageView rating = (ImageView) findViewById(R.id.rating_ic);
		TextView rateUs = (TextView) findViewById(R.id.rate_us);
		MarketRatingAction rateAction = new MarketRatingAction("market_rating");
		rating.setOnClickListener(rateAction);
		rateUs.setOnClickListener(rateAction);

		TextView versionName = (TextView) findViewById(R.id.version_name);
		TextView versionNr = (TextView) findViewById(R.id.version_nr);

		// getPackageInfo with flags 0 reads this app's own version data; each value gets a fixed
		// prefix, e.g. versionCode 12 becomes "Version Number: 12".
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			String vName = info.versionName;
			int vNr = info.versionCode;
			versionName.setText(new StringBuilder("Version Name: ").append(vName).toString());
			versionNr.setText("Version Number: " + String.valueOf(vNr));
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup throws only if the package name is not found; both labels are then made
			// INVISIBLE, which keeps their layout space, rather than GONE.
			versionName.setVisibility(View.INVISIBLE);
			versionNr.setVisibility(View.INVISIBLE);
		}
	}
}
