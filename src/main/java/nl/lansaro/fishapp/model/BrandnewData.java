/*
 * Mutable bean for one item with title, content, action and link strings. Its only constructor is
 * the default one, so every field is null until its setter is called.
 */
package nl.lansaro.fishapp.model;

public class BrandnewData {

    private String title;
    private String content;
    private String action;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
