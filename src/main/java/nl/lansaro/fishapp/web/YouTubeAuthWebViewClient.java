/*
 * Watches an embedded WebView during an authorization flow. When a finished page's title contains
 * "code=", the text after the first "=" is stored as a request token in the shared ObjectHolder
 * singleton. The callback is told which visibility, View.VISIBLE or View.INVISIBLE, to apply while
 * pages load and after they finish.
 */
package nl.lansaro.fishapp.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.lansaro.fishapp.model.youtube.YouTubeRequestToken;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;

public class YouTubeAuthWebViewClient extends WebViewClient {

	private Callback<Integer> callback;
	
	public YouTubeAuthWebViewClient(Callback<Integer> callback) {
		this.callback = callback;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {

			String title = view.getTitle();
			if (title.contains("code=")) {
				// The cut is at the first '=' in the title, so a title "code=abc" gives the token
				// "abc".
				String token = title.substring(title.indexOf("=") + 1, title.length());
				YouTubeRequestToken requestToken = new YouTubeRequestToken();
				requestToken.setCode(token);
				ObjectHolder holder = ObjectHolder.getInstance();
				holder.setRequestToken(requestToken);
			}
		} catch (Exception e) {
			callback.handleError(e.getMessage());
		}

		// This also runs after an error, so handleError is always followed by
		// handle(View.INVISIBLE).
		callback.handle(View.INVISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every navigation is loaded in this same WebView, and returning true stops the default
		// handling; the callback is then told to show the view.
		view.loadUrl(url);
		callback.handle(View.VISIBLE);
		return true;
	}

}
