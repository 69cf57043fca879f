/*
 * Read-only description of one SoundCloud track: artwork, length, uploader, title, description,
 * stream and share links, and two counts. Every field is set once by the constructor and only
 * getters follow, so an instance never changes after it is built.
 */
package nl.lansaro.fishapp.model;

public class SoundcloudData {

    private String thumbUrl;
    /**
     * A long with no unit stated here; callers must agree on it with whoever builds the instance.
     */
    private long duration;
    private String user;
    private String title;
    private String description;
    private String streamURL;
    private String shareURL;
    /**
     * Plain int counts, copied in as given with no range check.
     */
    private int faves;
    private int playback;

    /**
     * Nine positional arguments; streamURL and shareURL are both strings, so passing them swapped
     * still compiles and leaves each getter returning the other link.
     */
    public SoundcloudData(String thumbUrl, long duration, String user, String title, String description, String streamURL, String shareURL, int faves, int playback) {
        this.thumbUrl = thumbUrl;
        this.duration = duration;
        this.user = user;
        this.title = title;
        this.description = description;
        this.streamURL = streamURL;
        this.shareURL = shareURL;
        this.faves = faves;
        this.playback = playback;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public String getShareURL() {
        return shareURL;
    }

    public int getFaves() {
        return faves;
    }

    public int getPlayback() {
        return playback;
    }
}
