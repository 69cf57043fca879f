/*
 * Supplies the category and action strings for analytics events; the only constant,
 * BUTTON_CLICKED, sends "Clicks" and "Buttons". Label holds the label templates that callers pass
 * to AnalyticsManager.trackEvent as buttonLabelKey. Templates containing {0} receive the first
 * extra parameter through MessageFormat, and the rest are sent unchanged.
 */
package nl.lansaro.fishapp.util.tracker;

/**
 * Constants related to Track Events
 */
public enum TrackEventEnum {

    /**
     * Every event tracked through this enum lands in category "Clicks" and action "Buttons", so
     * screens and buttons differ only by label.
     */
    BUTTON_CLICKED("Clicks", "Buttons");

    private String category;
    private String action;

    TrackEventEnum(String category, String action) {
        this.category = category;
        this.action =  action;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    /**
     * Constants in an interface are implicitly public, static and final; the interface only groups
     * the strings.
     */
    public interface Label {

        /**
         * Example: MAPS_CLICKED with parameter "A" becomes "MAPS_CLICKED: A". A single quote in a
         * template would start a MessageFormat quoted section, so literal quotes need doubling.
         */
        public static final String MAPS_CLICKED = "MAPS_CLICKED: {0}";
        public static final String LINK_CLICKED = "LINK_CLICKED: {0}";
        public static final String UNCHECK_SONG_PLAYLIST = "UNCHECK_SONG_PLAYLIST_CLICKED: {0}";
        public static final String CHECK_SONG_PLAYLIST = "CHECK_SONG_PLAYLIST_CLICKED: {0}";
        /**
         * Templates without a placeholder ignore any parameters passed with them, since
         * MessageFormat drops unused arguments.
         */
        public static final String MY_EKHO = "MY_EKHO_CLICKED";
        public static final String DISCOGRAPHY = "DISCOGRAPHY";
        public static final String TOUR = "TOUR";
        public static final String NEWS = "NEWS";
        public static final String SETLIST = "SETLIST";
        public static final String RADIO_STATION = "RADIO_STATION";
        public static final String GOOGLE_AUTH_CLICKED = "GOOGLE_AUTH_CLICKED";
        public static final String LISTENING_PARTY_CLICKED = "LISTENING_PARTY_CLICKED";
        public static final String PLAY_CLICKED = "PLAY_CLICKED: {0}";
        public static final String PAUSE_CLICKED = "PAUSE_CLICKED: {0}";
        public static final String ALBUM_CLICKED = "ALBUM_CLICKED: {0}";
        public static final String HISTORY_CLICKED = "HISTORY_CLICKED";
        /**
         * This label holds a space and differs from TOPSONGS_CLICKED, so the two are counted as
         * separate labels.
         */
        public static final String TOP_SONGS = "TOP SONGS";
        public static final String TOPSONGS_CLICKED = "TOPSONGS_CLICKED";
        public static final String LYRICS = "LYRICS";
        public static final String LYRICS_CLICKED = "LYRICS_CLICKED: {0}";
        public static final String TRANSLATE_CLICKED = "TRANSLATE_CLICKED";
        public static final String THE_BAND_CLICKED = "THE_BAND_CLICKED";
        public static final String TWEETS_BAND_CLICKED = "TWEETS_BAND_CLICKED";
        public static final String TWEETS_FANS_CLICKED = "TWEETS_FANS_CLICKED";
        public static final String RETWEET_CLICKED = "RETWEET_CLICKED";
        public static final String REPLY_TWEET_CLICKED = "REPLY_TWEET_CLICKED";
        public static final String REPLY_ALL_TWEET_CLICKED = "REPLY_ALL_TWEET_CLICKED";
        public static final String SEND_TWITTER_CLICKED = "SEND_TWITTER_CLICKED";
        public static final String YOUTUBE_SEARCH_CLICKED = "YOUTUBE_SEARCH_CLICKED: {0}";
        public static final String YOUTUBE_VIDEO_CLICKED = "YOUTUBE_VIDEO_CLICKED: {0}";
        public static final String SOUNDCLOUD_STATION = "SOUNDCLOUD_STATION";
        public static final String WALLPAPER = "SET_WALLPAPER";
        public static final String ANALYTICS_CLICKED = "ANALYTICS_CLICKED: {0}";
        public static final String CHANNEL = "CHANNEL";
        public static final String LOAD_PLAYLIST = "LOAD_PLAYLIST_CLICKED";
        public static final String PLAY_PLAYLIST = "PLAY_PLAYLIST_CLICKED: {0}";
        public static final String SHARE_CLICKED = "SHARE_CLICKED: {0}";
        public static final String CREATE_PLAYLIST = "CREATE_PLAYLIST_CLICKED";
        public static final String CONFIGURE_PLAYLIST = "CONFIGURE_PLAYLIST_CLICKED";
    }
}
