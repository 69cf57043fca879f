/*
 * Follows the band screen's history action to the history text loaded from the test server, then
 * that screen's wiki action to a web view, which must have loaded the URL in the history_source
 * string.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class TheBandActivityTest extends AppTest {

    @Test
    public void historyMenuShowsTheServersHistoryAndItsWikiMenuOpensTheSource() {
        TheBandActivity band = (TheBandActivity) fromDrawer("Band");
        clickActionItem(band, "history");
        HistoryActivity history = (HistoryActivity) follow(band);
        TextView text = history.findViewById(R.id.history);
        // Only the opening words of the history are checked.
        waitUntil(() -> text.getText().toString().startsWith("Fish started his solo career in 1988"));

        clickActionItem(history, "wiki");
        WebView web = follow(history).findViewById(R.id.webview);
        assertEquals(history.getString(R.string.history_source), shadowOf(web).getLastLoadedUrl());
    }
}
