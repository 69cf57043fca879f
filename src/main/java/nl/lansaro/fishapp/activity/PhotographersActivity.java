/*
 * Shows a list of photographers fetched as a JSON array. onCreate binds an empty list to
 * PhotographersArrayAdapter, starts DownloadJSONArrayTask with this activity as its Callback, and
 * records a page view. The task then calls handle, which passes the array to loadPhotographers to
 * build the rows, or handleError, which shows a message. Both paths end by hiding the progress
 * indicator turned on in onCreate.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.PhotographersArrayAdapter;
import nl.lansaro.fishapp.model.PhotographersData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotographersActivity extends AbstractActivity implements Callback<JSONArray> {

	/**
	 * Backing list given to the adapter when it is built; rows reach it through the adapter's add
	 * rather than directly.
	 */
	private List<PhotographersData> photographersList;
	private PhotographersArrayAdapter photographersAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photographers_list);
		setProgressBarIndeterminateVisibility(true);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Photographers");
		setProgressBarIndeterminateVisibility(true);
		ListView photographersView = (ListView) findViewById(R.id.photographers_list);
		photographersList = new ArrayList<PhotographersData>();
		photographersAdapter = new PhotographersArrayAdapter(this, photographersList);
		photographersView.setAdapter(photographersAdapter);
		// The URL comes from resources and "photographers" goes to the task as a second argument;
		// the result comes back through handle or handleError.
		new DownloadJSONArrayTask(this).execute(getString(R.string.photographers_site) , "photographers");
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage( this, TrackPageEnum.PHOTOGRAPHERS, "photographers" );
	}
	
	/**
	 * Loads the photographers list
	 * @param photographers
	 */
	public void loadPhotographers(JSONArray photographers) {
		// Every field is read with getString, so an element missing any of the seven keys throws,
		// ends the loop and skips notifyDataSetChanged; rows added before that element stay in the
		// adapter.
		try {
			for ( int i=0; i<photographers.length(); i++ ) {
				PhotographersData photographerData = new PhotographersData();
				JSONObject o = photographers.getJSONObject(i);
				String name = o.getString("photographer");
				String home = o.getString("home");
				String magazine = o.getString("magazine");
				String magazineUrl = o.getString("magazine_url");
				String bio = o.getString("bio");
				String portrait = o.getString("portrait");
				String picturesUrl = o.getString("pictures_url");
				photographerData.setName(name);
				photographerData.setHome(home);
				photographerData.setMagazine(magazine);
				photographerData.setMagazineUrl(magazineUrl);
				photographerData.setBio(bio);
				photographerData.setPortrait( portrait );
				photographerData.setPicturesUrl( picturesUrl );
				photographersAdapter.add( photographerData );
			}
			photographersAdapter.notifyDataSetChanged();
		} catch( JSONException e ) {
			// TODO: Notify user error
		}
		// Runs after both a full parse and a parse failure, so the indicator is hidden once data
		// has arrived.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONArray t) {
		loadPhotographers(t);
		
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.photographers_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
}
