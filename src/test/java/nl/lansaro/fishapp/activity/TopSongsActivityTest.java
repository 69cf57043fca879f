package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

public class TopSongsActivityTest extends AppTest {

    @Test
    public void ranksTheSongsByLikesAndLovesAndALoveMovesASongUp() {
        AnalyticsManager.getInstance().recordEkhoUUID(RuntimeEnvironment.getApplication()); // as the splash screen does
        TopSongsActivity top = (TopSongsActivity) fromDrawer("Top Songs");
        assertEquals(Arrays.asList("1.", "Highland Road", "Likes: 5", "Loves: 3", "Points: 11.00"), row(top, 0));
        assertEquals(Arrays.asList("2.", "Wilderness Vigil", "Likes: 2", "Loves: 4", "Points: 10.00"), row(top, 1));

        View vigil = ((ListView) top.findViewById(R.id.topsongs_list)).getChildAt(1);
        vigil.findViewById(R.id.topsongs_youtube).performClick();
        assertEquals(YoutubeResultsActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        vigil.findViewById(R.id.topsongs_lyrics).performClick();
        SongLyricsActivity song = (SongLyricsActivity) follow(top);
        TextView loves = song.findViewById(R.id.loves_count);
        waitUntil(() -> "4".equals(loves.getText().toString()));
        song.findViewById(R.id.user_love).performClick();
        waitUntil(() -> "5".equals(loves.getText().toString()));

        TopSongsActivity again = (TopSongsActivity) fromDrawer("Top Songs");
        assertEquals(Arrays.asList("1.", "Wilderness Vigil", "Likes: 2", "Loves: 5", "Points: 12.00"), row(again, 0));
    }

    private static List<String> row(TopSongsActivity top, int position) {
        ListView list = top.findViewById(R.id.topsongs_list);
        waitUntil(() -> list.getChildCount() > position);
        return texts(list.getChildAt(position));
    }
}
