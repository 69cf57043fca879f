/*
 * Lists SoundCloud tracks for the band or for fans, chosen from an action-bar dropdown. Each
 * choice reads a URL from a string resource and starts a DownloadJSONArrayTask with this activity
 * as its Callback. handle passes the array to addTracks, which refills the list behind the
 * adapter, and handleError shows a fixed message. onResume publishes that same list to
 * ObjectHolder, where the "play all" item's SoundCloudStationActivity reads its context data.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.StartActivityFromMenuAction;
import nl.lansaro.fishapp.layout.adapter.SoundcloudArrayAdapter;
import nl.lansaro.fishapp.model.SoundcloudData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity class for handling Soundcloud responses.
 * 
 */
public class SoundcloudActivity extends AbstractActivity implements
        Callback<JSONArray>, ActionBar.OnNavigationListener {

    /**
     * Positions in the navigation dropdown, in the order of the navigation_labels array.
     */
    private static final int BAND_SELECTED = 0;
    private static final int FANS_SELECTED = 1;

    private SoundcloudArrayAdapter adapter;
    /**
     * The same list object is given to the adapter and to the holder in onResume. addTracks
     * refills it in place instead of replacing it, so both keep pointing at current data.
     */
    private List<SoundcloudData> values;
    /**
     * The URL resource of the latest search.
     */
    private int searchResId = R.string.soundcloud_band;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu playAllMenu = menu.addSubMenu("playall");
        MenuItem playAllItem = playAllMenu.getItem();
        playAllItem.setTitle("play all");

        playAllItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Starts the station screen, which reads the track list published to the holder.
        playAllItem.setOnMenuItemClickListener(new StartActivityFromMenuAction<SoundCloudStationActivity>(this,
                SoundCloudStationActivity.class));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soundcloud_list);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Soundcloud");

        setProgressBarIndeterminateVisibility(true);

        // The action bar's themed context makes the dropdown match the bar's styling.
        ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
                getActionBar().getThemedContext(), R.array.navigation_labels,
                android.R.layout.simple_spinner_item);

        list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(list, this);

        ListView soundcloudList = (ListView) findViewById(R.id.soundcloud_list);
        values = new ArrayList<SoundcloudData>();
        adapter = new SoundcloudArrayAdapter(this, values);
        soundcloudList.setAdapter(adapter);

        searchNewCriteria(R.string.soundcloud_band, true);

        // Track analytics
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.trackPage(this, TrackPageEnum.SOUNDCLOUD, "soundcloud");

        showAds(R.id.webAdView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set the app data
        ObjectHolder holder = ObjectHolder.getInstance();
        // Republished on every resume, so returning from another screen restores this list as the
        // holder's context data.
        holder.setContextData(values);
    }

    /**
     * Method for adding tracks to the list.
     * 
     * @param jsonArray containing all the data for the tracks.
     */
    public void addTracks(final JSONArray jsonArray) {
        // Old tracks are dropped before parsing. A JSONException stops the loop and keeps only the
        // earlier entries: if entry 4 of 10 lacks "description", three tracks are shown.
        values.clear();
        adapter.clear();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject soundcloudResult = jsonArray.getJSONObject(i);

                long duration = soundcloudResult.getLong("duration");
                int faves = soundcloudResult.getInt("favoritings_count");
                int playback = soundcloudResult.getInt("playback_count");
                String title = soundcloudResult.getString("title");
                String description = soundcloudResult.getString("description");
                String shareURL = soundcloudResult.getString("permalink_url");
                String streamURL = soundcloudResult.getString("stream_url");

                JSONObject userObject = soundcloudResult.getJSONObject("user");
                String user = userObject.getString("username");
                String avatar = userObject.getString("avatar_url");

                SoundcloudData soundcloudData = new SoundcloudData(avatar,
                        duration, user, title, description, streamURL,
                        shareURL, faves, playback);
                values.add(soundcloudData);
            }

        } catch (JSONException ex) {
            // Do nothing
        }

        // Runs after success or a parse error, so the list and spinner are always updated.
        adapter.notifyDataSetChanged();
        setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        // Other positions start no search but still report the selection as handled.
        switch (itemPosition) {
            case BAND_SELECTED:
                searchNewCriteria(R.string.soundcloud_band, true);
                break;
            case FANS_SELECTED:
                searchNewCriteria(R.string.soundcloud_fans, true);
                break;
        }

        return true;
    }

    @Override
    public void handle(JSONArray t) {
        addTracks(t);
    }

    @Override
    public void handleError(String message) {
        // The callback's message is not shown; a fixed resource text is used instead.
        showMessage(getString(R.string.soundcloud_error_message));
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Fires up a Async task to fetch the data from the remote site passing the
     * search criteria.
     * 
     * @param searchResId
     * @param start boolean
     */
    public void searchNewCriteria(int searchResId, final boolean start) {
        // The parameter shadows the field, so "this." is needed to store it.
        this.searchResId = searchResId;

        String url = getString(this.searchResId);
        setProgressBarIndeterminateVisibility(true);

        DownloadJSONArrayTask task = new DownloadJSONArrayTask(this);
        // Each call starts a new download; the spinner stays on until handle or handleError runs.
        task.execute(new String[] { url });
    }
}
