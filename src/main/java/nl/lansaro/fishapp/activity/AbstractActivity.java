/*
 * Base activity shared by the app's screens: it requests the indeterminate progress feature, makes
 * the home button close the screen, and offers helpers for fonts, ads, a loading dialog, toasts
 * and progress indicators. The UI-update methods post their work with runOnUiThread, so background
 * tasks and players can call them from any thread. processVideoData turns one entry of a JSON
 * feed's "items" array into a VideoData, with the private validate helper falling back to defaults
 * for missing or mistyped fields. Subclasses call super.onCreate before setContentView, which
 * keeps the window-feature request ahead of the content.
 */
package nl.lansaro.fishapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import nl.lansaro.fishapp.model.VideoData;
import nl.lansaro.fishapp.util.AudioPlayerProgress;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractActivity extends Activity implements AudioPlayerProgress {

	public static final int TWITTER_ACTION = 100;
	/**
	 * Created lazily by the first showDialog call and reused afterwards; it stays null until then.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any setContentView; subclasses call super.onCreate
		// first, which preserves that order.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = false;

		// The action-bar home/up button simply finishes this screen; every other item goes to the
		// default handling.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			val = true;
		} else
			val = super.onOptionsItemSelected(item);

		return val;
	}

	public void setCustomFont(TextView view, String asset) {
		Typeface tf = Typeface.createFromAsset(getAssets(), asset);
		view.setTypeface(tf);
	}

	@Override
	public void updatePlayPauseButton(final ImageView imageButton, final int res) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				imageButton.setImageResource(res);
			}
		});
	}

	public final VideoData processVideoData(JSONObject jsonObj, int index) throws JSONException {

		VideoData videoData = null;

		// Returns null when the object has no "items" array; index must lie inside the array, or
		// getJSONObject throws JSONException to the caller.
		if (jsonObj.has("items")) {
			JSONArray jsonArray = jsonObj.getJSONArray("items");
			JSONObject o = jsonArray.getJSONObject(index);

			// Each validate call yields its default when the field is absent, null or of an
			// unconvertible type; e.g. a viewCount of 1500.0 arrives as a Double and is truncated
			// to 1500.
			String id = validate(o, "id", String.class, "");
			double rating = validate(o, "rating", Double.class, 0d);
			int viewCount = validate(o, "viewCount", Integer.class, 0);
			String likeCount = validate(o, "likeCount", String.class, "0");
			int favoriteCount = validate(o, "ratingCount", Integer.class, 0);
			String title = validate(o, "title", String.class, "");
			String description = validate(o, "description", String.class, "");

			JSONObject thumbObj = validate(o, "thumbnail", JSONObject.class, new JSONObject());
			String thumbUrl = validate(thumbObj, "sqDefault", String.class, "");
			// Unlike the fields above, "player" and its "default" URL are required: if either is
			// missing, getJSONObject or getString throws JSONException to the caller.
			JSONObject player = o.getJSONObject("player");
			String url = player.getString("default");

			videoData = new VideoData(thumbUrl, id, rating, viewCount, likeCount, favoriteCount, title, description, url);
		}

		return videoData;
	}

	public final boolean showAds(int resId) {
		AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
		String sku = analyticsManager.getPropertyValue(this, "productId");
		AdView adview = (AdView) findViewById(resId);
		boolean z = false;

		// A stored "productId" value hides the ad view, and without one a plain ad request is
		// loaded. The returned flag tells callers whether an ad is showing, so they can collapse
		// the surrounding layout.
		if (sku == null) {
			AdRequest re = new AdRequest();
			adview.loadAd(re);
			z = true;
		} else
			adview.setVisibility(View.GONE);

		return z;
	}

	@Override
	public final void updateProgressBar(final ProgressBar progress, final int visibility) {
		{
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progress.setVisibility(visibility);

				}
			});
		}
	}

	/**
	 * Toggles the title-bar spinner requested in onCreate; the change is posted to the UI thread,
	 * so any thread may call this.
	 */
	public void updateProgress(final boolean status) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AbstractActivity.this.setProgressBarIndeterminateVisibility(status);
			}
		});
	}

	@Override
	public final void showMessage(final String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Context context = getApplicationContext();
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, message, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

	}

	public void showDialog() {
		// The first call creates an indeterminate dialog with an empty title; later calls re-show
		// that same instance.
		if (this.loadingDialog == null)
			this.loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		else
			this.loadingDialog.show();

	}

	public void dismissDialog() {
		// Does nothing until showDialog has run at least once.
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for TWITTER_ACTION close the loading dialog; results with other request
		// codes are ignored here.
		if (requestCode == AbstractActivity.TWITTER_ACTION)
			dismissDialog();
	}

	// Reads a field as the requested type, converting between Integer and Double when needed
	private <T> T validate(JSONObject json, String field, Class<T> clazz, Object def) {
		// The default is cast first and outside the try, so def must already be an instance of
		// clazz or null, or a ClassCastException escapes.
		T t = clazz.cast(def);
		Object data = null;

		try {
			// isNull is true both for an absent key and for a JSON null, and either case keeps the
			// default.
			if (!json.isNull(field)) {
				data = json.get(field);
				t = clazz.cast(data);
			}
		} catch (ClassCastException e) {
			if (data != null) {
				try {
					// Double to Integer truncates toward zero (4.7 becomes 4), and Integer to
					// Double widens (4 becomes 4.0); any other type mismatch keeps the default.
					if ((data instanceof Double) && (clazz.equals(Integer.class))) {
						Double obj = (Double) json.get(field);
						Integer intObj = obj.intValue();
						t = clazz.cast(intObj);
					} else if ((data instanceof Integer) && (clazz.equals(Double.class))) {
						Integer obj = (Integer) json.get(field);
						Double douObj = obj.doubleValue();
						t = clazz.cast(douObj);
					}
				} catch (JSONException e1) {
				}
			}
		} catch (JSONException e) {
		}

		return t;
	}

}
