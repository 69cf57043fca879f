/*
 * Map screen that plots where ekhoes come from. The hosting EkhoesMapFragmentActivity arrives as a
 * serializable intent extra. This activity registers itself with it in onPostCreate so it can
 * later call updateMapView with a new filter index. Each download result goes to handle, which
 * throws away the old markers and builds a new overlay from the JSON array. The host's progress
 * indicator is switched on when a request starts and off when it succeeds or fails, but only while
 * a host is present.
 */
package nl.lansaro.fishapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.overlay.EkhoItemizedOverlay;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EkhoesMapActivity extends MapActivity implements Callback<JSONArray> {
	private EkhoesMapFragmentActivity fragActivity;
    private MapView mapView;
    /**
     * Live list returned by the MapView. Clearing or adding to it changes what the map draws.
     */
    private List<Overlay> mapOverlays;
    private EkhoItemizedOverlay itemOverlay;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ekhoes_map);
        mapView = (MapView) findViewById(R.id.mapview);
                
        mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.ic_location_place);
		itemOverlay = new EkhoItemizedOverlay(drawable, this);
		
		showAds(R.id.webAdView);
    }
    
    /**
     * Loads an ad only when no productId property is stored; with one present, the ad view is
     * hidden.
     */
    protected final void showAds(int resource) {
		final AnalyticsManager manager =  AnalyticsManager.getInstance();
		final String productId = manager.getPropertyValue(this, "productId");
		
		final AdView adview = (AdView) findViewById(resource);
		
		if (productId == null) {
			AdRequest re = new AdRequest();
			adview.loadAd(re);
		} else {
			adview.setVisibility(View.GONE);
		}
	}
    
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// May be null when the intent carries no such extra. The null checks below then leave the
		// progress indicator untouched and make updateMapView do nothing.
		fragActivity = (EkhoesMapFragmentActivity) getIntent().getSerializableExtra("nl.lansaro.fishapp.EkhoesMapFragment");
		
		if (fragActivity != null) {
			fragActivity.setMapWrapper(this);
		}
		
		// The first request always uses filter[0]. Later filters come in through updateMapView.
		final String url = getString(R.string.my_ekho_latest_ekhoes, EkhoesMapFragmentActivity.filter[0]);
		final String fmtUrl = MessageFormat.format(url, EkhoesMapFragmentActivity.filter[0]);
		
		final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.EKHOES_MAP, "ekhoes-map");
		
		new DownloadJSONArrayTask(this).execute(fmtUrl, "ekhoes");
		if (fragActivity != null) {
			fragActivity.setProgressBarIndeterminateVisibility(true);
		}
	}
    
	public void updateMapView(int selectedView) {
		if (fragActivity != null) {
			// selectedView indexes EkhoesMapFragmentActivity.filter, so it must lie within that
			// array's bounds.
			final int filter = EkhoesMapFragmentActivity.filter[selectedView];
			final String url = getString(R.string.my_ekho_latest_ekhoes, filter);
			final String fmtUrl = MessageFormat.format(url, filter);
			final AnalyticsManager manager = AnalyticsManager.getInstance();
			manager.trackPage(this, TrackPageEnum.EKHOES_MAP, "ekhoes-map");
			new DownloadJSONArrayTask(this).execute(fmtUrl, "ekhoes");
			fragActivity.setProgressBarIndeterminateVisibility(true);
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		// Required by MapActivity; this screen shows markers, not a route, so it reports false.
		return false;
	}

	@Override
	public void handle(JSONArray t) {
		final int size = t.length();
		
		try {
			// Old markers are removed and a new overlay is built on each result, so a new filter
			// replaces the earlier points rather than adding to them.
			mapOverlays.clear();
			itemOverlay = new EkhoItemizedOverlay(getResources().getDrawable(R.drawable.ic_location_place), this);
			for (int i = 0; i < size; i++) {
				final JSONObject ekho = t.getJSONObject(i);
				final JSONObject id = ekho.getJSONObject("_id");
				// Entries with no latitude are skipped, so the map can show fewer markers than the
				// array holds.
				if (id.isNull("latitude")) {
					continue;
				}
				
				final String latitude = id.getString("latitude");
				final String longitude = id.getString("longitude");
				final String regionName = id.getString("regionName");
				final String cityName = id.getString("cityName");
				final String countryCode = id.getString("countryCode");
				final Object value = ekho.get("value");
				
				// A value that is itself an object counts as 1 ekho. Any other value is parsed as
				// a float and cut to an int, for example "3.0" gives 3 and "2.9" gives 2.
				int ekhoes = 1;
				if (!(value instanceof JSONObject)) {
					float ekhoesF = Float.parseFloat(value.toString());
					ekhoes = (int) ekhoesF;
				}
				
				final double lat = Double.valueOf(latitude);
				final double lng = Double.valueOf(longitude);
				// GeoPoint takes microdegrees, so a latitude of 52.37 becomes 52370000. The int
				// cast drops any fraction beyond six decimal places.
				final GeoPoint point = new GeoPoint((int)(lat*1E6), (int)(lng*1E6));
				
				final StringBuffer buffer = new StringBuffer();
				buffer.append(cityName);
				buffer.append(", ");
				buffer.append(regionName);
				buffer.append(", ");
				buffer.append(countryCode);
				
				// Title reads as city, region and country code joined by ", ", and the snippet
				// shows the ekho count.
				final OverlayItem overlayItem = new OverlayItem(point, buffer.toString(), "ekhoes: " + ekhoes);
				itemOverlay.addOverlay(overlayItem);
			}
			
			itemOverlay.populateNow();
			mapOverlays.add(itemOverlay);
			// Forces a redraw so the new overlay shows up at once.
			mapView.invalidate();
			
		} catch (JSONException e) {
		}
		
		// Runs even after a JSONException. In that case the old markers have already been cleared,
		// so the map may show no points.
		if (fragActivity != null) {
			fragActivity.setProgressBarIndeterminateVisibility(false);
		}
	}

	@Override
	public void handleError(String message) {
		if (fragActivity != null) {
			fragActivity.setProgressBarIndeterminateVisibility(false);
		}
	}
}
