/*
 * Mutable record of one ranked song: album and song ids, a title, a points score and like and love
 * counts, set and read through plain accessors.
 */
package nl.lansaro.fishapp.model;

public class TopSongData {

    private String albumId;
    private String songId;
    private String songTitle;
    /**
     * A double while likes and loves are ints; nothing here derives points from the counts, so the
     * caller sets all three independently.
     */
    private double points;
    /**
     * Zero until set, since int fields start at 0.
     */
    private int likes;
    private int loves;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLoves() {
        return loves;
    }

    public void setLoves(int loves) {
        this.loves = loves;
    }
}
