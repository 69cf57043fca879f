/*
 * Lists the albums of AlbumLayoutEnum, logs the page view and shows the ad view; MusicArrayAdapter
 * builds and handles the rows themselves.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.Arrays;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.MusicArrayAdapter;
import nl.lansaro.fishapp.util.AlbumLayoutEnum;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

/**
 * Discography: one row per album of AlbumLayoutEnum; a row opens its AlbumDetailActivity.
 */
public class MusicActivity extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Discography");

		ListView listView = (ListView) findViewById(R.id.music_list);
		// values() returns the constants in declaration order, so the rows follow the enum's order
		// and adding a constant adds a row.
		listView.setAdapter(new MusicArrayAdapter(this, Arrays.asList(AlbumLayoutEnum.values())));

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.MUSIC, "music");

		showAds(R.id.webAdView);
	}
}
