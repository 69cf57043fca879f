/*
 * Menu-item listener that logs a history-button click and opens HistoryActivity using the context
 * captured at construction. It adds the new-task flag because that context need not be an
 * Activity. Returning true marks the menu click as handled so no further processing runs for it.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import nl.lansaro.fishapp.activity.HistoryActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class BandHistoryAction implements MenuItem.OnMenuItemClickListener {

    private final Context context;

    public BandHistoryAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.HISTORY_CLICKED);
        
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
