/*
 * Fixed list of albums, each pairing a key string, a display title and a cover drawable resource.
 */
package nl.lansaro.fishapp.util;

import nl.lansaro.fishapp.R;

public enum AlbumEnum {

    /**
     * Every key string equals the constant's own name, so getAlbum() matches name() for each
     * entry; declaration order fixes ordinal() and the order of values().
     */
    FEAST("FEAST", "A Feast Of Consequences", R.drawable.ic_feast_album),
    STAR("STAR", "13th Star", R.drawable.ic_13_star_album),
    FIELD("FIELD", "Field Of Crows", R.drawable.ic_field_album),
    FELLINI("FELLINI", "Fellini Days", R.drawable.ic_fellini_album),
    RAINGODS("RAINGODS", "Raingods With Zippos", R.drawable.ic_raingods_album),
    KETTLE("KETTLE", "Kettle Of Fish", R.drawable.ic_kettle_album),
    SUNSETS("SUNSETS", "Sunsets On Empire", R.drawable.ic_sunset_album),
    YANG("YANG", "Yang", R.drawable.ic_yang_album),
    YIN("YIN", "Yin", R.drawable.ic_yin_album),
    SUITS("SUITS", "Suits", R.drawable.ic_suits_album),
    MIRROR("MIRROR", "Songs From The Mirror", R.drawable.ic_mirror_album),
    EXILE("EXILE", "Internal Exile", R.drawable.ic_exile_album),
    VIGIL("VIGIL", "Vigil in A Wilderness Of Mirrors", R.drawable.ic_vigil_album);

    private String album;
    private String albumTitle;
    /**
     * Each cover drawable is the same one the matching AlbumLayoutEnum constant uses, so a new
     * album needs a constant in both enums.
     */
    private int coverRes;

    AlbumEnum(String album, String albumTitle, int coverRes) {
        this.album = album;
        this.albumTitle = albumTitle;
        this.coverRes = coverRes;
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getCoverRes() {
        return coverRes;
    }
}
