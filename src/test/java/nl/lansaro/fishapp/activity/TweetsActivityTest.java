/*
 * Checks the Twitter screen. It shows the band's tweets, switches to fans' tweets through the
 * action bar's drop-down, and hands replies, retweets and new tweets to the Twitter app through
 * ACTION_SEND. It also checks paging at the end of the list and the toast shown when no app can
 * take the intent. open sets the tweets and list fields that click and toTwitter rely on, so every
 * test calls it first.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.TweetData;

public class TweetsActivityTest extends AppTest {

    private Activity tweets;
    private ListView list;

    /** Opens Twitter from the drawer and waits for the first rows of the band's tweets. */
    private void open() {
        tweets = fromDrawer("Twitter");
        list = tweets.findViewById(R.id.tweets_list);
        waitUntil(() -> list.getChildCount() > 0);
    }

    /** Returns the intent that the Twitter app is given. */
    private Intent toTwitter() {
        Intent intent = shadowOf(tweets).getNextStartedActivity();
        // Each send is addressed to the Twitter app's post activity itself, not offered through a
        // chooser.
        assertEquals("com.twitter.android.PostActivity", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    /**
     * Clicks a button in the first row and returns the EXTRA_TEXT of the intent given to the
     * Twitter app.
     */
    private String click(int button) {
        list.getChildAt(0).findViewById(button).performClick();
        return toTwitter().getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The action bar's list (as a pick in its drop-down does; Robolectric's one-argument setSelection reports twice). */
    private static Spinner actionBarList(View view) {
        // Searches the view tree depth first and stops at the first Spinner; it returns null when
        // there is none.
        Spinner found = view instanceof Spinner ? (Spinner) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found = actionBarList(((ViewGroup) view).getChildAt(i));
        return found;
    }

    @Test
    public void showsBandAndFansTweetsAndSendsRepliesRetweetsAndNewTweetsThroughTwitter() {
        open();
        assertEquals(Arrays.asList("fishheads_official", "Edinburgh tonight! Doors at 7."), texts(list.getChildAt(0)).subList(0, 2));
        assertEquals(4, list.getCount());

        // Position 1 switches to the fans' tweets, three of them against the band's four.
        actionBarList(tweets.getWindow().getDecorView()).setSelection(1, false);
        waitUntil(() -> list.getCount() == 3);
        assertEquals(Arrays.asList("maria_prog", "Counting the hours until the Edinburgh show @fishheads_official"),
                texts(list.getChildAt(0)).subList(0, 2));

        assertEquals("@maria_prog", click(R.id.post_reply));
        // Reply to all names the author and then the other handle in the tweet, with a trailing
        // space, while a plain reply names only the author.
        assertEquals("@maria_prog @fishheads_official ", click(R.id.post_reply_all));
        assertEquals("@maria_prog @fishheads_official ", click(R.id.post_reply_all)); // a second reply keeps the mentions
        // A retweet is RT, the author's handle, a colon and the tweet's text.
        assertEquals("RT @maria_prog: Counting the hours until the Edinburgh show @fishheads_official", click(R.id.retweet));

        clickActionItem(tweets, "tweet");
        assertEquals("text/plain", toTwitter().getType());
    }

    /** The server has six band tweets, four a page: the end of the list asks for the older two, once. */
    @Test
    public void scrollingToTheEndLoadsEachOlderPageOnce() {
        open();
        PausedExecutorService tasks = new PausedExecutorService(); // the next page loads only when it is let
        // AsyncTasks started from here on wait on this executor, so scrollToTheEnd decides when
        // the page request runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        scrollToTheEnd(list, tasks);
        List<String> shown = new ArrayList<String>();
        // Six distinct tweets in order: the first page's four and then the two older ones, with
        // none repeated.
        for (int i = 0; i < list.getCount(); i++)
            shown.add(((TweetData) list.getItemAtPosition(i)).getTweet());
        assertEquals(Arrays.asList("Edinburgh tonight! Doors at 7.", "Truck loaded, next stop Hamburg.", "New setlist page is up.",
                "Thank you Krakow!", "Rehearsals day three.", "A Feast Of Consequences out now."), shown);
    }

    @Test
    public void saysSoWhenTheTwitterAppIsMissing() {
        open();
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // as it would without the Twitter app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.retweet).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(tweets.getString(R.string.tweets_send_error), ShadowToast.getTextOfLatestToast());
    }
}
