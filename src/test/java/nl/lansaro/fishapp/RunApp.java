package nl.lansaro.fishapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.lansaro.fishapp.activity.SplashScreenActivity;

/**
 * Starts the app as a phone would (README: "Run the app"): SplashScreenActivity, then after 2 s the
 * Dashboard, and prints what the screen shows. Start the stand-in server first.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        SplashScreenActivity splash = AppTest.start(SplashScreenActivity.class);
        System.out.println("== " + splash.getClass().getSimpleName() + " shown, waiting 2 s");
        AppTest.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity dashboard = AppTest.follow(splash);
        long end = System.currentTimeMillis() + 3000;
        AppTest.waitUntil(() -> System.currentTimeMillis() > end
                || dashboard.findViewById(R.id.quote_layout).getVisibility() == View.VISIBLE);
        System.out.println("== " + dashboard.getClass().getSimpleName() + ": " + dashboard.getActionBar().getTitle());
        for (String text : AppTest.texts(dashboard.getWindow().getDecorView()))
            System.out.println("   " + text);
    }
}
