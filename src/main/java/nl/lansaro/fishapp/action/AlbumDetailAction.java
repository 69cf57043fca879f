/*
 * Handles a tap on an album view by logging a button-click event labelled with the album's title,
 * storing the album in the shared ObjectHolder singleton and opening AlbumDetailActivity. The
 * intent carries no extras, so the album reaches the new screen only through the holder, which is
 * why it is stored before the start.
 */
package nl.lansaro.fishapp.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.activity.AlbumDetailActivity;
import nl.lansaro.fishapp.util.AlbumEnum;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class AlbumDetailAction implements View.OnClickListener{

    private final AlbumEnum layoutEnum;

    public AlbumDetailAction(AlbumEnum layoutEnum) {
        this.layoutEnum = layoutEnum;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, layoutEnum.getAlbumTitle());
        
        ObjectHolder objectHolder = ObjectHolder.getInstance();
        objectHolder.setAlbumEnum(layoutEnum);
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        // The view's context need not be an Activity, and starting an activity from a non-Activity
        // context throws unless FLAG_ACTIVITY_NEW_TASK is set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
