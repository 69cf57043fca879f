package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

public class SplashScreenActivityTest extends AppTest {

    @Test
    public void storesTheUuidAndOpensTheDashboardAfterTwoSeconds() throws Exception {
        // a first start of the app: another test class may have started it in this JVM already
        Field loaded = AnalyticsManager.class.getDeclaredField("ekhoUUIDLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);

        SplashScreenActivity splash = start(SplashScreenActivity.class);

        String uuid = splash.getSharedPreferences("FISHAPP_PREFS", 0).getString("ekho_uuid", null);
        assertNotNull(uuid);
        assertEquals(uuid, ObjectHolder.getInstance().getEkhoUUID());

        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
