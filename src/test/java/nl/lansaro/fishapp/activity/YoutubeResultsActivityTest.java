/*
 * Checks that the YouTube button on the top song's row opens a results screen titled with that
 * song, Highland Road, listing five videos found for it, the first an acoustic session of the
 * song.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class YoutubeResultsActivityTest extends AppTest {

    @Test
    public void aSongsYoutubeButtonShowsTheVideosFoundForItsTitle() {
        Activity topSongs = fromDrawer("Top Songs");
        ListView songs = topSongs.findViewById(R.id.topsongs_list);
        waitUntil(() -> songs.getChildCount() > 0);
        songs.getChildAt(0).findViewById(R.id.topsongs_youtube).performClick();

        Activity results = follow(topSongs);
        ListView videos = results.findViewById(R.id.youtube_search);
        // The count is read only after the first rows appear, since the results load after the
        // screen opens.
        waitUntil(() -> videos.getChildCount() > 0);
        assertEquals("Highland Road", results.getActionBar().getTitle());
        assertEquals(5, videos.getCount());
        assertEquals("Highland Road (acoustic session)", texts(videos.getChildAt(0)).get(0));
    }
}
