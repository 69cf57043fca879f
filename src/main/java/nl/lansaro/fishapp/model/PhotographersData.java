/*
 * Mutable record of one photographer's details: name, home, magazine with its link, a bio, a
 * portrait and a pictures link. All seven are strings, set and read through plain accessors with
 * no validation or defaults.
 */
package nl.lansaro.fishapp.model;

public class PhotographersData {

    private String name;
    private String home;
    private String magazine;
    /**
     * Kept apart from magazine, so the display name and its link are set independently and may
     * disagree or be null on their own.
     */
    private String magazineUrl;
    /**
     * Held as one string of any length; nothing here trims or shortens it.
     */
    private String bio;
    private String portrait;
    /**
     * Null until setPicturesUrl is called, like every other field here.
     */
    private String picturesUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getMagazine() {
        return magazine;
    }

    public void setMagazine(String magazine) {
        this.magazine = magazine;
    }

    public String getMagazineUrl() {
        return magazineUrl;
    }

    public void setMagazineUrl(String magazineUrl) {
        this.magazineUrl = magazineUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPicturesUrl() {
        return picturesUrl;
    }

    public void setPicturesUrl(String picturesUrl) {
        this.picturesUrl = picturesUrl;
    }
}
