/*
 * Checks the ranking on the top songs screen. Each row shows rank, title, likes, loves and points
 * with two decimals, and the first row outranks the second, 11 to 10. Both figures match likes
 * plus twice the loves: 5 + 6 and 2 + 8.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class TopSongsActivityTest extends AppTest {

    @Test
    public void ranksTheSongsByLikesAndLoves() {
        TopSongsActivity top = (TopSongsActivity) fromDrawer("Top Songs");
        ListView list = top.findViewById(R.id.topsongs_list);
        waitUntil(() -> list.getChildCount() > 1);
        assertEquals(Arrays.asList("1.", "Highland Road", "Likes: 5", "Loves: 3", "Points: 11.00"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("2.", "Wilderness Vigil", "Likes: 2", "Loves: 4", "Points: 10.00"), texts(list.getChildAt(1)));
    }
}
