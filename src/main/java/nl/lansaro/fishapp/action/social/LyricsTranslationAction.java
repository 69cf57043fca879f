/*
 * Stateless click listener that logs a translate-click event and opens LyricsTranslationActivity
 * from the clicked view's context, with the new-task flag so the start also works from a
 * non-Activity context. It puts nothing in ObjectHolder, so this click passes no song details to
 * the target screen.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.activity.LyricsTranslationActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class LyricsTranslationAction implements View.OnClickListener {

    public LyricsTranslationAction() {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.TRANSLATE_CLICKED);
        
        Intent intent = new Intent(context, LyricsTranslationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
