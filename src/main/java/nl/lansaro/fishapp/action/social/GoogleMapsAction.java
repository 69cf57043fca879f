/*
 * Click listener that logs a maps event with the venue text and opens a geo search for it in
 * whatever app handles ACTION_VIEW.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class GoogleMapsAction implements View.OnClickListener {

    private final String venuePlace;

    public GoogleMapsAction(String venuePlace) {
        this.venuePlace = venuePlace;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.MAPS_CLICKED, venuePlace);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The place is URI-encoded after a 0,0 point, so a venue like Main Hall becomes
        // geo:0,0?q=Main%20Hall and the map app searches for that text.
        intent.setData(Uri.parse("geo:0,0?q=" + Uri.encode(venuePlace)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
