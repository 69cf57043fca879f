/*
 * Shows photo albums in a grid, with an action-bar drop-down to pick the album. onCreate sets up
 * list navigation backed by navigationList and a PhotoAdapter grid, then downloads a JSON object
 * from a URL pattern kept in ObjectHolder's context data. updateGallery groups the photos into a
 * table keyed by album title, fills the drop-down with the same titles and selects the first.
 * onNavigationItemSelected switches the adapter to another title. Tapping a photo stores the album
 * and position in the ObjectHolder singleton and opens GalleryViewerActivity.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.PhotoAdapter;
import nl.lansaro.fishapp.model.PhotoData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosGalleryActivity extends AbstractActivity implements Callback<JSONObject>, ActionBar.OnNavigationListener {

	/**
	 * Album titles in JSON order; each one is also a key of the table given to photoAdapter, which
	 * is how a drop-down choice finds its photos.
	 */
	private List<String> navigationList;
	private ArrayAdapter<String> navigationAdapter;
	private PhotoAdapter photoAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_photos_gallery);
        setProgressBarIndeterminateVisibility(true);
        ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");
		
		// The action bar's themed context makes the spinner items follow the action bar's styling.
		Context context = getActionBar().getThemedContext();
		navigationList = new ArrayList<String>();
		navigationAdapter = new ArrayAdapter<String>(context,
	            android.R.layout.simple_spinner_item, navigationList);
		navigationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
	    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			    
	    // From here on the action bar reports a choice through onNavigationItemSelected, with the
	    // position in navigationAdapter.
	    actionBar.setListNavigationCallbacks(navigationAdapter, this);
		
		GridView grid = (GridView) findViewById(R.id.photo_gallery);
		photoAdapter = new PhotoAdapter(this);
		grid.setAdapter(photoAdapter);
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The viewer's state is handed over through the shared ObjectHolder, not intent
				// extras, so all three setters must run before startActivity.
				ObjectHolder holder = ObjectHolder.getInstance();
				holder.setAlbumTitle( photoAdapter.getAlbumTitle() );
				holder.setPicPosition(position);
				holder.setAlbums(photoAdapter.getSelectedAlbum());
				Intent i = new Intent( PhotosGalleryActivity.this,
						GalleryViewerActivity.class);
				startActivity(i);
			}
		});
		
		String devKey = getString( R.string.dev_key );
		// The context data must already hold a String here, or the cast fails.
		String photographerSite = (String) ObjectHolder.getInstance().getContextData(); 
		// MessageFormat replaces the {0} placeholder in the pattern with the dev key to give the
		// request URL.
		String photographerSiteFmt = MessageFormat.format( photographerSite, devKey );
		new DownloadJSONObjectTask(this, false).execute(photographerSiteFmt);
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.GALLERY, "gallery");
    }
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The position indexes navigationAdapter, whose items are the titles built in
		// updateGallery, so the chosen title is also a table key.
		String selectedAlbum = navigationAdapter.getItem(itemPosition).toString();
		photoAdapter.setSelectedAlbum(selectedAlbum);
		// The adapter is sized to the new album's photo count before notifyDataSetChanged redraws
		// the grid.
		photoAdapter.initializeArray(photoAdapter.albumSize(selectedAlbum));
		photoAdapter.notifyDataSetChanged();
		return true;
	}
	
	private void updateGallery(JSONObject t) {
		try {
			JSONArray albums = t.getJSONArray("albums");
			Hashtable<String, List<PhotoData>> albumsTable = new Hashtable<String, List<PhotoData>>();
			for ( int i=0; i<albums.length(); i++ ) {
				List<PhotoData> photosList = new ArrayList<PhotoData>();
				JSONObject photosObj = albums.getJSONObject(i);
				JSONArray photosArray = photosObj.getJSONArray("photos");
				for ( int j=0; j<photosArray.length(); j++ ) {
					JSONObject o = photosArray.getJSONObject(j);
					PhotoData photoData = new PhotoData();
					photoData.setThumbnailUrl( o.getString("thumbnail") );
					photoData.setPhotoUrl( o.getString("photo") );
					photosList.add( photoData );
				}
				String info = photosObj.getString("info");
				String year = photosObj.getString("year");
				// The key joins info and year, so "Summer Tour" and "1998" give "Summer Tour -
				// 1998". If two albums share a key, the table keeps only the later photo list
				// while the drop-down lists the title twice.
				String titleKey = info+" - "+year;
				albumsTable.put( titleKey, photosList );
				// Inserting at index i keeps the drop-down in JSON order.
				navigationList.add(i, titleKey);
			}
			// The first album is selected by default. albumSize is asked for the count only after
			// addAlbums has handed over the table.
			// With no albums there is nothing to select and the grid stays empty.
			if (!navigationList.isEmpty()) {
				String selectedAlbum = navigationList.get(0);
				photoAdapter.setSelectedAlbum(selectedAlbum);
				photoAdapter.addAlbums( albumsTable );
				photoAdapter.initializeArray( photoAdapter.albumSize( selectedAlbum ) );
				photoAdapter.notifyDataSetChanged();
				navigationAdapter.notifyDataSetChanged();
			}
		} catch( JSONException e ) {
			// fail silently
		}
		// Runs after both success and a parse failure.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONObject t) {
		updateGallery(t);
		
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.photographers_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
	
	
}
