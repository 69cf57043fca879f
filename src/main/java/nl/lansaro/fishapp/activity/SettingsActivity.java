/*
 * Builds the settings screen from R.xml.preferences, attaches click handlers to the push and
 * vibration preferences, then lets PreferencesUtil update the screen's preferences.
 */
package nl.lansaro.fishapp.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.EnablePushNotificationAction;
import nl.lansaro.fishapp.action.social.EnableVibrationAction;
import nl.lansaro.fishapp.util.PreferencesUtil;

public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// Both keys must exist in the XML, because findPreference returns null for a key it cannot
		// find.
		findPreference("enable_push_notification").setOnPreferenceClickListener(new EnablePushNotificationAction(this));
		findPreference("enable_push_vibration").setOnPreferenceClickListener(new EnableVibrationAction(this));

		PreferencesUtil.getInstance().updatePreferences(this);
	}
}
