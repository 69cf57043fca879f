/*
 * Downloads news entries as a JSON array from the news_site address and shows them in a list.
 * NewsCallback, which wraps this activity, receives the download. processResult and processError
 * are this class's entry points for success and failure. Each entry's date, title and url become a
 * NewsData added to the adapter, and the progress indicator ends on either path.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.layout.adapter.NewsArrayAdapter;
import nl.lansaro.fishapp.layout.callback.NewsCallback;
import nl.lansaro.fishapp.model.NewsData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AbstractActivity {

    private Callback<JSONArray> newsCallback;
    private NewsArrayAdapter newsAdapter;
    private List<NewsData> newsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("News");
        
        setProgressBarIndeterminateVisibility(true);

		ListView ewebView = (ListView) findViewById(R.id.news_list);
		
		newsList = new ArrayList<NewsData>();
		newsAdapter = new NewsArrayAdapter(this, newsList);
        ewebView.setAdapter(newsAdapter);
        
        newsCallback = new NewsCallback(this);
        // The "news" name travels with the request and returns to processResult, which passes it
        // on as newsType.
        new DownloadJSONArrayTask(newsCallback).execute(getString(R.string.news_site), "news");
        
        AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.NEWS, "news");

		// Ads
        showAds(R.id.webAdView);
    }

	/**
	 * Synchronized, so concurrent calls add their entries one batch at a time. Every entry needs
	 * date, title and url; a missing key raises a JSON error that ends the loop.
	 */
	public synchronized void loadNews(JSONArray jsonArray, String newsType) {
		try {
            for (int i = 0; i < jsonArray.length(); i++) {
            	NewsData newsData = new NewsData();
            	
            	JSONObject o = jsonArray.getJSONObject(i);
            	String date = o.getString("date");
            	String news = o.getString("title");
            	String url = o.getString("url");

            	newsData.setNewsDate(date);
            	newsData.setNewsTitle(news);
            	newsData.setUrl(url);

            	newsAdapter.add(newsData);
            }

            newsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {}
		
		// Hidden after success and after a parse error alike.
		setProgressBarIndeterminateVisibility(false);
	}

	public void processResult(JSONArray t, String name) {
		loadNews(t, name);
	}

	public void processError(String message) {
		// Shows a fixed resource message rather than the one passed in.
		showMessage(getString(R.string.news_error_message));
		setProgressBarIndeterminateVisibility(false);
	}

}
