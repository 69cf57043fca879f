/*
 * Opens the About screen through the Dashboard drawer and checks that it shows the app's version.
 * Its four actions are checked one after another: the web-page link, the feedback mail, the share
 * and the store rating. Each action is read from the next activity the screen started.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class AboutActivityTest extends AppTest {

    @Test
    public void linkMailShareAndRateStartTheirIntentsAndTheVersionIsShown() {
        // The About screen has no launcher of its own here; it is reached from the drawer entry
        // labelled "Info".
        AboutActivity about = (AboutActivity) fromDrawer("Info");
        assertTrue(texts(about.findViewById(android.R.id.content)).containsAll(Arrays.asList("Version Name: 1.0", "Version Number: 1")));

        about.findViewById(R.id.lansaro).performClick();
        // follow starts the activity this click requested, so the loaded URL is that of the real
        // next screen.
        WebView web = follow(about).findViewById(R.id.webview);
        assertEquals(about.getString(R.string.lansaro_page), shadowOf(web).getLastLoadedUrl());

        about.findViewById(R.id.send_email).performClick();
        // The mail goes through a chooser, so the actual send intent is the one wrapped in
        // EXTRA_INTENT.
        Intent feedback = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@feedback.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        about.findViewById(R.id.share_tw).performClick();
        assertEquals(about.getString(R.string.share_message), shared(about));

        about.findViewById(R.id.rate_us).performClick();
        // Rating starts a plain VIEW intent, not a chooser, so its data string can be read
        // directly.
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=nl.lansaro.fishapp", rate.getDataString());
    }
}
