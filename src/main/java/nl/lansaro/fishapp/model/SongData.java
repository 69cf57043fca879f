/*
 * Mutable record of one song with its disc, album and song identifiers and titles, plus a lyrics
 * flag. The ids and titles are independent strings, so nothing ties a songId to its albumId here.
 */
package nl.lansaro.fishapp.model;

public class SongData {

    /**
     * Separate from albumTitle; both are free strings that callers fill in.
     */
    private String discTitle;
    private String albumId;
    private String albumTitle;
    private String songId;
    private String songTitle;
    /**
     * A primitive, so it is false until setHasLyrics(true) is called.
     */
    private boolean hasLyrics;

    public String getDiscTitle() {
        return discTitle;
    }

    public void setDiscTitle(String discTitle) {
        this.discTitle = discTitle;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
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

    /**
     * Named without the get or is prefix; callers must use this exact name to read the flag.
     */
    public boolean hasLyrics() {
        return hasLyrics;
    }

    public void setHasLyrics(boolean hasLyrics) {
        this.hasLyrics = hasLyrics;
    }
}
