/*
 * Fanpage item with a title, description, link and date, all set by the constructor and read-only
 * afterwards. The date stays a string and is never parsed here.
 */
package nl.lansaro.fishapp.model;

public class FanpageItemData {

    private String title;
    private String description;
    private String link;
    private String date;

    public FanpageItemData(String title, String description, String link, String date) {
        this.title = title;
        this.description = description;
        this.link = link;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }
}
