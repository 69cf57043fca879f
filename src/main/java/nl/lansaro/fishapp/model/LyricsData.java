/*
 * Mutable record of one song shared between screens. The lyrics list fills the title, album title,
 * album id and music id, and the listening party fills only the title and album title. The
 * translation screen reads lyrics and stores translatedLyrics.
 */
package nl.lansaro.fishapp.model;

public class LyricsData {

    private String albumTitle;
    private String albumId;
    private String musicId;
    private String title;
    private String lyrics;
    private String translatedLyrics;

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getTranslatedLyrics() {
        return translatedLyrics;
    }

    public void setTranslatedLyrics(String translatedLyrics) {
        this.translatedLyrics = translatedLyrics;
    }

    /**
     * Returns only the title, or null when it is unset, so code that shows or compares the object
     * as text sees only the title.
     */
    @Override
    public String toString() {
        return title;
    }
}
