/*
 * Shows a YouTube authentication page in a WebView and closes itself once a request token is
 * available. The URL comes from the ObjectHolder singleton. This activity is handed to
 * YouTubeAuthWebViewClient as its callback and receives handle or handleError from it.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.youtube.YouTubeRequestToken;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.web.YouTubeAuthWebViewClient;

public class WebViewActivity extends AbstractActivity implements Callback<Integer> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_webview);
		setProgressBarIndeterminateVisibility(true);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("YouTube");
		actionBar.setSubtitle("Authentication");
		configureWebView();
	}

	private void configureWebView() {
		WebView webview = (WebView) findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webview.setWebViewClient(new YouTubeAuthWebViewClient(this));
		String url = ObjectHolder.getInstance().getUrl();
		webview.loadUrl(url);
	}

	@Override
	public void handle(Integer object) {
		setProgressBarIndeterminateVisibility(false);
		// The Integer value is not read; only whether ObjectHolder now holds a request token
		// decides whether the screen closes.
		YouTubeRequestToken requestToken = ObjectHolder.getInstance().getRequestToken();
		if (requestToken != null) {
			// finish is posted to the UI thread, so it runs there whatever thread handle is called
			// on.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			});
		}
	}

	@Override
	public void handleError(String message) {
		showMessage(message);
		setProgressBarIndeterminateVisibility(false);
	}
}
