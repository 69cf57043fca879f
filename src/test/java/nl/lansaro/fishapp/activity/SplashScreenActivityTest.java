package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.util.ObjectHolder;

public class SplashScreenActivityTest extends AppTest {

    @Test
    public void storesTheUuidAndOpensTheDashboardAfterTwoSeconds() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);

        String uuid = splash.getSharedPreferences("FISHAPP_PREFS", 0).getString("ekho_uuid", null);
        assertNotNull(uuid);
        assertEquals(uuid, ObjectHolder.getInstance().getEkhoUUID());

        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
