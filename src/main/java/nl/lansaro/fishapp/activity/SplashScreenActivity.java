/*
 * Shows a splash layout for about two seconds, then opens the dashboard and finishes. A background
 * thread sleeps in 100 ms steps and, in its finally block, starts DashboardActivity unless the
 * splash is already finishing or destroyed. Meanwhile, on the main thread, AnalyticsManager
 * records the user id.
 */
package nl.lansaro.fishapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

/**
 * Splash screen controller class.
 * 
 */
public class SplashScreenActivity extends Activity {

    /**
     * Final and true, so the wait ends only by time or by an interrupt.
     */
    private final boolean active = true;
    /**
     * Wait time in milliseconds, counted down in 100 ms sleeps.
     */
    private final int splashTime = 2000;

    public SplashScreenActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);

        Thread splashThread = new Thread() {

            @Override
            public void run() {

                try {
                    // Reaches 2000 after 20 sleeps of 100 ms.
                    int waited = 0;

                    while (active && (waited < splashTime)) {
                        sleep(100);

                        if (active) {
                            waited += 100;
                        }
                    }

                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // not when the user went back, nor from a splash that a rotation replaced
                    if (!isFinishing() && !isDestroyed()) {
                        Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so back does not
                        // return to it.
                        finish();
                    }
                }
            }
        };

        splashThread.start();

        AnalyticsManager manager = AnalyticsManager.getInstance();
        // Runs right after the thread starts, in parallel with the wait.
        manager.recordEkhoUUID(this);
    }
}
