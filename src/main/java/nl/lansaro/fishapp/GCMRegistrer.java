/*
 * Registers or unregisters this device with GCM and sends the registration ID, with the ekho UUID
 * from ObjectHolder, to a server URL taken from a string resource. The one eager instance is also
 * the Callback for that request, so the answer or error is only logged.
 */
package nl.lansaro.fishapp;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.text.MessageFormat;

import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;

import org.json.JSONObject;

/**
 * Registers this device for the MyEkho push notifications and tells the server about it.
 */
public class GCMRegistrer implements Callback<JSONObject> {

    private static final String TAG = "FISH_GCM";

    private static GCMRegistrer instance = new GCMRegistrer();

    private GCMRegistrer() {
    }

    public static GCMRegistrer getInstance() {
        return instance;
    }

    public void register(Context context) {
        final String registrationId = GCMRegistrar.register(context, ObjectHolder.MYEKHO_GCM_ID);
        notifyServer(context, R.string.gcm_register, registrationId);
    }

    public void unregister(Context context) {
        // The ID is read first, so the server learns the ID that was in use.
        final String registrationId = GCMRegistrar.getRegistrationId(context);
        GCMRegistrar.unregister(context);
        notifyServer(context, R.string.gcm_unregister, registrationId);
    }

    private void notifyServer(Context context, int urlId, String registrationId) {
        final String ekhoUUID = ObjectHolder.getInstance().getEkhoUUID();
        // The template is filled twice with the same values: getString replaces format specifiers
        // such as %1$s, and MessageFormat replaces {0} and {1}, so the resource may use either
        // style.
        final String url = context.getString(urlId, ekhoUUID, registrationId);
        final String urlFmt = MessageFormat.format(url, ekhoUUID, registrationId);
        new DownloadJSONObjectTask(this, false).execute(urlFmt);
    }

    @Override
    public void handle(JSONObject json) {
        Log.d(TAG, "server answered: " + json);
    }

    @Override
    public void handleError(String message) {
        Log.e(TAG, "server error: " + message);
    }
}
