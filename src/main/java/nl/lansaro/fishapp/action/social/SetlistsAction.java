/*
 * Handles a click on a setlists entry: it logs the click with the entry's title, puts the data
 * into the shared ObjectHolder and starts SetlistsTourActivity. The intent carries no extras, so
 * the holder is the only place this code leaves the data for the next screen.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.activity.SetlistsTourActivity;
import nl.lansaro.fishapp.model.SetlistsData;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

/**
 * Opens the setlists tour screen for the given setlists data.
 * 
 */
public class SetlistsAction implements View.OnClickListener {

	private final SetlistsData setlistsData;

	public SetlistsAction(SetlistsData setlistsData) {
		super();
		this.setlistsData = setlistsData;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LYRICS_CLICKED,
				setlistsData.getTitle());

		// This must run before startActivity so the holder already holds this entry when the new
		// screen starts; a later click on another entry replaces it.
		ObjectHolder.getInstance().setSetlistsData(setlistsData);

		Intent i = new Intent(context, SetlistsTourActivity.class);
		// NEW_TASK lets startActivity work even when the view's context is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
