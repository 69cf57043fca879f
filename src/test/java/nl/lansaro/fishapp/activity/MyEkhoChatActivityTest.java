/*
 * Tests the wall chat against the local server on two ports: HTTP for reading posts, and a raw
 * socket for live messages. Each test opens the chat, answers the nickname dialog, and waits on
 * server state or list rows; the socket helpers let a second client post to the same wall and read
 * what the app sends. The tests cover a two-user exchange with copy, resend, share and sender
 * lookup from a row's long-press menu, and opening the chat from a share menu with the text filled
 * in. They also cover the nickname rules and sending after the server stops or with no connection,
 * where the row is marked as not sent.
 */
package nl.lansaro.fishapp.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import standin.StandInServer;

public class MyEkhoChatActivityTest extends AppTest {

    /** Opens the chat from the dashboard's satellite menu (item 2) and answers the nickname dialog. */
    private static MyEkhoChatActivity openChat(String nickname, int button) {
        return answerNickname((MyEkhoChatActivity) follow(satellite(2)), nickname, button);
    }

    private static MyEkhoChatActivity answerNickname(MyEkhoChatActivity chat, String nickname, int button) {
        // Takes the newest alert as the nickname dialog, so this must run before any other dialog
        // appears.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(nickname);
        dialog.getButton(button).performClick();
        // Running the main looper until idle lets the button's handlers, and whatever they post,
        // finish before the caller checks toasts or preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The shown row of the message. */
    private static View row(ListView list, String message) {
        // Only laid-out children are searched, so a message scrolled out of view gives null;
        // callers wait for a non-null row.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(message))
                return list.getChildAt(i);
        return null;
    }

    private static void longPress(ListView list, String message, int choice) {
        // The long press opens a choice dialog; the tests use item 0 to copy, 1 to resend and 2 to
        // share.
        row(list, message).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    /** Maria, a second EKHO client on the fish wall. */
    private static void maria(Socket socket, String request) throws IOException {
        // Writes single-quoted JSON-like text with no line end. A request value may close its own
        // quote and add fields, as the send call below does to carry MESSAGE.
        socket.getOutputStream().write(("{'EKHO' : {'REQUEST' : '" + request
                + "', 'EKHO_UUID' : 'seed-maria', 'USER_NKN' : 'maria', 'WALL_ID' : 'fish'}}").getBytes());
    }

    /** The newest post of the fish wall, as the server gives it to everyone. */
    private static String newestPost() {
        try {
            // Fetches the wall's posts over HTTP and returns the MESSAGE of the last one; an empty
            // POSTS array or any failure becomes an AssertionError.
            JSONArray posts = new JSONObject(new String(new URL("http://localhost:8180/myekho/posts?wall=fish").openStream().readAllBytes(), "UTF-8"))
                    .getJSONArray("POSTS");
            return posts.getJSONObject(posts.length() - 1).getString("MESSAGE");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String nickname(Context context) {
        // Reads the nickname the app keeps in its private preferences; null means none was saved.
        return context.getSharedPreferences("FISHAPP_PREFS", 0).getString("user_nickname", null);
    }

    @Test
    public void chatsWithASecondUserOnTheWall() throws Exception {
        MyEkhoChatActivity chat = openChat("fishfan", AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> server.nicknames.containsValue("fishfan")); // connected
        assertEquals("fishfan", nickname(chat));
        ListView list = chat.findViewById(R.id.myekho_list);
        // A row holding this existing wall post shows that the wall history has loaded.
        waitUntil(() -> row(list, "See you all at the front") != null);

        try (Socket socket = new Socket("localhost", 8181)) {
            // A ten-second read timeout makes the Scanner searches below end with null, failing
            // the assert rather than blocking, when the app sends nothing.
            socket.setSoTimeout(10000);
            Scanner received = new Scanner(socket.getInputStream());
            // The second client connects before sending; its message must then show in the app's
            // list with that user's name as the first text.
            maria(socket, "ConnectRequest()");
            maria(socket, "SendMessageRequest()', 'MESSAGE' : 'Hi fishfan");
            waitUntil(() -> row(list, "Hi fishfan") != null);
            assertEquals("maria", texts(row(list, "Hi fishfan")).get(0)); // another user's, on the left

            ((EditText) chat.findViewById(R.id.message)).setText("Hello maria");
            chat.findViewById(R.id.send_button).performClick();
            // The app's outgoing JSON must reach the second client with the message followed by
            // the sender's nickname; a horizon of 0 lets the search read as far as needed.
            assertNotNull(received.findWithinHorizon("\"Hello maria\",\"USER_NKN\":\"fishfan\"", 0));
            waitUntil(() -> row(list, "Hello maria") != null);
            assertEquals(asList("Hello maria", "fishfan", "Now"), texts(row(list, "Hello maria"))); // own

            // 500 copies of four letters joined by 499 spaces make 2499 characters, more than
            // 2048, so the whole message must arrive in one piece.
            String longMessage = String.join(" ", Collections.nCopies(500, "fish")); // over 2 KiB
            ((EditText) chat.findViewById(R.id.message)).setText(longMessage);
            chat.findViewById(R.id.send_button).performClick();
            assertNotNull(received.findWithinHorizon(longMessage, 0));

            // Item 0 copies the other user's message to the clipboard and confirms with a toast.
            longPress(list, "Hi fishfan", 0);
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("Hi fishfan", clipboard.getText().toString());
            assertEquals(chat.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());

            // Item 1 sends the other user's message again under this user's nickname; the resent
            // copy becomes the list's last row.
            longPress(list, "Hi fishfan", 1);
            assertNotNull(received.findWithinHorizon("\"Hi fishfan\",\"USER_NKN\":\"fishfan\"", 0));
            waitUntil(() -> texts(list.getChildAt(list.getChildCount() - 1)).equals(asList("Hi fishfan", "fishfan", "Now")));
        }

        // After the socket closes, the share item still works, and its text must start with the
        // message.
        longPress(list, "Hi fishfan", 2);
        assertTrue(shared(chat).startsWith("Hi fishfan - Shared via"));

        // Tapping the sender's name must end in a dialog whose message is that user's location
        // text.
        row(list, "Hi fishfan").findViewById(R.id.from_user).performClick();
        waitUntil(() -> "Germany, DE".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** A share menu (here the one of the Dashboard's quote) offers the chat, which opens with the text ready to send. */
    @Test
    public void aSharedTextOpensTheChatReadyToSendToTheWall() {
        DashboardActivity home = start(DashboardActivity.class);
        waitUntil(() -> home.findViewById(R.id.quote_layout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.share_quote).performClick();
        // The quote's share starts a chooser whose EXTRA_INTENT is the actual send intent;
        // resolving it through the package manager shows whether the chat is among the targets.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String quote = send.getStringExtra(Intent.EXTRA_TEXT);
        ActivityInfo offered = null;
        for (ResolveInfo answer : home.getPackageManager().queryIntentActivities(send, 0))
            if (answer.activityInfo.name.equals(MyEkhoChatActivity.class.getName()))
                offered = answer.activityInfo;
        assertNotNull("the share menu does not offer the chat", offered);

        // The chat is started with the send intent aimed at the resolved activity, so it gets the
        // text as the share menu would deliver it, and the nickname dialog is then answered.
        MyEkhoChatActivity chat = answerNickname(start(MyEkhoChatActivity.class, new Intent(send).setClassName(offered.packageName, offered.name)),
                "quoter", AlertDialog.BUTTON_POSITIVE);
        assertEquals(quote, ((EditText) chat.findViewById(R.id.message)).getText().toString());
        waitUntil(() -> server.nicknames.containsValue("quoter")); // connected
        chat.findViewById(R.id.send_button).performClick();
        ListView list = chat.findViewById(R.id.myekho_list);
        waitUntil(() -> row(list, quote) != null);
        // Waiting until the text is the wall's newest post on the server shows it was stored for
        // all readers, not only shown locally.
        waitUntil(() -> quote.equals(newestPost()));
    }

    @Test
    public void takesANicknameWithSpacesAndAnAmpersand() {
        // The nickname holds spaces and an ampersand, and it must be registered and saved
        // unchanged.
        MyEkhoChatActivity chat = openChat("fish & chips", AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> server.nicknames.containsValue("fish & chips")); // checked, kept and connected
        assertEquals("fish & chips", nickname(chat));
    }

    @Test
    public void refusesAnEmptyNickname() {
        // A nickname of one space counts as empty, so it is refused with a toast and never saved.
        MyEkhoChatActivity chat = openChat(" ", AlertDialog.BUTTON_POSITIVE);
        assertEquals(chat.getString(R.string.myekho_nkname_error), ShadowToast.getTextOfLatestToast());
        assertNull(nickname(chat));
    }

    @Test
    public void closesWhenTheNicknameIsTaken() {
        // The second client's nickname is already held on the server, so the app refuses it and
        // closes the chat without saving it.
        MyEkhoChatActivity chat = openChat("maria", AlertDialog.BUTTON_POSITIVE);
        waitUntil(chat::isFinishing);
        assertEquals(chat.getString(R.string.myekho_nickname_used), ShadowToast.getTextOfLatestToast());
        assertNull(nickname(chat));
    }

    /** The server goes away: the chat's connection ends, and a message sent then is marked as not sent. */
    @Test
    public void marksAMessageSentAfterTheServerClosedAsNotSent() throws Exception {
        MyEkhoChatActivity chat = openChat("fishfan", AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> server.nicknames.containsValue("fishfan")); // connected
        ListView list = chat.findViewById(R.id.myekho_list);
        waitUntil(() -> row(list, "See you all at the front") != null);
        settle(); // the wall's posts, asked for again once the nickname is taken, are in before the server goes
        // Stopping the server ends the client's socket; the finally block restarts it so later
        // tests find both ports again.
        server.stop();
        try {
            Thread.sleep(500); // the client reads the end of its stream
            ((EditText) chat.findViewById(R.id.message)).setText("still there?");
            chat.findViewById(R.id.send_button).performClick();
            waitUntil(() -> row(list, "still there?") != null);
            ImageView mark = row(list, "still there?").findViewById(R.id.client_msg_sent_ic);
            // The row's sent icon must be the off drawable, the mark of a message that was not
            // sent.
            assertEquals(R.drawable.ic_off, shadowOf(mark.getDrawable()).getCreatedFromResId());
        } finally {
            // Replaces the field with a fresh server on the HTTP and socket ports, whether or not
            // the asserts passed.
            server = StandInServer.start(8180, 8181);
        }
    }

    @Test
    public void marksAMessageSentOfflineAsNotSent() {
        MyEkhoChatActivity chat = openChat("", AlertDialog.BUTTON_NEGATIVE); // no nickname: not connected
        ((EditText) chat.findViewById(R.id.message)).setText("anyone here?");
        chat.findViewById(R.id.send_button).performClick();
        ListView list = chat.findViewById(R.id.myekho_list);
        waitUntil(() -> row(list, "anyone here?") != null);
        ImageView mark = row(list, "anyone here?").findViewById(R.id.client_msg_sent_ic);
        assertEquals(R.drawable.ic_off, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
