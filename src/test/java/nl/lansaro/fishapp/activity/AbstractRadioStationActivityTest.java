/*
 * Drives the radio and SoundCloud player screens, reached through the Dashboard's satellite menu.
 * The tests use Robolectric's ShadowMediaPlayer: each stream URL is registered with media info or
 * an exception before it is played. The player and audio manager are singletons shared by every
 * test, so stopPlaying resets them afterwards. The tests also set the radio time on the test
 * server, and stopPlaying clears it. Background work is either waited for with waitUntil or, in
 * one test, held in a paused executor so the order of two taps can be controlled.
 */
package nl.lansaro.fishapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import nl.lansaro.fishapp.AppTest;
import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.media.EkhomusicAudioManager;
import nl.lansaro.fishapp.util.media.RadioStationPlayer;
import standin.StandInServer;

public class AbstractRadioStationActivityTest extends AppTest {

    @After
    public void stopPlaying() {
        // The player keeps its state across tests; without this reset, a stream left playing or a
        // play-all queue would leak into the next test.
        RadioStationPlayer.getInstance().stop();
        RadioStationPlayer.getInstance().resetPlayall();
        EkhomusicAudioManager.getInstance().destroyManager();
        StandInServer.radioTime = null;
    }

    @Test
    public void radioPlaysTheStreamAndFollowsTheStationsTrack() {
        // The station's playlist starts with "Harbour Lights" (245 s), then "Northern Wind".
        StandInServer.radioTime = 243L;
        // At 243 s the first track is 2 s from its end, and its length of 245 s shows as "4:05".
        RadioStationActivity radio = playRadio();
        assertEquals("Basic Radio", radio.getActionBar().getTitle());
        assertEquals(R.drawable.button_pause_large, drawable(radio));
        assertTrue(texts(content(radio)).containsAll(Arrays.asList("A Feast Of Consequences", "Fish")));
        assertEquals("4:05", text(radio, R.id.duration));

        String elapsed = text(radio, R.id.ellapsed);
        // A changed elapsed time proves the clock ticks, before the server time is moved on to the
        // next track.
        waitUntil(() -> !elapsed.equals(text(radio, R.id.ellapsed)));
        // At 245 s the first track has ended, so the station reports the second track.
        StandInServer.radioTime = 245L;
        waitUntil(() -> texts(content(radio)).contains("Northern Wind"));
        assertEquals("13th Star", text(radio, R.id.current_album));

        SeekBar volume = radio.findViewById(R.id.volume_bar);
        // The seek bar's range is the music stream's range, so its progress becomes the stream
        // volume unchanged.
        volume.setProgress(volume.getMax() - 1);
        assertEquals(volume.getMax() - 1, ((AudioManager) radio.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        clickActionItem(radio, "share");
        assertEquals("Now playing: \"Northern Wind\" from 13th Star by Fish", shared(radio));
    }

    @Test
    public void pauseStopsTheRadio() {
        RadioStationActivity radio = playRadio();
        MediaPlayer stream = RadioStationPlayer.getInstance().getMediaPlayer();
        // While the radio plays, the same button acts as pause.
        radio.findViewById(R.id.play_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RadioStationPlayer.getInstance().isPlaying());
        // END means the player was released, not only paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stream).getState());
        assertEquals(R.drawable.button_play_large, drawable(radio));
    }

    /** Play tapped again while the stream prepares: one player plays, the first is released. */
    @Test
    public void aSecondTapWhileTheStreamPreparesLeavesOnePlayer() {
        media("http://localhost:8180/media/radio-basic.wav");
        RadioStationActivity radio = (RadioStationActivity) follow(satellite(5));
        // The executor runs nothing until runAll, so the first tap's preparation can finish before
        // the second tap.
        PausedExecutorService tasks = new PausedExecutorService(); // each tap's task runs when it is let
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        View play = radio.findViewById(R.id.play_radio);
        play.performClick();
        tasks.runAll();
        // Kept so the test can check that the second tap released this player.
        MediaPlayer first = RadioStationPlayer.getInstance().getMediaPlayer();
        play.performClick();
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(RadioStationPlayer.getInstance().getMediaPlayer()).getState());
    }

    @Test
    public void aStreamThatCannotBeOpenedIsReportedAndPlayShowsAgain() {
        // Setting this data source throws, so the player cannot open the stream and the error path
        // runs.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://localhost:8180/media/radio-basic.wav"), new IOException("unreachable"));
        RadioStationActivity radio = (RadioStationActivity) follow(satellite(5));
        radio.findViewById(R.id.play_radio).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(radio.getString(R.string.radio_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.button_play_large, drawable(radio));
    }

    @Test
    public void soundcloudPlaysAllTracksInOrderAndATappedOne() {
        // Registers the streams of tracks 501 to 504 so that any of them can be prepared.
        for (int track = 501; track <= 504; track++)
            media(stream(track));
        SoundcloudActivity list = (SoundcloudActivity) follow(satellite(3));
        ListView tracks = list.findViewById(R.id.soundcloud_list);
        // Two tracks appear in the first tab.
        waitUntil(() -> tracks.getCount() == 2);

        Menu menu = shadowOf(list).getOptionsMenu(); // "play all", in the overflow
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        SoundCloudStationActivity station = (SoundCloudStationActivity) follow(list);
        station.findViewById(R.id.play_radio).performClick();
        waitUntil(() -> texts(content(station)).containsAll(Arrays.asList("Harbour Lights (demo)", "fishheads_official", "Early demo")));
        // Each registered stream lasts 1000 ms, so idling one second lets the first track finish
        // and the queue move on to 502.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> plays(502) && texts(content(station)).containsAll(Arrays.asList("Highland Road (live)", "Live in Edinburgh")));

        // The second tab lists other tracks; the test then taps one of them.
        list.getActionBar().setSelectedNavigationItem(1);
        waitUntil(() -> tracks.getCount() == 2 && texts(row(tracks, 0)).contains("Northern Wind (cover)"));
        row(tracks, 0).performClick();
        SoundCloudStationActivity one = (SoundCloudStationActivity) follow(list);
        one.findViewById(R.id.play_radio).performClick();
        waitUntil(() -> plays(503) && texts(content(one)).containsAll(Arrays.asList("Northern Wind (cover)", "maria_prog", "Acoustic cover")));
        // Only the seconds part of the shown duration is checked.
        assertTrue(text(one, R.id.duration).endsWith(":08"));
    }

    /**
     * Returns once the screen shows a song title, which means the station's track info has
     * arrived.
     */
    private static RadioStationActivity playRadio() {
        media("http://localhost:8180/media/radio-basic.wav");
        RadioStationActivity radio = (RadioStationActivity) follow(satellite(5));
        radio.findViewById(R.id.play_radio).performClick();
        waitUntil(() -> !text(radio, R.id.current_song).isEmpty());
        return radio;
    }

    private static String stream(int track) {
        // Must match the URL the app requests, or the media player finds no registered media for
        // it.
        return "http://localhost:8180/soundcloud/stream/" + track + "?client_id=standin";
    }

    /** Whether the player plays the stream of that SoundCloud track. */
    private static boolean plays(int track) {
        MediaPlayer player = RadioStationPlayer.getInstance().getMediaPlayer();
        // Compares data sources, so a player for a different track, or no player at all, gives
        // false.
        return player != null && DataSource.toDataSource(stream(track)).equals(shadowOf(player).getDataSource());
    }

    private static void media(String url) {
        // A duration of 1000 ms and no preparation delay, so the stream prepares at once and ends
        // after one second of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(1000, 0));
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static View row(ListView list, int position) {
        // Lays the list's rows out first; otherwise getChildAt can return null before a layout
        // pass.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity activity) {
        // The resource id the play button's current image was created from: the play or the pause
        // icon.
        return shadowOf(((ImageView) activity.findViewById(R.id.play_radio)).getDrawable()).getCreatedFromResId();
    }
}
