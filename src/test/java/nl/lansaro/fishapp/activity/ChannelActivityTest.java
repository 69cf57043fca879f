/*
 * Tests the Channel screen, opened from the drawer, whose list of videos is filled page by page
 * from the test server. open is shared by both tests and waits for the first rows. The first test
 * checks a row's texts and rating, playing, sharing, and the error shown when no app can play the
 * video. The second test scrolls until every page has loaded.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class ChannelActivityTest extends AppTest {

    private Activity channel;
    private ListView list;

    private void open() {
        channel = fromDrawer("Channel");
        list = channel.findViewById(R.id.online_channel);
        // The rows arrive from a background request; until then the list has no children.
        waitUntil(() -> list.getChildCount() > 0);
    }

    @Test
    public void listsTheChannelsVideosAndPlaysAndSharesThem() {
        open();
        View row = list.getChildAt(0);
        assertEquals(Arrays.asList("Harbour Lights (live in Hamburg)", "Fish - Harbour Lights", "1137", "13", "13"), texts(row));
        // The row's rating bar shows a progress of 4.
        assertEquals(4, ((RatingBar) row.findViewById(R.id.rating_bar)).getProgress());

        row.performClick();
        Intent play = shadowOf(channel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("vnd.youtube:v01", play.getDataString());

        row.findViewById(R.id.share_video).performClick();
        assertEquals("Watch \"Harbour Lights (live in Hamburg)\": https://www.youtube.com/watch?v=v01", shared(channel));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no YouTube app
        row.performClick();
        // With activity checking on, the video intent finds no app, and the screen shows this
        // toast instead.
        assertEquals(channel.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast());
    }

    /** The server has 33 videos, 30 a page: the second page brings the last three, and no more follows. */
    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllVideosAreShown() {
        open();
        assertEquals(30, list.getCount());
        // Selecting the last row of the first page makes the list ask for the next page.
        list.setSelection(29);
        waitUntil(() -> list.getCount() == 33);
        list.setSelection(32);
        waitUntil(() -> list.getLastVisiblePosition() == 32);
        // Waits for any request the end of the list may have started; the count staying at 33
        // shows no third page was loaded.
        settle();
        assertEquals(33, list.getCount());
        assertEquals("Q and A", texts(list.getChildAt(list.getChildCount() - 1)).get(0));
    }
}
