/*
 * Read-only record of one video: its id, title, description and thumbnail URL, all set once in the
 * constructor with no setters to change them.
 */
package nl.lansaro.fishapp.model;

public class FreebaseData {

    private String videoId;
    private String videoTitle;
    private String videoDesc;
    private String thumbUrl;

    public FreebaseData(String videoId, String videoTitle, String videoDesc, String thumbUrl) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoDesc = videoDesc;
        this.thumbUrl = thumbUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
