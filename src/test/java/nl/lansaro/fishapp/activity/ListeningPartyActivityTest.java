/*
 * Walks the listening party from start to finish: it opens from the dashboard's satellite menu,
 * songs are picked, the user signs in to Google, and a YouTube playlist is made from the picks,
 * played, and then found again under saved playlists. The party's ActivityController sits in a
 * field, so the sign-in test can pause and resume the party around the browser step. Helpers pick
 * song rows by position, make a playlist by naming it in a dialog, and check that playing starts a
 * view intent on the playlist's YouTube URL. Two shorter tests cover the refusals for no picked
 * songs and for a blank name.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.youtube.YouTubeRefreshToken;
import nl.lansaro.fishapp.util.ObjectHolder;

public class ListeningPartyActivityTest extends AppTest {

    /**
     * Set by openParty; the sign-in test pauses and resumes the party through it while the sign-in
     * screen is in front.
     */
    private ActivityController<ListeningPartyActivity> party;

    @Test
    public void picksSongsSignsInMakesAPlaylistPlaysAndLoadsIt() throws Exception {
        // Clearing the stored refresh token first means the later wait on it proves that this
        // sign-in produced a new one.
        ObjectHolder.getInstance().setRefreshToken(null);
        ListeningPartyActivity activity = openParty();
        assertEquals(Arrays.asList("B", "Black Wings", "Field Of Crows", "Bright Side Road", "Yang"),
                texts(activity.findViewById(R.id.songs_playlist)).subList(0, 5));
        activity.findViewById(R.id.link_account).performClick();
        WebView help = follow(activity).findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.google_support_acc_link_site), shadowOf(help).getLastLoadedUrl());
        // Picks the first two rows; the playlist made below must hold exactly two videos, one for
        // each pick.
        pick(activity, 0);
        pick(activity, 1);

        // Sign in: the browser's part is done here, as Robolectric renders no WebView
        activity.findViewById(R.id.google).performClick();
        WebViewActivity web = (WebViewActivity) follow(activity);
        // Pausing here and resuming below mirrors the party going to the background during
        // sign-in; the code exchange is expected once it is resumed.
        party.pause();
        WebView webView = web.findViewById(R.id.webview);
        // Fetches the consent page the web view was sent to, takes its first link as the allow
        // step, and fetches that link to get the title of the resulting page.
        String consent = fetch(shadowOf(webView).getLastLoadedUrl());
        String allow = find(consent, "href=\"([^\"]+)\"");
        final String title = find(fetch(allow), "<title>([^<]+)</title>");
        // onPageFinished is called by hand with a WebView whose getTitle returns the fetched
        // title, so the sign-in screen sees the page a browser would have reached and must then
        // finish.
        shadowOf(webView).getWebViewClient().onPageFinished(new WebView(web) {
            @Override
            public String getTitle() {
                return title;
            }
        }, allow);
        waitUntil(web::isFinishing);

        // Back in the party the code is exchanged for tokens
        party.resume();
        waitUntil(() -> ObjectHolder.getInstance().getRefreshToken() != null);
        YouTubeRefreshToken token = ObjectHolder.getInstance().getRefreshToken();

        // New playlist: one video per picked song, named, created and filled
        NewPlaylistActivity newPlaylist = makePlaylist(activity, "Party & night");
        ListView videos = newPlaylist.findViewById(R.id.youtube_search);
        // Two entries, one video for each picked song.
        assertEquals(2, videos.getAdapter().getCount());
        View play = newPlaylist.findViewById(R.id.play_party);
        // The play button only appears once the playlist is created and filled, so it is waited on
        // before the title and playlist id are read.
        waitUntil(() -> play.getVisibility() == View.VISIBLE);
        assertEquals("Party & night", newPlaylist.getActionBar().getTitle());
        String id = ObjectHolder.getInstance().getPlaylist().getPlaylistId();
        play.performClick();
        assertPlays(newPlaylist, id);

        // Asks the server, with the new access token, for the account's playlists; the first must
        // hold exactly these two video ids in this order.
        JSONArray mine = new JSONObject(fetch("http://localhost:8180/youtube/playlists?access_token="
                + token.getAccessToken())).getJSONObject("data").getJSONArray("items");
        assertEquals("[\"v05\",\"v14\"]", mine.getJSONObject(0).getJSONArray("videos").toString());

        // My playlists lists it; a tap plays it
        activity.findViewById(R.id.load_playlist).performClick();
        PlaylistsActivity playlists = (PlaylistsActivity) follow(activity);
        ListView list = playlists.findViewById(R.id.playlists);
        // Exactly one row is expected, since the playlist just made is the account's only one.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Party & night"));
        list.getChildAt(0).performClick();
        assertPlays(playlists, id);
    }

    @Test
    public void anEmptyPlaylistIsNotMade() {
        ListeningPartyActivity activity = openParty();
        activity.findViewById(R.id.create_playlist).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.playlist_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPlaylistNeedsAName() {
        ListeningPartyActivity activity = openParty();
        pick(activity, 0);
        makePlaylist(activity, " ");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.playlist_name_error), ShadowToast.getTextOfLatestToast());
    }

    // The satellite menu's first item on the dashboard opens the party, which lists the songs
    private ListeningPartyActivity openParty() {
        // satellite(1) returns the dashboard after its first satellite item is pressed; the intent
        // it started is replayed through buildActivity so the controller can be kept in the field.
        Intent intent = shadowOf(satellite(1)).getNextStartedActivity();
        party = Robolectric.buildActivity(ListeningPartyActivity.class, intent).setup();
        ListView songs = party.get().findViewById(R.id.songs_playlist);
        // Waits until rows beyond the first are laid out, so callers can pick songs by position.
        waitUntil(() -> songs.getChildCount() > 1);
        return party.get();
    }

    private void pick(ListeningPartyActivity activity, int position) {
        ListView songs = activity.findViewById(R.id.songs_playlist);
        // Positions are child indexes of the shown list, so only rows currently laid out can be
        // picked; the click goes to that row's select control.
        songs.getChildAt(position).findViewById(R.id.select_song).performClick();
    }

    /**
     * Builds a playlist from the current picks: it waits for the video list to fill, presses
     * create, types the name into the dialog's text field and confirms. The caller checks the
     * outcome, which for a blank name is a refusal toast.
     */
    private NewPlaylistActivity makePlaylist(ListeningPartyActivity activity, String name) {
        activity.findViewById(R.id.create_playlist).performClick();
        NewPlaylistActivity newPlaylist = (NewPlaylistActivity) follow(activity);
        ListView videos = newPlaylist.findViewById(R.id.youtube_search);
        waitUntil(() -> videos.getChildCount() > 0);
        newPlaylist.findViewById(R.id.create_playlist).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return newPlaylist;
    }

    private static void assertPlays(android.app.Activity from, String playlistId) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/playlist?list=" + playlistId, intent.getDataString());
    }

    /**
     * Reads the whole response body as UTF-8; any connection or HTTP failure throws and fails the
     * test.
     */
    private static String fetch(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }

    /**
     * Returns the first capture group of the first match; when nothing matches, the regex itself
     * becomes the failure message.
     */
    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex, m.find());
        return m.group(1);
    }
}
