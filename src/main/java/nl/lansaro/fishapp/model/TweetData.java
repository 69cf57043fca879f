/*
 * Read-only record of one tweet: author image address, user, text and creation time, all strings
 * set once in the constructor.
 */
package nl.lansaro.fishapp.model;

public class TweetData {

    private String thumbUrl;
    private String tweetUser;
    private String tweet;
    /**
     * Held as the raw string given; it is not parsed into a date here.
     */
    private String createdAt;

    public TweetData(String thumbUrl, String tweetUser, String tweet, String createdAt) {
        this.thumbUrl = thumbUrl;
        this.tweetUser = tweetUser;
        this.tweet = tweet;
        this.createdAt = createdAt;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTweetUser() {
        return tweetUser;
    }

    public String getTweet() {
        return tweet;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
