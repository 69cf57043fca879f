/*
 * Checks the setlists screen: tours are grouped under their year, and clicking the first tour
 * opens a screen titled with that tour which lists each date followed by its tracks.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class SetlistsActivityTest extends AppTest {

    @Test
    public void listsToursByYearAndOpensATourWithItsDatesAndTracks() {
        Activity setlists = fromDrawer("Setlists");
        ListView tours = setlists.findViewById(R.id.setlists_list);
        // Three rows give five texts, so the first tour of each year also carries the year; that
        // is why a click on row 0 opens the Feast Of Consequences tour.
        waitUntil(() -> tours.getChildCount() == 3);
        assertEquals(Arrays.asList("2014", "Feast Of Consequences Tour", "Acoustic Evenings", "2008", "13th Star Tour"), texts(tours));

        tours.getChildAt(0).performClick();
        Activity tour = follow(setlists);
        assertEquals("Feast Of Consequences Tour", tour.getActionBar().getTitle());
        ListView dates = tour.findViewById(R.id.setlists_list);
        waitUntil(() -> dates.getChildCount() == 2);
        // Each of the two date rows gives its date and then one text with its tracks, each on its
        // own line between a leading and a trailing newline.
        assertEquals(Arrays.asList("Sat, 15 Mar 2014", "\nHarbour Lights\nWilderness Vigil\nEmpire Dusk\nHighland Road\n",
                "Fri, 14 Mar 2014", "\nHarbour Lights\nLong Table\nHighland Road\n"), texts(dates));
    }
}
