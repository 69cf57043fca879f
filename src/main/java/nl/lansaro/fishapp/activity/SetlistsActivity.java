/*
 * Lists the setlist archives from a JSON array. onCreate binds setlistsList to
 * SetlistsArrayAdapter and starts DownloadJSONArrayTask with this activity as Callback, which
 * answers through handle or handleError. loadSetlists turns each element's year, title and file
 * into a SetlistsData and refreshes the list. The file value is what SetlistsTourActivity later
 * puts into its tour URL.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.SetlistsArrayAdapter;
import nl.lansaro.fishapp.model.SetlistsData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetlistsActivity extends AbstractActivity implements Callback<JSONArray> {

	private List<SetlistsData> setlistsList;
	private SetlistsArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setlists_list);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Setlist Archives");
		setProgressBarIndeterminateVisibility(true);
		ListView listView = (ListView) findViewById(R.id.setlists_list);
		setlistsList = new ArrayList<SetlistsData>();
		adapter = new SetlistsArrayAdapter(this, setlistsList);
		listView.setAdapter(adapter);
		// The site URL comes from resources and "setlists" is passed to the task with it.
		new DownloadJSONArrayTask(this).execute(getString(R.string.setlists_site), "setlists");
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.SETLISTS, "setlists" );
	}

	/**
	 * Loads the setlists
	 * @param jsonArray
	 */
	private void loadSetlists(JSONArray jsonArray) {
		try {
			// Elements are appended to the list the adapter was built on, so the single
			// notifyDataSetChanged after the loop shows them all. A missing key ends the loop
			// before that call.
			for( int i=0; i<jsonArray.length(); i++ ) {
				SetlistsData setlistsData = new SetlistsData();
				JSONObject o = jsonArray.getJSONObject(i);
				String year = o.getString("year");
				String title = o.getString("title");
				String file = o.getString("file");
				setlistsData.setYear(year);
				setlistsData.setTitle(title);
				setlistsData.setFile(file);
				setlistsList.add(setlistsData);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// fail silently
		}
		// Runs after both success and a parse failure.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONArray t) {
		loadSetlists( t );
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.setlists_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
	
}
