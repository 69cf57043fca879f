/*
 * Lists the items of a fanpage feed fetched in the background. onCreate binds an empty list to the
 * adapter and starts DownloadFanpageRSSTask on the feed address from resources, with this activity
 * as the Callback. handle sets the feed title and appends the items, and handleError shows a
 * message. The spinner runs from onCreate until one of them is called.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.FanpageArrayAdapter;
import nl.lansaro.fishapp.model.FanpageData;
import nl.lansaro.fishapp.model.FanpageItemData;
import nl.lansaro.fishapp.task.facebook.DownloadFanpageRSSTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

public class FanpageActivity extends AbstractActivity implements Callback<FanpageData> {

	private List<FanpageItemData> items;
	
	private FanpageArrayAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fanpage_list);
		
		final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setProgressBarIndeterminateVisibility(true);
        
		final ListView listView = (ListView) findViewById(R.id.fanpage_list);
		// The adapter holds this same list, so loadFanpage must add to it rather than replace it.
		items = new ArrayList<FanpageItemData>();
		adapter = new FanpageArrayAdapter(this, items);
		listView.setAdapter(adapter);
		
		DownloadFanpageRSSTask task = new DownloadFanpageRSSTask(this);
		task.execute(getString(R.string.facebook_fanpage_feed));
		
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.FANPAGE, "fanpage");
		
		showAds(R.id.webAdView);
	}
	
	private void loadFanpage(FanpageData fanpageData) {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(fanpageData.getTitle());
		
		List<FanpageItemData> itemsData = fanpageData.getItemsData();
		// Items are appended without clearing, so a second delivery would show every entry twice.
		for (int i = 0; i < itemsData.size(); i++) {
			items.add(itemsData.get(i));
		}
		// Needed so the list view redraws with the entries just added to the shared list.
		adapter.notifyDataSetChanged();
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(FanpageData t) {
		loadFanpage(t);
	}

	@Override
	public void handleError(String message) {
		// The passed message is not shown; a fixed string resource is used instead.
		this.showMessage(this.getString(R.string.setlists_error_message));
		setProgressBarIndeterminateVisibility(false);
	}

}
