/*
 * Swipeable viewer for album pictures kept in the ObjectHolder singleton. onCreate reads the
 * title, album list and start position from the holder. The selection listener writes the current
 * position back, so the holder always matches the picture on screen. onDestroy clears the albums
 * from the holder only when the activity is finishing, so a recreated instance after a
 * configuration change still finds them.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.WallpaperAction;
import nl.lansaro.fishapp.layout.adapter.PhotoViewerAdapter;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

public class GalleryViewerActivity extends AbstractActivity {
    
	private PhotoViewerAdapter photoAdapter;

    /**
     * Adds a single always-visible icon whose click is handled by WallpaperAction for this
     * activity.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        final SubMenu wallpaperSubMenu = menu.addSubMenu("wallpaper");
        final MenuItem wallpaperMenuItem = wallpaperSubMenu.getItem();
        wallpaperMenuItem.setIcon(R.drawable.ic_pictures);
        wallpaperMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        wallpaperMenuItem.setOnMenuItemClickListener(new WallpaperAction(this));

        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);

        // Nothing loads asynchronously here, so the spinner is switched off at once.
        setProgressBarIndeterminateVisibility(false);
        
        final ObjectHolder holder = ObjectHolder.getInstance();
        
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(holder.getAlbumTitle());
        
        Gallery gallery = (Gallery) findViewById(R.id.gallery_viewer);
        photoAdapter = new PhotoViewerAdapter(this, holder.getAlbums());
        gallery.setAdapter(photoAdapter);
        
        // Opens on the stored position; for example 3 shows the fourth picture of the album.
        final int picture = holder.getPicPosition();
        gallery.setSelection(picture);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the holder's position equal to the picture currently selected.
                holder.setPicPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        final AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.trackPage(this, TrackPageEnum.GALLERY_VIEWER, "album");
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	final ObjectHolder holder = ObjectHolder.getInstance();
    	// A configuration change does not finish the activity, so the albums are kept for the new
    	// instance.
    	if (isFinishing()) {
    		holder.setAlbums(null);
    	}
    }
}
