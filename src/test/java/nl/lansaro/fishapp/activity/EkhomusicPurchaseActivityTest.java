/*
 * Drives the premium purchase screen end to end: purchaseScreen opens it from the dashboard's
 * upgrade button and checks the product texts and the ad, then each test presses buy. Without a
 * billing shadow the purchase ends in an error dialog, and neither the app's preferences nor the
 * server record it. With ShadowPaidIabHelper configured the purchase goes through: the product id
 * is stored, the server holds a purchase for this installation, the ad and buy button are hidden,
 * and the dashboard stops offering the upgrade.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.vending.billing.util.ShadowPaidIabHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.ObjectHolder;

public class EkhomusicPurchaseActivityTest extends AppTest {

    /** The purchase screen as a user opens it (the Dashboard's upgrade button), showing the product, with an ad. */
    private static EkhomusicPurchaseActivity purchaseScreen() {
        DashboardActivity home = start(DashboardActivity.class);
        home.findViewById(R.id.upgrade).performClick();
        EkhomusicPurchaseActivity screen = (EkhomusicPurchaseActivity) follow(home);
        // The text check waits until the buy button is shown, so the four texts read below come
        // from the screen with its product loaded.
        waitUntil(() -> screen.findViewById(R.id.buy_radio).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Premium Radio", "The radio station without ads", "1,99 EUR", "Buy"),
                texts(screen.findViewById(android.R.id.content)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.radioAdView).getVisibility());
        assertEquals("ad", screen.findViewById(R.id.radioAdView).getContentDescription());
        return screen;
    }

    private static String productId(Activity activity) {
        // Reads the product id the app keeps in its private preferences file after a purchase;
        // null means no purchase was recorded.
        return activity.getSharedPreferences("FISHAPP_PREFS", 0).getString("productId", null);
    }

    @Test
    public void buyingUnpaidEndsInTheComplaint() {
        EkhomusicPurchaseActivity screen = purchaseScreen();

        screen.findViewById(R.id.buy_radio).performClick();
        // With no billing shadow configured, the buy path ends in an alert whose message must
        // start with the purchase error text.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error: Error purchasing"));
        assertNull(productId(screen));
        // No purchase on the server may carry this installation's UUID, so a failed buy is never
        // reported.
        assertTrue(server.purchases.stream().noneMatch(p -> p.optString("uuid").equals(ObjectHolder.getInstance().getEkhoUUID())));
    }

    /**
     * The billing package is instrumented so that ShadowPaidIabHelper can replace its helper,
     * which is what lets the purchase succeed here.
     */
    @Test
    @Config(shadows = ShadowPaidIabHelper.class, instrumentedPackages = "com.android.vending.billing.util")
    public void aPaidPurchaseUnlocksPremium() {
        EkhomusicPurchaseActivity screen = purchaseScreen();

        screen.findViewById(R.id.buy_radio).performClick();
        // The UUID is read after the click, and the server's record must pair this UUID with the
        // premium SKU.
        String uuid = ObjectHolder.getInstance().getEkhoUUID();
        waitUntil(() -> screen.findViewById(R.id.buy_radio).getVisibility() == View.GONE);
        assertEquals("ekhomusic_fish_premium", productId(screen));
        assertTrue(server.purchases.stream().anyMatch(p -> p.optString("uuid").equals(uuid) && p.optString("sku").equals("ekhomusic_fish_premium")));
        assertEquals(View.GONE, screen.findViewById(R.id.radioAdView).getVisibility());

        // On the returned dashboard the upgrade button must be gone, and the screen it leads to
        // must carry the premium radio title.
        DashboardActivity back = satellite(5);
        assertEquals(View.GONE, back.findViewById(R.id.upgrade).getVisibility());
        Activity radio = follow(back);
        assertEquals("Premium Radio", radio.getActionBar().getTitle());
    }
}
