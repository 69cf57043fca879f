/*
 * Layout data for an album list: each constant carries a title string resource, a cover drawable,
 * a background color, a release year and a click listener built from the matching AlbumEnum
 * constant.
 */
package nl.lansaro.fishapp.util;

import android.view.View;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.AlbumDetailAction;

public enum AlbumLayoutEnum {

    /**
     * Each listener is created once, when the enum initializes, and every getAction call returns
     * that same instance, so all views using it share one object. Every constant uses the same
     * background color.
     */
    FEAST(R.string.feast, R.drawable.ic_feast_album, R.color.background_color, "2013", new AlbumDetailAction(AlbumEnum.FEAST)),
    STAR(R.string.star, R.drawable.ic_13_star_album, R.color.background_color, "2008", new AlbumDetailAction(AlbumEnum.STAR)),
    FIELD(R.string.field, R.drawable.ic_field_album, R.color.background_color, "2004", new AlbumDetailAction(AlbumEnum.FIELD)),
    FELLINI(R.string.fellini, R.drawable.ic_fellini_album, R.color.background_color, "2001", new AlbumDetailAction(AlbumEnum.FELLINI)),
    RAINGODS(R.string.raingods, R.drawable.ic_raingods_album, R.color.background_color, "1999", new AlbumDetailAction(AlbumEnum.RAINGODS)),
    KETTLE(R.string.kettle, R.drawable.ic_kettle_album, R.color.background_color, "1998", new AlbumDetailAction(AlbumEnum.KETTLE)),
    SUNSETS(R.string.sunsets, R.drawable.ic_sunset_album, R.color.background_color, "1997", new AlbumDetailAction(AlbumEnum.SUNSETS)),
    YANG(R.string.yang, R.drawable.ic_yang_album, R.color.background_color, "1995", new AlbumDetailAction(AlbumEnum.YANG)),
    YIN(R.string.yin, R.drawable.ic_yin_album, R.color.background_color, "1995", new AlbumDetailAction(AlbumEnum.YIN)),
    SUITS(R.string.suits, R.drawable.ic_suits_album, R.color.background_color, "1994", new AlbumDetailAction(AlbumEnum.SUITS)),
    MIRROR(R.string.mirror, R.drawable.ic_mirror_album, R.color.background_color, "1993", new AlbumDetailAction(AlbumEnum.MIRROR)),
    EXILE(R.string.exile, R.drawable.ic_exile_album, R.color.background_color, "1991", new AlbumDetailAction(AlbumEnum.EXILE)),
    VIGIL(R.string.vigil, R.drawable.ic_vigil_album, R.color.background_color, "1990", new AlbumDetailAction(AlbumEnum.VIGIL));

    private int drawable;
    private int color;
    private int title;
    private String year;
    private View.OnClickListener action;

    /**
     * Arguments arrive as title, drawable, color, which differs from the field order. All three
     * are int resource ids, so swapping two of them still compiles and shows up only at runtime.
     */
    AlbumLayoutEnum(int title, int drawable, int color, String year, View.OnClickListener action) {
        this.drawable = drawable;
        this.color = color;
        this.title = title;
        // The year is kept as text and returned unchanged; nothing parses it into a number, so
        // sorting by it is textual.
        this.year = year;
        this.action = action;
    }

    public int getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }

    public String getYear() {
        return year;
    }

    public View.OnClickListener getAction() {
        return action;
    }

}
