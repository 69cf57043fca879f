/*
 * Checks the tour dates list, where row opens the screen once per test, scrolls to the wanted date
 * and returns its row. Dates are relative to today, so the expected date text is built with date.
 * Row 0 is today's gig and row 3 a date without tickets. Row buttons start a map view, the news
 * web view with the ticket URL set in ObjectHolder, a share, and the chat.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.ObjectHolder;

public class TourActivityTest extends AppTest {

    /**
     * Opened by the first row call and reused by later calls in the same test.
     */
    private TourActivity tour;

    @Test
    public void showsEachDateWithItsFlagMapTicketsAndShare() {
        View hamburg = row(1);
        assertEquals(Arrays.asList(date(6), "Hamburg, Germany"), texts(hamburg));
        assertEquals(R.drawable.ic_de_flag, shadowOf(((ImageView) hamburg.findViewById(R.id.venue_location)).getDrawable()).getCreatedFromResId());

        hamburg.findViewById(R.id.venue_location).performClick();
        Intent map = shadowOf(tour).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The place becomes a URL-encoded geo query with no fixed coordinates: the comma becomes
        // %2C and the space %20.
        assertEquals("geo:0,0?q=Hamburg%2C%20Germany", map.getDataString());

        hamburg.findViewById(R.id.tickets_ic).performClick();
        assertEquals(NewsWebViewActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://tickets.example.com/hamburg", ObjectHolder.getInstance().getUrl());

        hamburg.findViewById(R.id.share_tour).performClick();
        assertEquals("See Fish live in Hamburg, Germany on " + date(6), shared(tour));
    }

    @Test
    public void hidesTheTicketsButtonOfADateWithoutTickets() {
        assertEquals(View.GONE, row(3).findViewById(R.id.tickets_ic).getVisibility()); // Krakow
    }

    @Test
    public void marksTodaysGigAndOpensTheChatFromIt() {
        View today = row(0);
        assertEquals(Arrays.asList("Playing today!", "Edinburgh, UK"), texts(today));

        today.findViewById(R.id.chat_button).performClick();
        assertEquals(MyEkhoChatActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the tour date at that position, opened from the drawer and scrolled to. */
    private View row(int position) {
        if (tour == null)
            tour = (TourActivity) fromDrawer("Tour Dates");
        ListView list = tour.findViewById(R.id.tour_list);
        waitUntil(() -> list.getCount() == 5);
        // The selection takes effect only once the main looper is idled. The list's children cover
        // only the rows on screen, so the child index is the position less the first visible
        // position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String date(int days) {
        // Formats today plus the given number of days the way the list shows dates, for example
        // "Sat, 15 Mar 2014", always with US English day and month names.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.US));
    }
}
