/*
 * Record of one video with its artwork, id, rating, counts, title, description and link. The full
 * constructor fills every field, the single-argument one only the title, and after that nothing
 * can change because only getters follow.
 */
package nl.lansaro.fishapp.model;

public class VideoData {

    private String thumbUrl;
    private String id;
    private double rating;
    private int viewCount;
    /**
     * A String, unlike viewCount and favoriteCount, so it is not usable in arithmetic without
     * parsing.
     */
    private String likeCount;
    private int favoriteCount;
    private String videoTitle;
    private String videoDesc;
    private String videoUrl;

    /**
     * Nine positional arguments; the five strings can be swapped without a compile error, so order
     * must match this list exactly.
     */
    public VideoData(String thumbUrl, String id, double rating, int viewCount, String likeCount,
            int favoriteCount, String videoTitle, String videoDesc, String videoUrl) {
        this.thumbUrl = thumbUrl;
        this.id = id;
        this.rating = rating;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.favoriteCount = favoriteCount;
        this.videoTitle = videoTitle;
        this.videoDesc = videoDesc;
        this.videoUrl = videoUrl;
    }

    /**
     * Only the title is set; every other String is null and rating and both int counts are 0, so
     * callers must handle those defaults.
     */
    public VideoData(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
