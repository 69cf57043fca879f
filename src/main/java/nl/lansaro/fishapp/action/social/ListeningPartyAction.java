/*
 * Click listener that records a listening-party click event and then opens ListeningPartyActivity
 * from the clicked view's context. It holds no state, so one instance can serve many views. The
 * new-task flag lets the start succeed when that context is not an Activity.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.activity.ListeningPartyActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class ListeningPartyAction implements View.OnClickListener {

    public ListeningPartyAction() {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LISTENING_PARTY_CLICKED);

        Intent intent = new Intent(context, ListeningPartyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
