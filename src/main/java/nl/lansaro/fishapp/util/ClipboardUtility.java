/*
 * Copies a message to the system clipboard from a view's long click.
 */
package nl.lansaro.fishapp.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

public class ClipboardUtility {

    public static boolean onItemLongClick(View view,  String message) {
        ClipboardManager clipboard = (ClipboardManager)
                view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(message);
        // Returns true so a long-click listener can report the event as consumed.
        return true;
    }
}
