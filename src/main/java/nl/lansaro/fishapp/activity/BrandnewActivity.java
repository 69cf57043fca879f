/*
 * Lists "Brand New" news items downloaded as JSON. onCreate attaches an empty adapter, starts a
 * DownloadJSONObjectTask on the brandnew site URL and records the page view. The task answers
 * through handle, which parses the items into the adapter, or through handleError, which shows a
 * toast. The title-bar spinner stays on from creation until one of these callbacks runs.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.BrandnewArrayAdapter;
import nl.lansaro.fishapp.model.BrandnewData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandnewActivity extends AbstractActivity implements Callback<JSONObject> {

	private BrandnewArrayAdapter brandnewAdapter;
	private List<BrandnewData> brandnewList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandnew_list);

		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Brand New");

		setProgressBarIndeterminateVisibility(true);

		ListView brandnewView = (ListView) findViewById(R.id.brandnew_list);
		this.brandnewList = new ArrayList<BrandnewData>();
		this.brandnewAdapter = new BrandnewArrayAdapter(this, brandnewList);
		brandnewView.setAdapter(brandnewAdapter);

		// loadNews expects the response to hold a "brandnew" object containing a "news" array.
		new DownloadJSONObjectTask(this, false).execute(getString(R.string.brandnew_site), "brandnew");

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.BRANDNEW, "brand-new");
		showAds(R.id.webAdView);
	}

	/**
	 * synchronized keeps two concurrent deliveries from interleaving their adds to the adapter;
	 * every entry must carry title, content, action and link as strings.
	 */
	public synchronized void loadNews(JSONObject jsonObj) {
		try {
			JSONObject object = jsonObj.getJSONObject("brandnew");
			JSONArray news = object.getJSONArray("news");

			for (int i = 0; i < news.length(); i++) {
				BrandnewData newsData = new BrandnewData();
				JSONObject o = news.getJSONObject(i);

				String title = o.getString("title");
				String content = o.getString("content");
				String action = o.getString("action");
				String link = o.getString("link");

				newsData.setTitle(title);
				newsData.setContent(content);
				newsData.setAction(action);
				newsData.setLink(link);

				this.brandnewAdapter.add(newsData);

			}

			this.brandnewAdapter.notifyDataSetChanged();

		} catch (JSONException e) {

		}
		// Reached both on success and on a parse error; a malformed entry silently stops loading,
		// and the entries added before it are kept.
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handle(JSONObject t) {
		loadNews(t);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.news_error_message));
		setProgressBarIndeterminateVisibility(false);
	}

}
