/*
 * Click listener bound to one song. It logs a lyrics-click event with the song title, packs the
 * album title, album id, music id and song title into a fresh LyricsData, and stores it in
 * ObjectHolder before starting SongLyricsActivity. The intent carries no extras, so the holder is
 * the only channel for the song details and must be filled before the start.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.lansaro.fishapp.activity.SongLyricsActivity;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class LyricsAction implements View.OnClickListener{

    private final String albumTitle;
    private final String albumId;
    private final String musicId;
    private final String title;

    public LyricsAction(String albumTitle, String albumId, String musicId, String title) {
        this.albumTitle = albumTitle;
        this.albumId = albumId;
        this.musicId = musicId;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.LYRICS_CLICKED, title);

        // A new object is built on every click, so each tap hands over this listener's own four
        // values rather than reusing an earlier instance.
        LyricsData lyricsData = new LyricsData();
        lyricsData.setAlbumTitle(albumTitle);
        lyricsData.setAlbumId(albumId);
        lyricsData.setMusicId(musicId);
        lyricsData.setTitle(title);
        ObjectHolder.getInstance().setLyricsData(lyricsData);

        Intent intent = new Intent(context, SongLyricsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
