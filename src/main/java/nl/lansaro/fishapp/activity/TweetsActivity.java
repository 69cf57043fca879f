/*
 * Shows a paged list of tweets for one of two searches, chosen in the action bar's list
 * navigation, and loads more as the user scrolls near the end. searchNewCriteria builds the
 * request URL from a string resource and startIndex, then runs DownloadJSONArrayTask with
 * "statuses". handle passes the array to addTweets, which adds rows and moves startIndex to the
 * last tweet's id. requestedIndex remembers the index of the latest request, so scrolling does not
 * send the same request twice. onCreate starts no download itself; requests come only from
 * navigation selection and scrolling.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.SendTweetAction;
import nl.lansaro.fishapp.layout.adapter.TweetsArrayAdapter;
import nl.lansaro.fishapp.model.TweetData;
import nl.lansaro.fishapp.task.DownloadJSONArrayTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TweetsActivity extends AbstractActivity implements Callback<JSONArray>, AbsListView.OnScrollListener,
	ActionBar.OnNavigationListener {

	/**
	 * Positions in the navigation_labels array; any other position is ignored.
	 */
	private static final int BAND_TWEETS = 0;
	private static final int FANS_TWEETS = 1;

	private TweetsArrayAdapter adapter;
	/**
	 * 0 marks a fresh search whose response clears the list; otherwise this holds the id of the
	 * last tweet received.
	 */
	private long startIndex = 0;
	/**
	 * The startIndex value used by the latest request.
	 */
	private long requestedIndex;
	private List<TweetData> values;
	/**
	 * String resource of the current search, reused when scrolling asks for the next page.
	 */
	private int searchResId = R.string.tweets_search_band;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu tweetMenu = menu.addSubMenu("tweet");
		MenuItem tweetItem = tweetMenu.getItem();
		tweetItem.setIcon(R.drawable.ic_type_twitter);
		tweetItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Adds a tweet icon that always shows in the action bar; clicks on it go to
		// SendTweetAction.
		tweetItem.setOnMenuItemClickListener(new SendTweetAction(this));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tweets_list);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Tweets");

		setProgressBarIndeterminateVisibility(true);

		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(getActionBar().getThemedContext(),
			R.array.navigation_labels, android.R.layout.simple_spinner_item);

		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(list, this);

		ListView tweetsList = (ListView) findViewById(R.id.tweets_list);

		values = new ArrayList<TweetData>();
		adapter = new TweetsArrayAdapter(this, values);
		tweetsList.setAdapter(adapter);
		tweetsList.setOnScrollListener(this);

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.TWEETS, "tweets");
		
		showAds(R.id.webAdView);
	}

	public void addTweets(JSONArray array) {
		// startIndex is 0 only after a new search, so only that response replaces the list; later
		// pages append.
		if (startIndex == 0) {
			values.clear();
			adapter.clear();
		}
		try {
			for (int index = 0; index < array.length(); index++) {
				JSONObject tweetResult = array.getJSONObject(index);
				String tweet = tweetResult.getString("text");
				JSONObject userObject = tweetResult.getJSONObject("user");
				String user = userObject.getString("screen_name");
				String created = tweetResult.getString("created_at");
				String imageUrl = userObject.getString("profile_image_url");
				// Overwritten for each tweet, so after the loop it holds the last tweet's id,
				// which becomes the start point of the next page. getLong also accepts the id when
				// it is given as a string.
				startIndex = tweetResult.getLong("id_str");
				TweetData tweetData = new TweetData(imageUrl, user, tweet, created);
				values.add(tweetData);
			}
		} catch (JSONException e) {
		}
		// Runs even after a parse error, so the rows added before the error are shown.
		adapter.notifyDataSetChanged();
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Both cases start a new search from index 0, which replaces what is shown.
		switch (itemPosition) {
		case BAND_TWEETS:
			searchNewCriteria(R.string.tweets_search_band, true);
			break;

		case FANS_TWEETS:
			searchNewCriteria(R.string.tweets_search_fans, true);
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// While the first row is visible, no further page is requested.
		if (firstVisibleItem == 0) {
			// Do Nothing
		} else {
			// Loads the next page when the last visible row is within one of the end. Example: a
			// fresh search requests index 0 and the response ends with id 500. Now startIndex is
			// 500 and requestedIndex is 0, so a scroll near the end requests 500 and sets
			// requestedIndex to 500. Further scroll events do nothing until a response moves
			// startIndex again, and a page with no tweets leaves the two equal, which stops
			// paging.
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && startIndex != requestedIndex) {
				searchNewCriteria(searchResId, false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void handle(JSONArray object) {
		addTweets(object);
	}

	@Override
	public void handleError(String message) {
		showMessage(getString(R.string.tweets_error_message));
		setProgressBarIndeterminateVisibility(false);
	}
	
	public void searchNewCriteria(int resId, boolean newSearch) {
		searchResId = resId;

		if (newSearch) {
			startIndex = 0;
		}
		// Set before the request goes out, so onScroll will not repeat it while it is pending.
		requestedIndex = startIndex;
		// The index is substituted twice, first by Android's format arguments and then by
		// MessageFormat, so the pattern may use either placeholder style.
		String urlPattern = getString(searchResId, startIndex);
		String urlFmt = MessageFormat.format(urlPattern, startIndex);
		setProgressBarIndeterminateVisibility(true);
		new DownloadJSONArrayTask(this).execute(urlFmt, "statuses");
	}
}
