package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListView;


import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.model.Settings;
import nl.lansaro.fishapp.util.ObjectHolder;

public class SettingsActivityTest extends AppTest {

    /** Taps the preference in the row and returns the Settings kept before. */
    private static Settings tap(ListView preferences, int row) {
        Settings before = ObjectHolder.getInstance().getSettings();
        preferences.performItemClick(preferences.getChildAt(row), row, row);
        assertNotSame(before, ObjectHolder.getInstance().getSettings());
        return before;
    }

    @Test
    public void pushOnRegistersAndOffUnregistersTheDevice() {
        MyEkhoChatActivity chat = start(MyEkhoChatActivity.class);
        clickActionItem(chat, "settings"); // the settings icon
        SettingsActivity settings = (SettingsActivity) follow(chat);
        ListView preferences = settings.getListView();
        String uuid = ObjectHolder.getInstance().getEkhoUUID();

        tap(preferences, 0); // push off
        tap(preferences, 0); // push on
        waitUntil(() -> server.gcm.containsKey(uuid));
        tap(preferences, 0); // push off
        waitUntil(() -> !server.gcm.containsKey(uuid));

        tap(preferences, 1); // vibration on
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("enable_push_vibration", false));
    }
}
