/*
 * Now-playing details for one track: its length, how far it has played, a callMeBack value and
 * album, title and artist. The constructor sets all six; afterwards only elapsed and album can
 * change.
 */
package nl.lansaro.fishapp.model;

public class TrackInfoData {

    /**
     * A long, while elapsed is a double; the two may use different units, which callers comparing
     * them must handle.
     */
    private long playDuration;
    /**
     * Updated through setElapsed while the track plays; SongProgressRunnableTask passes this same
     * object to updatePlayProgress, so changes made here show on its next run.
     */
    private double elapsed;
    /**
     * Kept as given and only returned by getCallMeBack; nothing here interprets it.
     */
    private String callMeBack;
    private String album;
    private String title;
    private String artist;

    public TrackInfoData(long playDuration, double elapsed, String callMeBack, String album, String title, String artist) {
        this.playDuration = playDuration;
        this.elapsed = elapsed;
        this.callMeBack = callMeBack;
        this.album = album;
        this.title = title;
        this.artist = artist;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public double getElapsed() {
        return elapsed;
    }

    public void setElapsed(double elapsed) {
        this.elapsed = elapsed;
    }

    public String getCallMeBack() {
        return callMeBack;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }
}
