// Stand-in for the YouTube player library's YouTubeIntents (not rebuilt): builds the YouTube app's intents.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

    public static Intent createPlayPlaylistIntent(Context context, String playlistId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=" + playlistId));
        intent.setPackage("com.google.android.youtube");
        return intent;
    }
}
