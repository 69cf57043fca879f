/*
 * Describes each tracked screen with three values for AnalyticsManager.trackPage: a
 * custom-variable slot index, a variable name and a page path. trackPage stores the caller's
 * screen name in that slot under that name, then records a page view of the path. For HOME that is
 * setCustomVar(2, "tab_selected", screenName) followed by trackPageView("/home"). Screens sharing
 * a slot overwrite each other's value in it.
 */
package nl.lansaro.fishapp.util.tracker;

public enum TrackPageEnum {

    /**
     * The four listening-party screens share slot 3 and the name "listening_party", differing only
     * by path.
     */
    LISTENING_PARTY_PLAYER(TrackPageEnum.PageIndex.LISTENING_PARTY_VIEW, "listening_party", "/player"),
    SELECT_SONGS(TrackPageEnum.PageIndex.LISTENING_PARTY_VIEW, "listening_party", "/select_songs"),
    LOAD_PLAYLISTS(TrackPageEnum.PageIndex.LISTENING_PARTY_VIEW, "listening_party", "/playlists"),
    CREATE_PLAYLIST(TrackPageEnum.PageIndex.LISTENING_PARTY_VIEW, "listening_party", "/created_playlist"),
    ALBUM_DETAILS(TrackPageEnum.PageIndex.ALBUM_DETAILS_VIEW, "album_details", "/album"),
    YOUTUBE_SEARCH(TrackPageEnum.PageIndex.YOUTUBE_SEARCH_VIEW, "youtube_search", "/youtube"),
    TWEETS(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/tweets"),
    CHANNEL(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/channel"),
    MUSIC(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/music"),
    HOME(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/home"),
    LYRICS_AZ(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/lyrics_az"),
    TOUR(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/tour"),
    NEWS(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/news"),
    ABOUT(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/about"),
    BAND(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/band"),
    MY_EKHO(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/my-ekho"),
    BRANDNEW(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/brandnew"),
    SETLISTS(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/setlists"),
    SETLISTS_TOUR(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/setlists-tour"),
    PHOTOGRAPHERS(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/photographers"),
    GALLERY(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/gallery"),
    GALLERY_VIEWER(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/gallery-viewer"),
    HISTORY(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/history"),
    EKHOES_MAP(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/ekhoes-map"),
    TOPSONGS(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/top-songs"),
    TRANSLATE_LYRICS(TrackPageEnum.PageIndex.TABS_VIEW, "tab_selected", "/translate"),
    /**
     * From here on, slot 2 entries use their own variable name rather than "tab_selected".
     */
    RADIO_STATION(TrackPageEnum.PageIndex.TABS_VIEW, "radio_station", "/radio_station"),
    MOLF(TrackPageEnum.PageIndex.TABS_VIEW, "forum", "/forum"),
    YOUTUBE_LINK(TrackPageEnum.PageIndex.TABS_VIEW, "youtube_link", "/youtube_link"),
    MARILLION_WEEKEND(TrackPageEnum.PageIndex.TABS_VIEW, "marillion_weekend", "/marillion_weekend"),
    /**
     * Uses the same path as NEWS, so page views of the two are counted together; only the variable
     * name tells them apart.
     */
    NEWS_WEBVIEW(TrackPageEnum.PageIndex.TABS_VIEW, "news", "/news"),
    RINGTONES_WEBVIEW(TrackPageEnum.PageIndex.TABS_VIEW, "ringtones", "/ringtones"),
    SOUNDCLOUD(TrackPageEnum.PageIndex.TABS_VIEW, "soundcloud", "/soundcloud"),
    SOUNDCLOUD_STATION(TrackPageEnum.PageIndex.TABS_VIEW, "soundcloud_station", "/soundcloud_station"),
    FANPAGE(TrackPageEnum.PageIndex.TABS_VIEW, "fanpage", "/fanpage");

    /**
     * Set once by the constructor; no member changes them later.
     */
    private int index;
    private String type;
    private String page;

    TrackPageEnum(int index, String type, String page) {
        this.index = index;
        this.type = type;
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }

    /**
     * Slot numbers referenced by the constants; the interface is nested and package-private, so
     * only code in this package can name them.
     */
    interface PageIndex {
        /**
         * Values run from 1 to 4, one per kind of view.
         */
        public static final int YOUTUBE_SEARCH_VIEW = 4;
        public static final int LISTENING_PARTY_VIEW = 3;
        public static final int TABS_VIEW = 2;
        public static final int ALBUM_DETAILS_VIEW = 1;
    }
}
