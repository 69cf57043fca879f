/*
 * Opens the A-Z lyrics list from the drawer and checks its size and first rows. It then types a
 * filter and checks that the list narrows to the two songs containing that text, and that a row's
 * share and video buttons share a quote and open the video results screen.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class LyricsActivityTest extends AppTest {

    /** A row opens its lyrics: SongLyricsActivityTest goes that way. */
    @Test
    public void listsEverySongWithLyricsAndNarrowsTheListToTheTypedText() {
        LyricsActivity az = (LyricsActivity) fromDrawer("Lyrics A-Z");
        ListView list = az.findViewById(R.id.lyrics_az);
        waitUntil(() -> list.getChildCount() > 1);
        assertEquals(14, list.getAdapter().getCount());
        assertEquals(Arrays.asList("B", "Black Wings", "Field Of Crows", "Bright Side Road", "Yang"),
                texts(list).subList(0, 5));

        ((EditText) az.findViewById(R.id.lyrics_filter)).setText("side");
        // Both the adapter count and the laid-out children must reach two, so the texts read next
        // come only from the filtered rows.
        waitUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals(Arrays.asList("B", "Bright Side Road", "Yang", "S", "Shadow Side", "Yin"), texts(list));

        // Child 1 is the second filtered row, whose song title the share text must quote.
        View row = list.getChildAt(1);
        row.findViewById(R.id.share_lyric).performClick();
        assertEquals("Reading the lyrics of \"Shadow Side\" on the Fish app", shared(az));
        row.findViewById(R.id.youtube).performClick();
        assertEquals(YoutubeResultsActivity.class.getName(), shadowOf(az).getNextStartedActivity().getComponent().getClassName());
    }
}
