/*
 * Menu handler that emails the current song's lyrics through a web service. A menu click records
 * analytics and opens a dialog asking for an address. OK hands the dialog view to ConfirmAction,
 * which validates the address, builds a plain-text body from the LyricsData held in ObjectHolder
 * and posts it as form fields. The service's JSON reply comes back to ConfirmAction's handle or
 * handleError, which report the outcome. The activity's progress indicator is switched on when OK
 * is pressed and off again when validation fails or a reply or error arrives.
 */
package nl.lansaro.fishapp.action.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.task.DownloadJSONOverridePostTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendLyricsEmailAction implements MenuItem.OnMenuItemClickListener {
	
	private final String actionTitle;
	/**
	 * When true, the body is built from the translated lyrics instead of the original ones.
	 */
	private final boolean isTranslated;
	/**
	 * Must be an AbstractActivity, because the dialog, its inflater and the progress indicator are
	 * all taken from it.
	 */
	private final Context context;

	public SendLyricsEmailAction(final Context context, boolean isTranslated, final String actionTitle) {
		this.context = context;
		this.actionTitle = actionTitle;
		this.isTranslated = isTranslated;
	}
	
	@Override
	public boolean onMenuItemClick(final MenuItem menu) {
			
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, this.actionTitle);
		
		final AbstractActivity activity = (AbstractActivity) this.context;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		final LayoutInflater inflater = activity.getLayoutInflater();
		// Inflated with no parent because the dialog supplies the container; the view goes to
		// ConfirmAction so the address field can be read after OK.
		final View dialogView = inflater.inflate(R.layout.dialog_send_lyrics, null);
		builder.setView(dialogView);

		// Each button records its own action label before acting.
		builder.setPositiveButton("OK", new ConfirmAction("confirm_email", activity, dialogView));
		builder.setNegativeButton("Cancel", new CancelAction("cancel_email", activity));
		
		AlertDialog dialog = builder.create();
		dialog.show();
		
		// Returning true marks the menu click as consumed.
		return true;
	}
	
	/**
	 * Records the cancel choice and closes the dialog; nothing is sent.
	 */
	class CancelAction implements DialogInterface.OnClickListener {

		private final Context context;
		private final String actionSource;

		public CancelAction(final String actionSource, final Context context) {
			this.context = context;
			this.actionSource = actionSource;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			final AnalyticsManager manager = AnalyticsManager.getInstance();
			manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, actionSource);
			dialog.dismiss();
		}
	}
	
	/**
	 * Handles OK and also serves as the callback for the post request, so one instance spans the
	 * whole send.
	 */
	class ConfirmAction implements DialogInterface.OnClickListener, Callback<JSONObject> {

		private final Context context;
		private final View dialogView;
		private final String actionSource;
		

		public ConfirmAction(final String actionSource, final Context context, final View dialogView) {
			this.context = context;
			this.dialogView = dialogView;
			this.actionSource = actionSource;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			final AnalyticsManager manager = AnalyticsManager.getInstance();
			manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, actionSource);

			final AbstractActivity activity = (AbstractActivity)context;
			activity.setProgressBarIndeterminateVisibility(true);
			
			
			final ObjectHolder holder = ObjectHolder.getInstance();
			final EditText emailAddressView = (EditText) dialogView.findViewById(R.id.email_address);
			
			final String email = emailAddressView.getText().toString();
			// An empty field fails this check, as does any text the platform email pattern
			// rejects.
			boolean isValidEmail = isValidEmail(email);

			if (isValidEmail) {
				
				// The lyrics come from ObjectHolder, not from the dialog, so the holder must
				// already hold this song's LyricsData.
				final LyricsData lyricsData = holder.getLyricsData();
				
				String lyrics = null;
				if (isTranslated) {
					lyrics = lyricsData.getTranslatedLyrics();
				} else {
					lyrics = lyricsData.getLyrics();
				}
				
				final String subject = lyricsData.getTitle();
				final StringBuffer buffer = new StringBuffer();
				
				// The body is a header line, album and song lines, a blank line, then the lyrics.
				buffer.append("Marillion - www.marillion.com").append("\n").append("Album: ")
				      .append(lyricsData.getAlbumTitle()).append("\n").append("Song: ").append(subject).append("\n\n")
				      .append(lyrics);
				
				// Newlines become <br/> before Html.fromHtml, so line breaks survive the
				// conversion, while any markup or entities in the lyrics are turned into plain
				// text.
				lyrics = buffer.toString().replace("\n", "<br/>");
				lyrics = Html.fromHtml(lyrics).toString();

				final String url = context.getString(R.string.send_lyrics_service_site);
				
				List<NameValuePair> valuePair = new ArrayList<NameValuePair>();
				valuePair.add(new BasicNameValuePair("Content-Type", "application/x-www-form-urlencoded"));
				// The length is counted in bytes of the converted body, using the platform default
				// charset.
				valuePair.add(new BasicNameValuePair("Content-Length", String.valueOf((lyrics.getBytes().length))));
				valuePair.add(new BasicNameValuePair("to", email));
				valuePair.add(new BasicNameValuePair("subject", subject));
				valuePair.add(new BasicNameValuePair("body", lyrics));
				valuePair.add(new BasicNameValuePair("ekho_key", "YOUR_EKHO_KEY"));
				
				// The task posts the fields to the service URL and calls back handle or
				// handleError on this object.
				new DownloadJSONOverridePostTask(this, valuePair, false).execute(url);
			} else {
				activity.showMessage("please, you have to inform a valid email address.");
				activity.setProgressBarIndeterminateVisibility(false);
			}
		}

		@Override
		public void handle(JSONObject t) {
			final AbstractActivity activity = (AbstractActivity) this.context;
			try {
				// A reply without a boolean success field shows no message, but the progress
				// indicator is still cleared below.
				boolean result = t.getBoolean("success");
				if (result) {
					activity.showMessage("lyrics email was sent successfully.");
				} else {
					activity.showMessage("lyrics email could not be sent. please, try again.");
				}
			} catch (JSONException e) {}
			activity.setProgressBarIndeterminateVisibility(false);
		}

		@Override
		public void handleError(String message) {
			final AbstractActivity activity = (AbstractActivity) this.context;
			activity.showMessage("lyrics email could not be sent. please, try again.");
			activity.setProgressBarIndeterminateVisibility(false);
		}
		
		/**
		 * Null counts as invalid; otherwise the whole text must match the platform email pattern.
		 */
		private boolean isValidEmail(CharSequence target) {
			if (target == null) {
				return false;
			}

			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}
