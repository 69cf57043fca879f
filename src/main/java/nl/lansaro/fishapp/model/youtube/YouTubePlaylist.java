/*
 * Mutable playlist record: id, title, summary, publish date and thumbnail strings, plus an ordered
 * list of VideoData. Videos can be added or removed one at a time or the whole list replaced.
 */
package nl.lansaro.fishapp.model.youtube;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.model.VideoData;

public class YouTubePlaylist {

    private String playlistId;
    private String title;
    private String summary;
    private String published;
    private String thumb;
    /**
     * Starts as an empty list, so getVideos never returns null unless setVideos(null) is called.
     */
    private List<VideoData> videos = new ArrayList<VideoData>();

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Returns the live list, not a copy, so changes through it change this playlist.
     */
    public List<VideoData> getVideos() {
        return videos;
    }

    /**
     * Keeps the given list itself; later addVideo and removeVideo calls modify that same caller's
     * list.
     */
    public void setVideos(List<VideoData> videos) {
        this.videos = videos;
    }

    /**
     * Appends at the end and keeps duplicates; returns the list's add result.
     */
    public boolean addVideo(VideoData video) {
        return videos.add(video);
    }

    /**
     * VideoData does not override equals, so this removes only the first entry that is the very
     * same object, returning false when it is absent.
     */
    public boolean removeVideo(VideoData video) {
        return videos.remove(video);
    }
}
