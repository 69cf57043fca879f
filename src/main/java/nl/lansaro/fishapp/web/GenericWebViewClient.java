/*
 * Passes load progress and errors on to one callback: a visibility value at page start and page
 * end, and only the description text on errors.
 */
package nl.lansaro.fishapp.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.lansaro.fishapp.util.Callback;

/**
 * Tells the callback when a page starts (View.VISIBLE) and ends (View.INVISIBLE) loading, and
 * passes load errors on.
 */
public class GenericWebViewClient extends WebViewClient {

    private Callback<Integer> callback;

    public GenericWebViewClient(Callback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The value is an Android visibility constant that the callback can apply directly to a
        // view.
        callback.handle(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.handle(View.INVISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the description reaches the callback; errorCode and failingUrl are dropped, and the
        // superclass method is not called.
        callback.handleError(description);
    }
}
