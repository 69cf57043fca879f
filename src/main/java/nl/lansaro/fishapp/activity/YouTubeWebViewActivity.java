/*
 * Shows a Google help page in a WebView, lets the back key move through the page history, and
 * drives a progress indicator from GenericWebViewClient. The client gets this activity as its
 * callback. It reports through handle with a View visibility constant, or through handleError with
 * a message.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;
import nl.lansaro.fishapp.web.GenericWebViewClient;

public class YouTubeWebViewActivity extends AbstractActivity implements Callback<Integer> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_webview);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("YouTube");
		actionBar.setSubtitle("how to link Google account?");
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.YOUTUBE_LINK, "youtube_link");
		configureWebView();
	}

	private void configureWebView() {
		WebView webview = (WebView) findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webview.setWebViewClient(new GenericWebViewClient(this));
		String googleURL = getString(R.string.google_support_acc_link_site);
		webview.loadUrl(googleURL);
	}

	/**
	 * The back key steps back in the WebView history while there is a page to go back to. Only
	 * after that does it fall through to normal activity handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Looks up the same WebView that configureWebView set up.
		WebView webview = (WebView) findViewById(R.id.webview);
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			result = true;
		} else {
			result =  super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void handle(Integer object) {
		// VISIBLE shows the indicator and INVISIBLE hides it; any other value, such as GONE,
		// leaves it as it is.
		if (object == View.VISIBLE) {
			setProgressBarIndeterminateVisibility(true);
		} else if (object == View.INVISIBLE) {
			setProgressBarIndeterminateVisibility(false);
		}
	}

	@Override
	public void handleError(String message) {
		showMessage(message);
		setProgressBarIndeterminateVisibility(false);
	}
}
