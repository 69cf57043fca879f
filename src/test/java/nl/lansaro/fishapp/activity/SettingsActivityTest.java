/*
 * Checks the settings screen reached from the chat's settings action. The first preference row
 * switches push, which the test server sees as the device UUID being registered and then removed.
 * The second row turns vibration on, which replaces the Settings object held in ObjectHolder and
 * stores enable_push_vibration in the default preferences.
 */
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

    /**
     * Clicks a row the way the list does on a touch, passing the row's position as both position
     * and id.
     */
    private static void tap(ListView preferences, int row) {
        preferences.performItemClick(preferences.getChildAt(row), row, row);
    }

    @Test
    public void pushOnRegistersAndOffUnregistersTheDevice() {
        MyEkhoChatActivity chat = start(MyEkhoChatActivity.class);
        clickActionItem(chat, "settings");
        SettingsActivity settings = (SettingsActivity) follow(chat);
        ListView preferences = settings.getListView();
        String uuid = ObjectHolder.getInstance().getEkhoUUID();

        // The waits come only after the second and third taps, so only push turning on and then
        // off again is checked against the server.
        tap(preferences, 0); // push off
        tap(preferences, 0); // push on
        waitUntil(() -> server.gcm.containsKey(uuid));
        tap(preferences, 0); // push off
        waitUntil(() -> !server.gcm.containsKey(uuid));

        Settings before = ObjectHolder.getInstance().getSettings();
        tap(preferences, 1); // vibration on
        assertNotSame(before, ObjectHolder.getInstance().getSettings());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("enable_push_vibration", false));
    }
}
