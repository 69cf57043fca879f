package nl.lansaro.fishapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.android.controller.ActivityController;

import nl.lansaro.fishapp.activity.DashboardActivity;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import standin.StandInServer;

/** Base of the app's tests: the stand-in server runs in-process for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(8180, 8181);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app as the splash screen leaves it: the user's UUID recorded (once a JVM, as once a run). */
    @Before
    public void recordUuid() throws Exception {
        AnalyticsManager.getInstance().recordEkhoUUID(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds (background tasks answer meanwhile). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every task started so far has answered: AsyncTask.execute runs them one after another. */
    public static void settle() {
        boolean[] done = { false };
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        waitUntil(() -> done[0]);
    }

    /** Scrolls the list to its end while the page it asks for waits on the tasks, then lets that page load. */
    public static void scrollToTheEnd(ListView list, PausedExecutorService tasks) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle(); // the end shows: the next page is asked for
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle(); // the list moves on while that page loads
        while (tasks.runAll() > 0)
            shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null && intent.getComponent() != null);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the Dashboard drawer's entry of that label and starts the screen it asks for. */
    public static Activity fromDrawer(String label) {
        DashboardActivity dashboard = start(DashboardActivity.class);
        ExpandableListView drawer = dashboard.findViewById(R.id.navigation_drawer);
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        for (int g = 0; g < menu.getGroupCount(); g++)
            for (int c = 0; c < menu.getChildrenCount(g); c++) {
                View row = menu.getChildView(g, c, false, null, drawer);
                if (texts(row).contains(label) && row.performClick())
                    return follow(dashboard);
            }
        throw new AssertionError("no drawer entry " + label);
    }

    /** Opens the Dashboard's satellite menu and taps the item (1 party, 2 chat, 3 SoundCloud, 4 videos, 5 radio). */
    public static DashboardActivity satellite(int item) {
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.sat_main).performClick();
        dashboard.findViewById(R.id.menu).findViewById(item).performClick();
        return dashboard;
    }

    /** The text of the send intent in the chooser that the activity started last. */
    public static String shared(Activity activity) {
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps the action-bar item of that title (shown as an icon: its content description). */
    public static void clickActionItem(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // exactly the title: the up button's description ("<title>, Navigate up") holds it too
        found.removeIf(view -> !title.contentEquals(view.getContentDescription()));
        assertTrue("no action item " + title, found.size() == 1);
        found.get(0).performClick();
    }

    /** The texts of every shown TextView below the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
