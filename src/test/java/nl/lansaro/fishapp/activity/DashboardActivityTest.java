/*
 * Checks the Dashboard: its background, upgrade button, page tracking, quote of the day and
 * sharing, and the location it sends to the test server. It also checks that every drawer entry
 * and every satellite-menu item starts its own screen. opened taps a view and reduces the started
 * intent to a short class name, so each list of screens can be compared in one assertion.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.ObjectHolder;

public class DashboardActivityTest extends AppTest {

    /** Clicks the view and returns the class name of the activity it started. */
    private static String opened(Activity from, View view) {
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Removes the activity package prefix, so the expected lists can use short class names.
        return intent.getComponent().getClassName().replace("nl.lansaro.fishapp.activity.", "");
    }

    @Test
    public void showsBackgroundQuoteUpgradeAndSendsTheEkhoLocation() throws Exception {
        // Clears this user's entry on the server first, so the last wait proves the Dashboard sent
        // its location again.
        server.places.remove(ObjectHolder.getInstance().getEkhoUUID());
        DashboardActivity home = start(DashboardActivity.class);

        // Checks only the resource name's prefix; the test does not fix which background is shown.
        int background = shadowOf(home.findViewById(R.id.drawer_layout).getBackground()).getCreatedFromResId();
        assertTrue(home.getResources().getResourceEntryName(background).startsWith("ic_background_"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.upgrade).getVisibility());
        // The tracker logs under the ANALYTICS tag, so the page view can be checked in the log.
        assertTrue(ShadowLog.getLogsForTag("ANALYTICS").stream().anyMatch(l -> l.msg.equals("page /home")));

        // Reads the quote straight from the server so the check does not depend on which quote it
        // returns.
        String quote = new JSONObject(new String(new URL("http://localhost:8180/quote").openStream().readAllBytes(), "UTF-8")).getString("quote");
        View quoteLayout = home.findViewById(R.id.quote_layout);
        waitUntil(() -> quoteLayout.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(quote), texts(quoteLayout));

        home.findViewById(R.id.share_quote).performClick();
        assertEquals("Quote of the day: \"" + quote + "\"", shared(home));

        waitUntil(() -> server.places.containsKey(ObjectHolder.getInstance().getEkhoUUID()));
    }

    @Test
    public void drawerGroupsAndEveryEntryOpensItsScreen() {
        // With activity checking on, starting an activity that is not declared throws, so each
        // drawer entry must resolve to a real screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DashboardActivity home = start(DashboardActivity.class);
        ExpandableListView list = home.findViewById(R.id.navigation_drawer);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        List<String> groups = new ArrayList<String>(), screens = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Expanded group views hold only their labels, so texts returns one label per group.
            groups.addAll(texts(adapter.getGroupView(g, true, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                screens.add(opened(home, adapter.getChildView(g, c, false, null, list)));
        }
        assertEquals(Arrays.asList("News", "Connect", "Music", "Tour"), groups);
        assertEquals(Arrays.asList("NewsActivity", "BrandnewActivity", "TheBandActivity", "ChannelActivity", "TweetsActivity",
                "FanpageActivity", "PhotographersActivity", "AboutActivity", "MusicActivity", "LyricsActivity",
                "TopSongsActivity", "TourActivity", "SetlistsActivity"), screens);
    }

    @Test
    public void satelliteMenuOpensClosesAndEachItemOpensItsScreen() {
        DashboardActivity home = start(DashboardActivity.class);
        View main = home.findViewById(R.id.sat_main), menu = home.findViewById(R.id.menu);
        // The items use the ids 1 to 5 and stay hidden until the main button is tapped.
        assertEquals(View.GONE, menu.findViewById(1).getVisibility());

        main.performClick();
        List<String> screens = new ArrayList<String>();
        for (int id = 1; id <= 5; id++) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
            // Items stay visible after each tap, since only the main button changes their
            // visibility.
            screens.add(opened(home, menu.findViewById(id)));
        }
        assertEquals(Arrays.asList("ListeningPartyActivity", "MyEkhoChatActivity", "SoundcloudActivity",
                "YoutubeFreebaseActivity", "RadioStationActivity"), screens);

        // A second tap on the main button closes the menu and hides the items again.
        main.performClick();
        assertEquals(View.GONE, menu.findViewById(5).getVisibility());
    }
}
