/*
 * Preference-click handler that only asks PreferencesUtil to refresh its settings from the context
 * and returns true to mark the click as handled; it never reads the preference itself.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.preference.Preference;

import nl.lansaro.fishapp.util.PreferencesUtil;

public class EnableVibrationAction implements Preference.OnPreferenceClickListener {

    private Context context;

    public EnableVibrationAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        PreferencesUtil.getInstance().updatePreferences(context);
        return true;
    }
}
