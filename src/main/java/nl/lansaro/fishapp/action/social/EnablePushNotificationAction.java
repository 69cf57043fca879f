/*
 * Preference-click handler for a checkbox: if the click leaves it checked, the device is
 * registered with GCMRegistrer, otherwise it is unregistered, and then PreferencesUtil refreshes
 * the settings. The preference must be a CheckBoxPreference or the cast throws. Returning true
 * reports the click as handled.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import nl.lansaro.fishapp.GCMRegistrer;
import nl.lansaro.fishapp.util.PreferencesUtil;

public class EnablePushNotificationAction implements Preference.OnPreferenceClickListener {

    private Context context;

    public EnablePushNotificationAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        CheckBoxPreference enablePush = (CheckBoxPreference)  preference;
        if (enablePush.isChecked()) {
            GCMRegistrer.getInstance().register(context);
        } else {
            GCMRegistrer.getInstance().unregister(context);
        }

        PreferencesUtil.getInstance().updatePreferences(context);
        return true;
    }
}
