/*
 * Takes a nickname chosen by the user, asks a server whether it is free, and then either sets up
 * the chat or closes it. The name is kept in a field so that the inner CheckNicknameCallback,
 * which runs when the JSON reply arrives, knows which name was checked. If the name is available,
 * it is stored for analytics and in the shared ObjectHolder, and then the activity connects and
 * loads the latest posts. If the name is taken or the check fails, a message is shown and the
 * activity finishes.
 */
package nl.lansaro.fishapp.activity.callback;

import android.net.Uri;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.MyEkhoChatActivity;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectNicknameCallback implements Callback<String> {

    private final MyEkhoChatActivity context;
    private String nickname;

    public SelectNicknameCallback(MyEkhoChatActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String selectedNickname) {

        // This must be set before the task starts because the inner callback reads it when the
        // reply comes back. A second call before that reply would overwrite it.
        this.nickname = selectedNickname;
        String url = context.getString(R.string.myekho_check_nickname, selectedNickname);
        // MessageFormat inserts the URL-encoded name, so "a b" becomes "a%20b" in a {0}
        // placeholder.
        String urlFmt = MessageFormat.format(url, Uri.encode(selectedNickname));

        new DownloadJSONObjectTask(new CheckNicknameCallback(), false).execute(urlFmt);
    }

    @Override
    public void handleError(String message) { /* Not used, ignore error */ }

    class CheckNicknameCallback implements Callback<JSONObject> {

        @Override
        public void handle(JSONObject json) {

            try {

                // A missing or non-boolean IS_AVAILABLE throws JSONException. That exception is
                // caught, so neither branch runs and the activity stays open.
                boolean isAvailable = json.getBoolean("IS_AVAILABLE");

                if (isAvailable) {

                    AnalyticsManager manager = AnalyticsManager.getInstance();
                    manager.setPropertyValue(context, "user_nickname", nickname);

                    ObjectHolder holder = ObjectHolder.getInstance();
                    holder.setUserNickname(nickname);

                    // These calls run only after the nickname is stored in ObjectHolder.
                    context.establishConnection();
                    context.downloadLatestPosts();

                } else {

                    String message = context.getString(R.string.myekho_nickname_used);
                    context.showMessage(message);

                    context.finish();
                }

            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }

        @Override
        public void handleError(String errorMessage) {

            // A failed check is handled like a taken name: a message is shown and then the screen
            // closes.
            String message = context.getString(R.string.myekho_nickname_error);
            context.showMessage(message);

            context.finish();
        }

    }


}
