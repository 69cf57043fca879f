/*
 * Negative-button handler that logs a link-click event labelled nick_canceled and then dismisses
 * the dialog. The button index argument is ignored, so it behaves the same whichever button it is
 * attached to.
 */
package nl.lansaro.fishapp.action.social;

import android.content.DialogInterface;

import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class DialogCancelAction implements DialogInterface.OnClickListener {

    private AbstractActivity context;

    public DialogCancelAction(final AbstractActivity context) {
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, "nick_canceled");
        dialogInterface.dismiss();
    }
}
