/*
 * Mutable pair of image addresses for one photo, a small preview and the full picture, both plain
 * strings with no checking.
 */
package nl.lansaro.fishapp.model;

public class PhotoData {

    /**
     * Starts null and stays null until setThumbnailUrl is called.
     */
    private String thumbnailUrl;
    private String photoUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
