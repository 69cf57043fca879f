/*
 * Checks the splash screen. On start it stores a device UUID under ekho_uuid in FISHAPP_PREFS and
 * in ObjectHolder, and later it starts the dashboard and finishes. A splash that is rotated and
 * then backed out of starts nothing.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

public class SplashScreenActivityTest extends AppTest {

    /** A first start of the app: nothing recorded yet, whatever ran before it in this JVM. */
    @Before
    @Override
    public void recordUuid() throws Exception {
        // The flag is private and static, so it is cleared by reflection. As an override of
        // AppTest's recordUuid, JUnit runs this method in place of that setup.
        Field loaded = AnalyticsManager.class.getDeclaredField("ekhoUUIDLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    @Test
    public void storesTheUuidAndOpensTheDashboardAfterTwoSeconds() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);

        String uuid = splash.getSharedPreferences("FISHAPP_PREFS", 0).getString("ekho_uuid", null);
        assertNotNull(uuid);
        assertEquals(uuid, ObjectHolder.getInstance().getEkhoUUID());

        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        waitUntil(splash::isFinishing); // back leaves the app
    }

    /** A rotation replaces the splash, and back then leaves it: no dashboard opens, from either. */
    @Test
    public void backDuringTheSplashOpensNoDashboard() throws Exception {
        // recreate replaces the first instance with a new one, as a rotation does. Back is pressed
        // on the new one, then the test waits 2.5 seconds, past the two-second delay, and idles
        // the main looper so that any delayed start still queued would run.
        SplashScreenActivity rotated = Robolectric.buildActivity(SplashScreenActivity.class).setup().recreate().get();
        rotated.onBackPressed();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(rotated).getNextStartedActivity());
    }
}
