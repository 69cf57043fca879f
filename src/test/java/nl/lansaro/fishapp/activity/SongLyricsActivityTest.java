/*
 * Exercises the song lyrics screen for Harbour Lights. It covers the credits and lyrics shown, the
 * like and love buttons with their counts and icons, and the email action for both the lyrics and
 * a translation, whose mails the test server records. Each test reopens the song through
 * openHarbourLights. The email helper only fills and confirms the dialog, so each caller waits for
 * the toast that reports the result.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class SongLyricsActivityTest extends AppTest {

    @Test
    public void showsTheLyricsTogglesLikeAndLoveAndMailsTheLyrics() throws Exception {
        SongLyricsActivity song = openHarbourLights();
        // After the two credits come the like count 4 and the love count 2, which the taps below
        // start from.
        assertEquals(Arrays.asList("Music: Fish and band", "Lyrics: Fish", "4", "2"), texts(song.findViewById(R.id.top_layout)));
        assertEquals("Lights on the harbour wall\nShips that never call\nI wait here for the tide",
                ((TextView) song.findViewById(R.id.lyrics)).getText().toString());

        // A like raises 4 to 5 and shows the unlike icon, a second tap goes back to 4 with the
        // like icon, and a love raises 2 to 3.
        tap(song, R.id.user_like, R.id.likes_count, "5", R.drawable.ic_unlike);
        tap(song, R.id.user_like, R.id.likes_count, "4", R.drawable.ic_i_like);
        tap(song, R.id.user_love, R.id.loves_count, "3", R.drawable.ic_unlove);

        email(song, "fan@example.com");
        waitUntil(() -> "lyrics email was sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject mail = server.mails.get(server.mails.size() - 1);
        assertEquals("fan@example.com", mail.getString("to"));
        assertEquals("Harbour Lights", mail.getString("subject"));
        // Only the end of the body is fixed: the song line, a blank line, then the lyrics.
        assertTrue(mail.getString("body").endsWith("Song: Harbour Lights\n\nLights on the harbour wall\nShips that never call\nI wait here for the tide"));
    }

    @Test
    public void refusesAnInvalidEmailAddress() {
        SongLyricsActivity song = openHarbourLights();
        // An address with no part after the domain name is refused with a toast rather than sent.
        email(song, "fan@example");
        waitUntil(() -> "please, you have to inform a valid email address.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void translatesTheLyricsIntoThePickedLanguageAndMailsTheTranslation() throws Exception {
        SongLyricsActivity song = openHarbourLights();
        song.findViewById(R.id.translate).performClick();
        LyricsTranslationActivity translation = (LyricsTranslationActivity) follow(song);
        TextView lyrics = translation.findViewById(R.id.trans_lyrics);
        assertTrue(lyrics.getText().toString().startsWith("Lights on the harbour wall"));

        ((Spinner) translation.findViewById(R.id.language_selection)).setSelection(1);
        // Going by the text expected below, position 1 of the language spinner is German, and the
        // translation replaces the shown lyrics.
        translation.findViewById(R.id.trans_button).performClick();
        String german = "[German] Lights on the harbour wall\nShips that never call\nI wait here for the tide";
        waitUntil(() -> lyrics.getText().toString().equals(german));

        email(translation, "fan@example.com");
        waitUntil(() -> "lyrics email was sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The mail sent from the translation screen ends with the translated lyrics, not the
        // original.
        assertTrue(server.mails.get(server.mails.size() - 1).getString("body").endsWith("\n\n" + german));
    }

    /** Lyrics A-Z → Harbour Lights. */
    private static SongLyricsActivity openHarbourLights() {
        // Harbour Lights is entry 5 of the A-Z adapter, so the test waits for more than five
        // entries and clicks a view built for that position, which need not be on screen.
        LyricsActivity az = (LyricsActivity) fromDrawer("Lyrics A-Z");
        ListView list = az.findViewById(R.id.lyrics_az);
        waitUntil(() -> list.getAdapter().getCount() > 5);
        list.getAdapter().getView(5, null, list).performClick();
        SongLyricsActivity song = (SongLyricsActivity) follow(az);
        assertEquals("Harbour Lights", song.getActionBar().getTitle());
        // Returns only once the lyrics are filled in, so callers can read them at once.
        waitUntil(() -> ((TextView) song.findViewById(R.id.lyrics)).length() > 0);
        return song;
    }

    /**
     * Clicks a like or love button, waits for its count view to show the expected number, then
     * checks which drawable resource the button's new image came from.
     */
    private static void tap(Activity song, int button, int count, String expected, int icon) {
        ImageView view = song.findViewById(button);
        view.performClick();
        waitUntil(() -> expected.equals(((TextView) song.findViewById(count)).getText().toString()));
        assertEquals(icon, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /**
     * Fills in the address in the latest alert dialog, which the email action item opens, and
     * confirms it.
     */
    private static void email(Activity activity, String address) {
        clickActionItem(activity, "email");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.email_address)).setText(address);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
