// Stand-in for the analytics service's GoogleAnalyticsTracker (not rebuilt): logs what it is given.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

    private static final String TAG = "ANALYTICS";

    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Only logs; the library's tracker starts a session and dispatches stored hits every
     * dispatchPeriod seconds.
     */
    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        Log.i(TAG, "session " + accountId + " dispatch every " + dispatchPeriod + " s");
    }

    public void trackEvent(String category, String action, String label, int value) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
    }

    public void trackPageView(String page) {
        Log.i(TAG, "page " + page);
    }

    public void setCustomVar(int index, String name, String value) {
        Log.i(TAG, "var " + index + " " + name + "=" + value);
    }
}
