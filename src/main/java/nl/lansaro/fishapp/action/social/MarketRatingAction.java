package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class MarketRatingAction implements View.OnClickListener {

    private final String title;

    public MarketRatingAction(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, title);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme is served by the installed store app, which opens the details page
        // for the id given in the query.
        intent.setData(Uri.parse("market://details?id=nl.lansaro.fishapp"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
