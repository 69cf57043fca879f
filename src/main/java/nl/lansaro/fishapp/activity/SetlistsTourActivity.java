/*
 * Shows the setlists of one tour. The SetlistsData held in ObjectHolder supplies the title and the
 * file name that goes into the site URL. DownloadJSONObjectTask returns a JSON object to handle,
 * and loadSetlists turns its "setlists" array, in reverse order, into dated track lists.
 * handleError shows the setlists error message. The layout and list id are the same as the archive
 * screen's.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.SetlistsTourArrayAdapter;
import nl.lansaro.fishapp.model.SetlistsData;
import nl.lansaro.fishapp.model.SetlistsTourData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetlistsTourActivity extends AbstractActivity implements Callback<JSONObject> {

	private List<SetlistsTourData.Setlists> setlistsList;
	private SetlistsTourArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setlists_list);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setProgressBarIndeterminateVisibility(true);
		ListView listView = (ListView) findViewById(R.id.setlists_list);
		setlistsList = new ArrayList<SetlistsTourData.Setlists>();
		adapter = new SetlistsTourArrayAdapter(this, setlistsList);
		listView.setAdapter(adapter);
		// Must be set in ObjectHolder before this activity starts, since both the title and the
		// URL come from it.
		SetlistsData setlistsData = ObjectHolder.getInstance().getSetlistsData();
		actionBar.setTitle( setlistsData.getTitle() );
		String site = getString( R.string.setlists_tour_site, setlistsData.getFile() );
		// The file name fills both printf-style and {0} placeholders, so the resource can use
		// either style.
		String siteFmt = MessageFormat.format( site, setlistsData.getFile() );
		new DownloadJSONObjectTask(this, false).execute(siteFmt);
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage( this, TrackPageEnum.SETLISTS_TOUR, "setlists-tour" );
	}

	/**
	 * Loads the setlists
	 * @param jsonObj
	 */
	private void loadSetlists(JSONObject jsonObj) {
		try {
			JSONArray jsonArray = jsonObj.getJSONArray("setlists");
			// Loop through backwards
			for( int i=jsonArray.length()-1; i>=0; i-- ) {
				SetlistsTourData setlistsTourData = new SetlistsTourData();
				// Setlists is an inner class, so each one needs an enclosing SetlistsTourData, and
				// a new one is made for every entry.
				SetlistsTourData.Setlists setlists = setlistsTourData.new Setlists();
				JSONObject o = jsonArray.getJSONObject(i);
				String date = o.getString("date");
				setlists.setDate(date);
				JSONArray tracks = o.getJSONArray("tracks");
				// Tracks keep their JSON order within each date.
				for( int j=0; j<tracks.length(); j++ ) {
					JSONObject obj = tracks.getJSONObject(j);
					setlists.addTrack( obj.getString("track") );
				}
				setlistsList.add(setlists);
			}
			// A missing key in any entry skips this refresh, but entries already added stay in the
			// list.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// fail silently
		}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONObject t) {
		loadSetlists( t );
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.setlists_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
	
}
