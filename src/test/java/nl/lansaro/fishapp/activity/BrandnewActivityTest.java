/*
 * Opens the Brand New screen from the drawer and waits for the three items the test server
 * returns. It then taps each item's link: the first opens a web view, the second opens a video
 * through a VIEW intent, and the third starts the tour screen.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class BrandnewActivityTest extends AppTest {

    @Test
    public void listsTheServersItemsAndOpensEachLinkByItsAction() {
        BrandnewActivity brandnew = (BrandnewActivity) fromDrawer("Brand New");
        ListView list = brandnew.findViewById(R.id.brandnew_list);
        // The rows come from a background request, so the test waits until all three are laid out.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Tour diary", "Read the latest notes from the road."), texts(list.getChildAt(0)));

        list.getChildAt(0).findViewById(R.id.brandnew_link).performClick();
        WebView web = follow(brandnew).findViewById(R.id.webview);
        // The web view is in the activity the link started, so the loaded URL is read from there.
        assertEquals("https://www.example.com/tour-diary", shadowOf(web).getLastLoadedUrl());

        list.getChildAt(1).findViewById(R.id.brandnew_link).performClick();
        Intent video = shadowOf(brandnew).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:v01", video.getDataString());

        list.getChildAt(2).findViewById(R.id.brandnew_link).performClick();
        // Only the started class name is checked; the tour screen itself is not launched.
        assertEquals(TourActivity.class.getName(), shadowOf(brandnew).getNextStartedActivity().getComponent().getClassName());
    }
}
