/*
 * Opens a URL in the app's NewsWebViewActivity from either a view click or a menu item. Both paths
 * go through execute, which logs a link-click event, makes sure the URL has a scheme, and hands
 * the URL, title and subtitle to the web view screen via the shared ObjectHolder before starting
 * it. View clicks use the clicked view's context, while menu clicks use the context given to the
 * second constructor.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import nl.lansaro.fishapp.activity.NewsWebViewActivity;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class BrowserAction implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

    private final String title;
    private final String subtitle;
    /**
     * Not final because execute may prefix a scheme, and the prefixed value is kept for later
     * calls.
     */
    private String url;
    private final String action;

    private Context context;

    public BrowserAction(String action, String title, String subtitle, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.action = action;
    }

    /**
     * Constructor for the menu route: the subtitle is always null here, and the stored context is
     * the one onMenuItemClick passes to execute.
     */
    public BrowserAction(String action, String title, String url, Context context) {
        this(action, title, null, url);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        execute(context);
    }

    private void execute(Context context) {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, action);

        // Default to http when the URL has no scheme
        if(url.indexOf("http") == -1) {
            url = "http://" + url;
        }
        ObjectHolder objectHolder = ObjectHolder.getInstance();
        objectHolder.setUrl(url);
        objectHolder.setWebViewTitle(title);
        objectHolder.setWebViewSubtitle(subtitle);

        Intent intent = new Intent(context, NewsWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        execute(context);
        return true;
    }
}
