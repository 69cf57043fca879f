/*
 * Process-wide holder for values shared across the app: one eagerly created instance whose getters
 * and setters read and write plain fields. A setter stores the reference it is given, and the
 * matching getter returns that same reference until the next set. Nothing here copies, checks or
 * clears a value. PreferencesUtil fills settings; every other field keeps its default until some
 * caller sets it.
 */
package nl.lansaro.fishapp.util;

import java.util.List;

import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.model.PhotoData;
import nl.lansaro.fishapp.model.SetlistsData;
import nl.lansaro.fishapp.model.Settings;
import nl.lansaro.fishapp.model.youtube.YouTubePlaylist;
import nl.lansaro.fishapp.model.youtube.YouTubeRefreshToken;
import nl.lansaro.fishapp.model.youtube.YouTubeRequestToken;

public final class ObjectHolder {

    public static final String MYEKHO_GCM_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Created when the class loads, so getInstance never returns null and every caller sees the
     * same object for the life of the process.
     */
    private static ObjectHolder instance = new ObjectHolder();

    /**
     * These start null, and their getters return null until the matching setter is called.
     */
    private String ekhoUUID;
    private String userNickname;
    private String wallToSendMsg;

    private AlbumEnum albumEnum;
    private LyricsData lyricsData;

    /**
     * The now-playing fields start as "NA" rather than null, so their getters return text even
     * before any setter runs.
     */
    private String nowPlayingAlbum = "NA";
    private String nowPlayingTitle = "NA";
    private String nowPlayingArtist = "NA";

    private String url;

    private String webviewTitle;
    private String webviewSubtitle;

    /**
     * Tokens and the playlist are held only in memory; this class writes nothing to storage, so
     * they are gone when the process ends.
     */
    private YouTubeRefreshToken refreshToken;
    private YouTubeRequestToken requestToken;

    private YouTubePlaylist playlist;

    private Settings settings;

    private SetlistsData setlistsData;

    /**
     * Untyped slot: callers must cast the value back to what was stored, and a wrong cast fails
     * only at runtime with ClassCastException.
     */
    private Object contextData;

    /**
     * The list is held by reference, so any change a caller makes to it after setAlbums is seen by
     * every later getAlbums caller.
     */
    private List<PhotoData> albums;
    private String albumTitle;
    /**
     * Starts at 0 until setPicPosition is called.
     */
    private int picPosition;

    /**
     * The private constructor leaves getInstance as the only way to reach the shared state.
     */
    private ObjectHolder() {}

    public static ObjectHolder getInstance() {
        return instance;
    }

    public String getEkhoUUID() {
        return ekhoUUID;
    }

    public void setEkhoUUID(String ekhoUUID) {
        this.ekhoUUID = ekhoUUID;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getWallToSendMsg() {
        return wallToSendMsg;
    }

    public void setWallToSendMsg(String wallToSendMsg) {
        this.wallToSendMsg = wallToSendMsg;
    }

    public AlbumEnum getAlbumEnum() {
        return albumEnum;
    }

    public void setAlbumEnum(AlbumEnum albumEnum) {
        this.albumEnum = albumEnum;
    }

    public LyricsData getLyricsData() { return lyricsData; }

    public void setLyricsData(LyricsData lyricsData) { this.lyricsData = lyricsData; }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The WebView accessors use a capital V, unlike the webviewTitle and webviewSubtitle fields
     * they wrap.
     */
    public String getWebViewTitle() {
        return webviewTitle;
    }

    public void setWebViewTitle(String webviewTitle) {
        this.webviewTitle = webviewTitle;
    }

    public String getWebViewSubtitle() {
        return webviewSubtitle;
    }

    public void setWebViewSubtitle(String webviewSubtitle) {
        this.webviewSubtitle = webviewSubtitle;
    }

    public YouTubeRefreshToken getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(YouTubeRefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }

    public YouTubeRequestToken getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(YouTubeRequestToken requestToken) {
        this.requestToken = requestToken;
    }

    public YouTubePlaylist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(YouTubePlaylist playlist) {
        this.playlist = playlist;
    }

    public Settings getSettings() { return settings; }

    public void setSettings(Settings settings) { this.settings = settings; }

    public SetlistsData getSetlistsData() {
        return setlistsData;
    }

    public void setSetlistsData(SetlistsData setlistsData) {
        this.setlistsData = setlistsData;
    }

    public Object getContextData() {
        return contextData;
    }

    public void setContextData(Object contextData) {
        this.contextData = contextData;
    }

    public List<PhotoData> getAlbums() {
        return albums;
    }

    public void setAlbums(List<PhotoData> albums) {
        this.albums = albums;
    }

    public String getAlbumTitle() { return albumTitle; }

    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }

    public void setPicPosition(int picPosition) { this.picPosition = picPosition; }

    public int getPicPosition() { return picPosition; }

    public void setNowPlayingAlbum(String nowPlayingAlbum) {
        this.nowPlayingAlbum = nowPlayingAlbum;
    }

    public void setNowPlayingTitle(String nowPlayingTitle) {
        this.nowPlayingTitle = nowPlayingTitle;
    }

    public void setNowPlayingArtist(String nowPlayingArtist) {
        this.nowPlayingArtist = nowPlayingArtist;
    }

    public String getNowPlayingAlbum() {
        return nowPlayingAlbum;
    }

    public String getNowPlayingTitle() {
        return nowPlayingTitle;
    }

    public String getNowPlayingArtist() {
        return nowPlayingArtist;
    }

}
