/*
 * Shows a history text fetched as JSON from a web service, plus a menu icon that opens the source
 * page in a browser. onCreate starts DownloadJSONObjectTask on the service address with this
 * activity as the callback. handle puts the "history" string into the text view, and both
 * callbacks stop the spinner.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AbstractActivity implements Callback<JSONObject> {

    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu wikiSubMenu = menu.addSubMenu("wiki");
        MenuItem wikiItem = wikiSubMenu.getItem();
        wikiItem.setIcon(R.drawable.ic_wiki);
        wikiItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The source address comes from resources and is handed to BrowserAction together with two
        // "history" labels.
        String url = getString(R.string.history_source);
        wikiItem.setOnMenuItemClickListener(new BrowserAction("history", "history", url, this));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setProgressBarIndeterminateVisibility(true);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("History");

        final AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.trackPage(this, TrackPageEnum.HISTORY, "history");

        String url = this.getString(R.string.history_service_site);
        // The reply arrives through handle or handleError.
        new DownloadJSONObjectTask(this, false).execute(url);

        showAds(R.id.webAdView);
    }

	@Override
	public void handle(JSONObject t) {
		try {
			// A missing "history" key throws JSONException, which is swallowed; the text view
			// keeps its layout text, but the spinner below is still stopped.
			String history = t.getString("history");
			TextView historyTxt = (TextView) findViewById(R.id.history);
			historyTxt.setText(history);
		} catch (JSONException e) {
		}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
    public void handleError(String message) {
        // A failed download only stops the spinner; no message is shown.
        setProgressBarIndeterminateVisibility(false);
    }

}
