/*
 * Mutable holder for one news item: a date, a title and a link, each kept as a plain string that
 * callers set and read through the accessors.
 */
package nl.lansaro.fishapp.model;

public class NewsData {

    /**
     * Stored exactly as given; nothing here parses or checks the date, so its format is whatever
     * the caller supplies.
     */
    private String newsDate;
    private String newsTitle;
    private String url;

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
