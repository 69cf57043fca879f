/*
 * Copies the push-notification preferences from the default SharedPreferences into a Settings
 * object held by ObjectHolder. ObjectHolder keeps the snapshot it was given, so updatePreferences
 * must run again after a preference changes.
 */
package nl.lansaro.fishapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import nl.lansaro.fishapp.model.Settings;

public class PreferencesUtil {

    private static PreferencesUtil instance = new PreferencesUtil();

    private PreferencesUtil() {}

    public static PreferencesUtil getInstance() {
        return instance;
    }

    public void updatePreferences(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys default to notifications on and vibration off, so a device with no saved
        // preferences gets those values.
        boolean pushNotification = prefs.getBoolean("enable_push_notification", true);
        boolean pushVibration = prefs.getBoolean("enable_push_vibration", false);

        Settings settings = new Settings(pushNotification, pushVibration);
        ObjectHolder objectHolder = ObjectHolder.getInstance();
        objectHolder.setSettings(settings);
    }

}
