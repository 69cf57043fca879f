/*
 * Opens the ekhoes map from the chat screen's action bar and checks the markers for each chosen
 * period. It also checks the text a tap on a marker shows. A Robolectric shadow answers the
 * SDK-sandbox question that LocalActivityManager asks while starting the embedded map activity.
 * The screen's controller is kept so the test can send it home and back, and then check that the
 * map still follows the chosen period.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

/**
 * Installs the shadow below for this class only.
 */
@Config(shadows = EkhoesMapActivityTest.NoSdkSandbox.class)
public class EkhoesMapActivityTest extends AppTest {

    /** LocalActivityManager's start asks the SDK sandbox, which Robolectric's package manager cannot answer. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every intent counts as an ordinary one, so the embedded activity starts normally.
            return false;
        }
    }

    /**
     * True only when there is a single overlay holding exactly count markers.
     */
    private static boolean markers(MapView map, int count) {
        return map.getOverlays().size() == 1 && ((ItemizedOverlay<?>) map.getOverlays().get(0)).size() == count;
    }

    /** Taps just above the point (the marker stands on it, flat map) and returns what that shows. */
    private static String tap(MapView map, double latitude, double longitude) {
        // Uses a flat projection from longitude and latitude to view pixels. On a 1000 by 500 map,
        // 9.99° gives x = 189.99 / 360 × 1000 ≈ 527.8. Latitude 53.55° gives y = 36.45 / 180 × 500
        // = 101.25, less 10 = 91.25.
        float x = (float) ((longitude + 180) / 360 * map.getWidth());
        float y = (float) ((90 - latitude) / 180 * map.getHeight()) - 10;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheEkhoesOfTheChosenDays() {
        MyEkhoChatActivity chat = start(MyEkhoChatActivity.class);
        clickActionItem(chat, "ekhoes"); // the map icon
        // Built by hand rather than with start, so the controller stays available for the
        // lifecycle steps below.
        ActivityController<EkhoesMapFragmentActivity> screen = Robolectric.buildActivity(EkhoesMapFragmentActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        EkhoesMapFragmentActivity ekhoes = screen.get();
        // The map belongs to the embedded activity registered as "ekhoes_map", not to the outer
        // screen.
        MapView map = ekhoes.getLocalActivityManager().getActivity("ekhoes_map").findViewById(R.id.mapview);

        waitUntil(() -> markers(map, 1)); // last day: Hamburg
        assertEquals("Hamburg, Hamburg, DE\nekhoes: 1", tap(map, 53.55, 9.99));

        ekhoes.getActionBar().setSelectedNavigationItem(1); // last 7 days: Edinburgh and Hamburg
        waitUntil(() -> markers(map, 2));
        assertEquals("Hamburg, Hamburg, DE\nekhoes: 2", tap(map, 53.55, 9.99));

        screen.pause().stop().restart().start().resume(); // home, then back to the map
        // The map is looked up again after the restart, so the check reads whatever map the
        // embedded activity holds now.
        MapView back = ekhoes.getLocalActivityManager().getActivity("ekhoes_map").findViewById(R.id.mapview);
        ekhoes.getActionBar().setSelectedNavigationItem(0);
        waitUntil(() -> markers(back, 1));
    }
}
