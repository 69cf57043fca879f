/*
 * Opens the fan page from the drawer and checks its list: the action bar title, the first two
 * texts of the second row, a single inline image in the first post that loads at 120 by 80, and a
 * tap on the first post that opens a web view on that post's URL.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;

public class FanpageActivityTest extends AppTest {

    @Test
    public void showsTheFeedsTitleAndPostsWithTheirImagesAndOpensAPost() {
        FanpageActivity fanpage = (FanpageActivity) fromDrawer("Fanpage");
        ListView list = fanpage.findViewById(R.id.fanpage_list);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Fish - fan page", fanpage.getActionBar().getTitle());
        assertEquals(Arrays.asList("Thank you Edinburgh", "What a night. Thank you all."), texts(list.getChildAt(1)).subList(0, 2));

        TextView content = list.getChildAt(0).findViewById(R.id.post_content);
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The width is waited on because the drawable reaches 120 only after its image loads; the
        // height is then checked at once.
        waitUntil(() -> images[0].getDrawable().getBounds().width() == 120);
        assertEquals(80, images[0].getDrawable().getBounds().height());

        list.getChildAt(0).performClick();
        WebView web = follow(fanpage).findViewById(R.id.webview);
        assertEquals("https://www.example.com/posts/1", shadowOf(web).getLastLoadedUrl());
    }
}
