/*
 * Opens the discography from the drawer, checks the album count and the last album's row, then
 * opens that album and checks its header, its disc and song rows, and each song button: lyrics,
 * share and video. The lyrics tap also stores the chosen song in ObjectHolder, which is checked by
 * its music id.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.ObjectHolder;

public class MusicActivityTest extends AppTest {

    @Test
    public void listsTheAlbumsAndOpensAnAlbumsDiscsAndSongs() {
        MusicActivity music = (MusicActivity) fromDrawer("Discography");
        ListView albums = music.findViewById(R.id.music_list);
        assertEquals(13, albums.getAdapter().getCount());
        // The row is built straight from the adapter at position 12, the last of the 13, so it
        // need not be scrolled into view; clicking it still opens the album.
        View vigil = albums.getAdapter().getView(12, null, albums);
        assertEquals(Arrays.asList("Vigil In A Wilderness Of Mirrors", "1990"), texts(vigil));

        vigil.performClick();
        AlbumDetailActivity album = (AlbumDetailActivity) follow(music);
        ListView songs = album.findViewById(R.id.album_list);
        waitUntil(() -> songs.getChildCount() == 3);
        assertEquals(Arrays.asList("Vigil in A Wilderness Of Mirrors (1990)\nFirst solo album"),
                texts(album.findViewById(R.id.top_layout)));
        assertEquals(Arrays.asList("Disc 1", "Wilderness Vigil", "State Of Mind", "Disc 2", "Cliche Street"), texts(songs));
        // Child 1 shows no lyrics button, while child 2, the song under disc 2, has one and is
        // used below.
        assertEquals(View.GONE, songs.getChildAt(1).findViewById(R.id.song_lyrics).getVisibility());

        View song = songs.getChildAt(2);
        song.findViewById(R.id.song_lyrics).performClick();
        assertEquals(SongLyricsActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertEquals("VIGIL03", ObjectHolder.getInstance().getLyricsData().getMusicId());

        song.findViewById(R.id.share_song).performClick();
        assertEquals("Reading the lyrics of \"Cliche Street\" on the Fish app", shared(album));

        song.findViewById(R.id.youtube).performClick();
        assertEquals(YoutubeResultsActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }
}
