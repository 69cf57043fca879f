/*
 * Opens the news list from the drawer and checks one row's date and title. It checks that the
 * row's read-more button opens the news web view on the item's page with the title as subtitle,
 * and that its share button shares the quoted title. A second test stops the server first and
 * expects the news error toast, restarting the server in finally so later tests have it.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class NewsActivityTest extends AppTest {

    @Test
    public void listsTheServersNewsOpensAndSharesAnItem() {
        NewsActivity news = (NewsActivity) fromDrawer("Latest News");
        ListView list = news.findViewById(R.id.news_list);
        // Three children are waited for, so row 1 below exists; it is the second news item.
        waitUntil(() -> list.getChildCount() == 3);
        View row = list.getChildAt(1);
        assertEquals(Arrays.asList("03 Dec 2013", "Winter tour announced"), texts(row));

        row.findViewById(R.id.read_more_eweb).performClick();
        NewsWebViewActivity page = (NewsWebViewActivity) follow(news);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://localhost:8180/news/1", shadowOf(web).getLastLoadedUrl());
        assertEquals("Winter tour announced", page.getActionBar().getSubtitle());

        row.findViewById(R.id.share_eweb).performClick();
        assertEquals("Fish news: \"Winter tour announced\"", shared(news));
    }

    @Test
    public void showsTheErrorWhenTheServerIsDown() throws Exception {
        // Started directly, not from the drawer, so the only request made is the failing news
        // load.
        stopServer();
        try {
            NewsActivity news = start(NewsActivity.class);
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(news.getString(R.string.news_error_message), ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }
}
