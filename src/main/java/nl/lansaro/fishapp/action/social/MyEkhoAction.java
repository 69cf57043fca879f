/*
 * Opens MyEkhoChatActivity from either a view click or a menu item. Both routes call execute,
 * which logs a MY_EKHO click event and starts the activity. It always uses the context passed at
 * construction, never the clicked view's, and the menu route returns true to consume the click.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import nl.lansaro.fishapp.activity.MyEkhoChatActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class MyEkhoAction implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

    private final Context context;

    public MyEkhoAction(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        execute();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        execute();
        return true;
    }

    private void execute() {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.MY_EKHO);

        Intent intent = new Intent(context, MyEkhoChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
