/*
 * Downloads tour dates as a JSON array and shows them as TourData rows in a list. onCreate wires
 * an adapter to tourList and starts DownloadJSONArrayTask, and the task calls back into handle or
 * handleError. Each element must hold "date", "venue_place" and "venue_site"; the ticket fields
 * are optional.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.TourArrayAdapter;
import nl.lansaro.fishapp.model.TourData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourActivity extends AbstractActivity implements Callback<JSONArray> {

	private TourArrayAdapter adapter;
	private List<TourData> tourList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tour);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Tour");

		setProgressBarIndeterminateVisibility(true);
		ListView listView = (ListView) findViewById(R.id.tour_list);

		tourList = new ArrayList<TourData>();
		adapter = new TourArrayAdapter(this, tourList);
		listView.setAdapter(adapter);
		new DownloadJSONArrayTask(this).execute(getString(R.string.tour_site), "tour");
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.TOUR, "tour");
		
		showAds(R.id.webAdView);
	}

	/**
	 * Appends to tourList without clearing it, so each response adds rows to those already
	 * present. If an element lacks a required key, the loop stops there and the list is not
	 * refreshed.
	 */
	private void loadTour(JSONArray dates) {
		try {
			for (int index = 0; index < dates.length(); index++) {
				TourData tourData = new TourData();
				JSONObject jsonObject = dates.getJSONObject(index);
				String tourDate = jsonObject.getString("date");
				String venuePlace = jsonObject.getString("venue_place");
				String venueUrl = jsonObject.getString("venue_site");
				tourData.setTourDate(tourDate);
				tourData.setVenuePlace(venuePlace);
				// An empty venue_site string leaves the venue site unset on the row.
				if (venueUrl.length() > 0) {
					tourData.setVenueSite(venueUrl);
				}
				
				// isNull is true both for a missing key and for a JSON null, so either case falls
				// back to the tickets_text resource.
				String tickets = getString(R.string.tickets_text);
				if (!jsonObject.isNull("tickets")) {
					tickets = jsonObject.getString("tickets");
					tourData.setTickets(tickets);
				} else {
					tourData.setTickets(tickets);
				}
				
				// The tickets site is set only when both "tickets_url" and "tickets_page" are
				// present and not null.
				if (!jsonObject.isNull("tickets_url") && !jsonObject.isNull("tickets_page")) {
					String ticketsUrl = jsonObject.getString("tickets_url");
					tourData.setTicketsSite(ticketsUrl);
				}
				tourList.add(tourData);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
		// Hides the indicator whether or not parsing threw.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONArray object) {
		loadTour(object);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.tour_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
}
