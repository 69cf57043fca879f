/*
 * Checks the related videos list reached through satellite(4). Each row gives a video's title and
 * a second line, pages of five load as the list scrolls, and a row plays its video in the YouTube
 * app and shares its watch link. A reused row must keep the thumbnail of the video it now shows.
 * open sets the related and list fields and waits for the first rows.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.FreebaseData;

public class YoutubeFreebaseActivityTest extends AppTest {

    private Activity related;
    private ListView list;

    private void open() {
        related = follow(satellite(4));
        list = related.findViewById(R.id.freebase_feed);
        waitUntil(() -> list.getChildCount() > 0);
    }

    @Test
    public void listsRelatedVideosPagesOnScrollAndPlaysAndSharesThem() {
        open();
        assertEquals(5, list.getCount());
        assertEquals(Arrays.asList("Harbour Lights (live in Hamburg)", "Fish - Harbour Lights"), texts(list.getChildAt(0)));

        // Selecting the fifth and last row makes the list fetch the next page, from 5 to 10.
        // Selecting row 5 then scrolls page two's first video to the top, so child 0 is that
        // video.
        list.setSelection(4);
        waitUntil(() -> list.getCount() == 10);
        list.setSelection(5);
        waitUntil(() -> list.getFirstVisiblePosition() == 5);
        View row = list.getChildAt(0);
        assertEquals(Arrays.asList("Scarecrow Morning (official video)", "Fish - Scarecrow Morning"), texts(row));

        row.performClick();
        assertEquals("vnd.youtube:v06", shadowOf(related).getNextStartedActivity().getDataString());
        row.findViewById(R.id.share_video).performClick();
        assertEquals("Watch \"Scarecrow Morning (official video)\": https://www.youtube.com/watch?v=v06", shared(related));
    }

    /** Pages of five: the end of the list asks for each next page once, up to the last, which names no next page. */
    @Test
    public void scrollingLoadsEachPageOnceUpToTheLast() {
        open();
        PausedExecutorService tasks = new PausedExecutorService(); // a page loads only when it is let
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // The 33 videos make six full pages and a seventh of three. Seven scrolls after the first
        // page mean the last comes after the last page and must load nothing, and a page loaded
        // twice would show up as repeated ids.
        for (int page = 2; page <= 8; page++)
            scrollToTheEnd(list, tasks);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++)
            shown.add(((FreebaseData) list.getItemAtPosition(i)).getVideoId());
        List<String> all = new ArrayList<String>();
        for (int i = 1; i <= 33; i++)
            all.add(String.format("v%02d", i));
        assertEquals(all, shown);
    }

    /** A row reused for another video shows that video's thumbnail, even when the earlier download ends last. */
    @Test
    public void aReusedRowShowsItsOwnVideosThumbnail() throws Exception {
        open();
        List<Runnable> downloads = new ArrayList<Runnable>();
        // Downloads are collected instead of run, so the test decides the order they finish in.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list); // scrolled: the row now shows the second video
        // Reversed, the second video's download finishes first and the first video's, started
        // before the row was reused, finishes last; the row must still show the second video's
        // image.
        Collections.reverse(downloads);
        downloads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected image is decoded from the second video's own thumbnail URL.
        Bitmap expected = BitmapFactory.decodeStream(new URL(((FreebaseData) list.getItemAtPosition(1)).getThumbUrl()).openStream());
        ImageView thumb = row.findViewById(R.id.video_thumb);
        assertTrue(((BitmapDrawable) thumb.getDrawable()).getBitmap().sameAs(expected));
    }
}
