/*
 * Looks up a user's location when clicked and shows it in a dialog. onClick builds the lookup URL
 * from a string resource and the nickname, then starts a DownloadJSONObjectTask with this object
 * as its callback. The task later calls handle with the JSON result or handleError on failure. The
 * isBusy flag ignores further clicks until one of those callbacks clears it. The context is saved
 * in onClick because handle needs it to build the dialog.
 */
package nl.lansaro.fishapp.action.social;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class PickUserEkhoLocationAction implements View.OnClickListener, Callback<JSONObject> {

    private final String nickname;
    private Context context;
    private boolean isBusy;

    public PickUserEkhoLocationAction(final String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void onClick(View view) {
        if(!isBusy) {
            isBusy = true;
            context = view.getContext();
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, "pick-ekholocation");

            String url = context.getString(R.string.my_ekho_ekholocation_byuser_url, nickname);
            // getString fills String.format-style placeholders with the raw nickname, then
            // MessageFormat fills any {0} placeholder with the URI-encoded nickname, so a nickname
            // a b becomes a%20b.
            String urlFmt = MessageFormat.format(url, Uri.encode(nickname));
            new DownloadJSONObjectTask(this, false).execute(new String[]{urlFmt});
        }
    }

    @Override
    public void handle(JSONObject result) {
        try {
            // Expects an object user_ekholocation holding countryName and countryCode, giving a
            // message such as "Netherlands, NL". A missing key throws JSONException, whose handler
            // only clears the busy flag, so no dialog appears.
            JSONObject userEkholocation = result.getJSONObject("user_ekholocation");
            String countryName = userEkholocation.getString("countryName");
            String countryCode = userEkholocation.getString("countryCode");
            StringBuffer buffer = new StringBuffer();
            buffer.append(countryName);
            buffer.append(", ");
            buffer.append(countryCode);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("ekholocation");
            builder.setMessage(buffer);
            builder.setCancelable(true);
            builder.show();

            // Cleared after the dialog is shown so the next click can start a new lookup.
            isBusy = false;

        } catch (JSONException e) {
            isBusy = false;
        }
    }

    @Override
    public void handleError(String msg){
        // No message is shown on failure; clearing the flag is what lets the user tap again to
        // retry.
        isBusy = false;
    }
}
