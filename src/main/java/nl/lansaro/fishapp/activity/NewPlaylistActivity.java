/*
 * Shows a list of videos loaded in the background, and a button that creates a playlist from them.
 * PrepareYoutubePlaylistTask reports back through the Callback methods. handle passes the JSON
 * results to addVideos, which converts them into the list the adapter shows; handleError shows an
 * error message. The progress indicator is on from creation until one of these two runs.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.youtube.CreatePlaylistAction;
import nl.lansaro.fishapp.layout.adapter.YoutubeResultsArrayAdapter;
import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.task.youtube.PrepareYoutubePlaylistTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPlaylistActivity extends AbstractActivity implements Callback<List<JSONObject>> {

    private List<VideoData> values;
    private YoutubeResultsArrayAdapter adapter;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_list);
        setProgressBarIndeterminateVisibility(true);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.CREATE_PLAYLIST, "new-playlists");

        RelativeLayout buttonsLayout = (RelativeLayout) findViewById(R.id.buttons_layout);
        buttonsLayout.setVisibility(View.VISIBLE);

        values = new ArrayList<VideoData>();
        adapter = new YoutubeResultsArrayAdapter(this, values);
        ListView youtubeResult = (ListView) findViewById(R.id.youtube_search);
        youtubeResult.setAdapter(adapter);

        Button create = (Button) findViewById(R.id.create_playlist);
        // The action holds the same list the adapter shows, so it sees videos added after this
        // point.
        create.setOnClickListener(new CreatePlaylistAction(values));
        create.setEnabled(true);

        // Results return through handle or handleError, which end the progress indicator started
        // above.
        new PrepareYoutubePlaylistTask(this, this).execute("data", "items");
    }

    public void addVideos(List<JSONObject> results) {
        try {
            for (JSONObject jsonResult : results) {
                // Entries for which processVideoData returns null are left out.
                VideoData d = processVideoData(jsonResult, 0);
                
                if (d != null) {
                    values.add(d);
                }
            }

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {}
        
        setProgressBarIndeterminateVisibility(false);
    }

    @Override
	public void handle(List<JSONObject> t) {
    	addVideos(t);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.playlist_load_error));
		setProgressBarIndeterminateVisibility(false);
	}
}
