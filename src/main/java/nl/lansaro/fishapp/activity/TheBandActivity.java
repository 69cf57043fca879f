/*
 * Shows the band information screen with an always-visible wiki icon that runs BandHistoryAction,
 * a "The Band" title with up navigation, and a BAND page view recorded in analytics.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.BandHistoryAction;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

/**
 * Activity for displaying information about the band.
 * 
 */
public class TheBandActivity extends AbstractActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu history = menu.addSubMenu("history");
		MenuItem wikiItem = history.getItem();
		wikiItem.setIcon(R.drawable.ic_wiki);

		// Forced into the action bar rather than the overflow menu.
		wikiItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		wikiItem.setOnMenuItemClickListener(new BandHistoryAction(this));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_band);
		// Nothing loads on this screen, so the progress spinner is switched off.
		setProgressBarIndeterminateVisibility(false);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("The Band");

		// Track analytics
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.BAND, "the_band");
	}
}
