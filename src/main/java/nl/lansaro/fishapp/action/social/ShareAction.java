/*
 * Builds a plain-text share intent and shows it in a system chooser titled with the app title,
 * logging each share with the subject. A view click shares the message given to the constructor. A
 * menu-item click first replaces that message with one describing the song now playing, read from
 * ObjectHolder, so later view clicks share that song text too.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Opens up a share menu to share a message.
 * 
 */
public class ShareAction implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

	private final Context context;
	private final String subject;
	/**
	 * Not final because onMenuItemClick overwrites it.
	 */
	private String message;

	public ShareAction(Context context, String subject, String message) {
		super();
		this.context = context;
		this.subject = subject;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		openShareMenu(context);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		ObjectHolder holder = ObjectHolder.getInstance();
		String album = holder.getNowPlayingAlbum();
		String songTitle = holder.getNowPlayingTitle();
		String artist = holder.getNowPlayingArtist();
		String shareMsg = context.getString(R.string.share_song, songTitle, album, artist);
		// The resource is formatted twice, once by getString's format arguments and once by
		// MessageFormat, so both %-style and {0}-style placeholders get title, album and artist in
		// that order.
		this.message = MessageFormat.format(shareMsg, songTitle, album, artist);
		openShareMenu(context);
		return true;
	}

	/**
	 * Tracking and starting use the context argument, not the field; both callers pass the field.
	 */
	public void openShareMenu(Context context) {
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.SHARE_CLICKED, subject);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		Intent extraIntent = Intent.createChooser(sendIntent, context.getString(R.string.app_title));
		// The chooser is a new intent of its own, so the flag must be set on it as well.
		extraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(extraIntent);
	}

}
