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

    private AboutActivity about;

    @Test
    public void linksMailsShareAndRateStartTheirIntentsAndTheVersionIsShown() {
        about = (AboutActivity) fromDrawer("Info");
        assertTrue(texts(about.findViewById(android.R.id.content)).containsAll(Arrays.asList("Version Name: 1.0", "Version Number: 1")));

        for (int[] link : new int[][] { { R.id.lansaro, R.string.lansaro_page }, { R.id.facebook, R.string.lansaro_fb }, { R.id.follow_us, R.string.lansaro_tw } }) {
            about.findViewById(link[0]).performClick();
            WebView web = follow(about).findViewById(R.id.webview);
            assertEquals(about.getString(link[1]), shadowOf(web).getLastLoadedUrl());
        }

        Intent feedback = chosen(R.id.send_email);
        assertEquals("support@feedback.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(about.getString(R.string.tell_friend_email), chosen(R.id.tell_friend_ic).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(about.getString(R.string.share_message), chosen(R.id.share_tw).getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.rate_us).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=nl.lansaro.fishapp", rate.getDataString());
    }

    /** Taps the view and returns the send intent of the chooser it starts. */
    private Intent chosen(int view) {
        about.findViewById(view).performClick();
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
