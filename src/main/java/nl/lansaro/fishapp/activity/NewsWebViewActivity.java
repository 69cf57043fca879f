/*
 * Shows a web page whose URL, title and subtitle are read from the shared ObjectHolder, so they
 * must be set there before this activity starts. GenericWebViewClient gets this activity as its
 * Callback; it reports page loading as a visibility value to handle and passes failures to
 * handleError. The back key steps through the page history before leaving the activity.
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
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;
import nl.lansaro.fishapp.web.GenericWebViewClient;

public class NewsWebViewActivity extends AbstractActivity implements Callback<Integer> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_webview);
        setProgressBarIndeterminateVisibility(true);
        
        ObjectHolder holder = ObjectHolder.getInstance();

        ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(holder.getWebViewTitle());
        actionBar.setSubtitle(holder.getWebViewSubtitle());
        
        AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.NEWS_WEBVIEW, "news");

        configureWebView();
        
        showAds(R.id.webAdView);
    }
    
    private void configureWebView() {
    	WebView webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();

        // JavaScript is enabled, and wide viewport with overview mode makes pages start zoomed out
        // to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        
        // The client reports load progress and errors to this activity through the Callback
        // methods.
        webview.setWebViewClient(new GenericWebViewClient(this));

        ObjectHolder holder = ObjectHolder.getInstance();
        String url = holder.getUrl();

        webview.loadUrl(url);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webview = (WebView) findViewById(R.id.webview);
        boolean handled = false;

    	// Back moves to the previous page while there is one; otherwise default handling takes
    	// over.
    	if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            handled = true;
        } else {
        	handled = super.onKeyDown(keyCode, event);
        }

    	return handled;
    }

	@Override
	public void handle(Integer visibility) {
		// VISIBLE shows the progress indicator and INVISIBLE hides it; any other value, such as
		// GONE, leaves it unchanged.
		if (visibility == View.VISIBLE) {
			setProgressBarIndeterminateVisibility(true);
		} else if (visibility == View.INVISIBLE) {
			setProgressBarIndeterminateVisibility(false);
		}
	}
	
	@Override
	public void handleError(String message) {
		// Shows the message from the web client as given, then stops the progress indicator.
		showMessage(message);
		setProgressBarIndeterminateVisibility(false);
	}

}
