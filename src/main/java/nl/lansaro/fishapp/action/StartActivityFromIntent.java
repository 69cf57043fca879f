/*
 * Click listener that opens an activity named by a class-name string. Before starting it, the
 * listener logs a link-click event with the given label and places an arbitrary payload in
 * ObjectHolder for the target screen. The payload may be any object, including null, and is stored
 * before the start so it is already in place when the new screen comes up.
 */
package nl.lansaro.fishapp.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class StartActivityFromIntent implements View.OnClickListener {

    private final String activity;
    private final String actionLabel;
    private final Object contextData;

    public StartActivityFromIntent(String activity, String actionLabel, Object contextData) {
        this.activity = activity;
        this.actionLabel = actionLabel;
        this.contextData = contextData;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, actionLabel);

        ObjectHolder objectHolder = ObjectHolder.getInstance();
        objectHolder.setContextData(contextData);

        // The component is chosen by setClassName below, which resolves the class name within the
        // package of the given context.
        Intent intent = new Intent(Intent.CATEGORY_DEFAULT);
        intent.setClassName(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
