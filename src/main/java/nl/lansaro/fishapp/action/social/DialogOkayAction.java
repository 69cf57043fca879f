/*
 * Confirm handler for a dialog with a text field. After logging a nick_okay click, it trims the
 * entered text; if anything remains, it passes the text to the callback and dismisses the dialog.
 * Blank input instead shows the string errorMsgId through the activity's showMessage, and this
 * handler does not dismiss the dialog in that case.
 */
package nl.lansaro.fishapp.action.social;

import android.content.DialogInterface;
import android.widget.EditText;

import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class DialogOkayAction implements DialogInterface.OnClickListener {

    private AbstractActivity context;
    private Callback<String> callback;
    private EditText dialogEditText;
    private int errorMsgId;

    public DialogOkayAction(final AbstractActivity context, final Callback<String> callback, final EditText dialogEditText, final int errorMsgId) {
        this.context = context;
        this.callback = callback;
        this.dialogEditText = dialogEditText;
        this.errorMsgId = errorMsgId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LINK_CLICKED, "nick_okay");
        
        // Because the text is trimmed first, input made only of spaces, such as "   ", counts as
        // empty and takes the error branch.
        String nick = dialogEditText.getText().toString().trim();
        if (nick != null && !nick.equals("")) {
            callback.handle(nick);
            dialogInterface.dismiss();
        } else {
            String nickInvalid = context.getString(errorMsgId);
            context.showMessage(nickInvalid);
        }
    }
}
