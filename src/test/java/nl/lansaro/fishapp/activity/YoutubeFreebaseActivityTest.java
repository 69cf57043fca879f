package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class YoutubeFreebaseActivityTest extends AppTest {

    @Test
    public void listsRelatedVideosPagesOnScrollAndPlaysAndSharesThem() {
        Activity related = follow(satellite(4));
        ListView list = related.findViewById(R.id.freebase_feed);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(5, list.getCount());
        assertEquals(Arrays.asList("Harbour Lights (live in Hamburg)", "Fish - Harbour Lights"), texts(list.getChildAt(0)));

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
}
