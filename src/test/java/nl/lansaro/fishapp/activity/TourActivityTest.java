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

    private TourActivity tour;

    @Test
    public void showsEachDateWithItsFlagMapTicketsAndShare() {
        View hamburg = row(1);
        assertEquals(Arrays.asList(date(6), "Hamburg, Germany"), texts(hamburg));
        assertEquals(R.drawable.ic_de_flag, flag(hamburg));

        hamburg.findViewById(R.id.venue_location).performClick();
        Intent map = shadowOf(tour).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Hamburg%2C%20Germany", map.getDataString());

        hamburg.findViewById(R.id.tickets_ic).performClick();
        assertEquals(NewsWebViewActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://tickets.example.com/hamburg", ObjectHolder.getInstance().getUrl());

        hamburg.findViewById(R.id.share_tour).performClick();
        Intent share = shadowOf(tour).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("See Fish live in Hamburg, Germany on " + date(6), share.getStringExtra(Intent.EXTRA_TEXT));

        View tbc = row(4);
        assertEquals(Arrays.asList(date(40), "Venue to be confirmed"), texts(tbc));
        assertEquals(R.drawable.ic_venue, flag(tbc));
    }

    @Test
    public void hidesTheTicketsButtonOfADateWithoutTickets() {
        View krakow = row(3);
        assertEquals(Arrays.asList(date(14), "Krakow, Poland"), texts(krakow));
        assertEquals(View.GONE, krakow.findViewById(R.id.tickets_ic).getVisibility());
    }

    @Test
    public void marksTodaysGigAndOpensTheChatFromIt() {
        View today = row(0);
        assertEquals(Arrays.asList("Playing today!", "Edinburgh, UK"), texts(today));
        assertEquals(R.drawable.ic_gb_flag, flag(today));

        today.findViewById(R.id.chat_button).performClick();
        assertEquals(MyEkhoChatActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the tour date at that position, opened from the drawer and scrolled to. */
    private View row(int position) {
        if (tour == null)
            tour = (TourActivity) fromDrawer("Tour Dates");
        ListView list = (ListView) tour.findViewById(R.id.tour_list);
        waitUntil(() -> list.getCount() == 5);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int flag(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.venue_location)).getDrawable()).getCreatedFromResId();
    }

    private static String date(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.US));
    }
}
