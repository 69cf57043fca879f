// Stand-in for the app's web services (not rebuilt): one small HTTP server on this machine that
// answers every URL string of res/values/urls.xml from the JSON files in stubs/server/data and
// from what the requests did (likes, posts, purchases, playlists...). Sign-in, translation and
// mail are plain stand-ins. The EKHO chat server runs beside it (Ekho.java).
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class StandInServer {

	static final long HOUR = 3600000L;
	static final String POST_DATE = "yyyy-MM-dd HH:mm:ss", WEB_DATE = "EEE, dd MMM yyyy HH:mm:ss Z";

	/** A request: the part of the path after the matched route, query and form fields, body. */
	static final class Req {
		String method, rest, body, ip;
		Map<String, String> p;
		Headers h;
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] bytes;

		Reply(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}
	}

	static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	interface Route {
		Object answer(Req r) throws Exception;
	}

	private final String base;
	private final HttpServer http;
	private final Ekho ekho;
	private final Map<String, Route> routes = new HashMap<>();
	private final JSONObject pages, music, tour, social, photos, radio, myekho;
	private final List<JSONObject> videos;
	private final Map<String, JSONObject> songs = new LinkedHashMap<>();

	// What the requests did; the public ones are read by tests.
	public final Map<String, String> nicknames = new HashMap<>(), places = new HashMap<>(), gcm = new HashMap<>();
	public final List<JSONObject> mails = new ArrayList<>(), purchases = new ArrayList<>();
	private final List<JSONObject> posts = new ArrayList<>();
	private final Map<String, Set<String>> votes = new HashMap<>();
	private final Set<String> codes = new HashSet<>();
	private final Map<String, String> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
	private final Map<String, JSONArray> playlists = new HashMap<>();
	/** The radio station's clock in seconds; null follows the real clock (tests stop it at a song). */
	public static volatile Long radioTime;

	public static void main(String[] args) throws Exception {
		start(8180, 8181);
		System.out.println("stand-in server: http on 8180, ekho on 8181");
	}

	public static StandInServer start(int httpPort, int ekhoPort) throws Exception {
		return new StandInServer(httpPort, ekhoPort);
	}

	public void stop() {
		ekho.stop();
		http.stop(0);
	}

	private StandInServer(int httpPort, int ekhoPort) throws Exception {
		base = "http://localhost:" + httpPort;
		pages = load("pages.json");
		music = load("music.json");
		tour = load("tour.json");
		social = load("social.json");
		photos = load("photos.json");
		radio = load("radio.json");
		myekho = load("myekho.json");
		videos = list(load("videos.json").getJSONArray("videos"));
		for (JSONObject album : list(music.getJSONArray("albums")))
			for (JSONObject disc : list(album.getJSONArray("discs")))
				for (JSONObject song : list(disc.getJSONArray("songs")))
					songs.put(album.getString("id") + "/" + song.getString("music_id"),
							song.put("album_id", album.getString("id")).put("album_title", album.getString("album")));
		for (JSONObject u : list(myekho.getJSONArray("users"))) {
			nicknames.put(u.getString("uuid"), u.getString("nickname"));
			places.put(u.getString("uuid"), u.getString("place"));
		}
		long now = System.currentTimeMillis();
		for (JSONObject p : list(myekho.getJSONArray("posts")))
			post(p.getString("wall"), p.getString("uuid"), p.getString("message"), now - p.getInt("hours_ago") * HOUR);
		posts.sort(Comparator.comparingLong(p -> p.optLong("time")));
		routes();
		http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		http.start();
		ekho = new Ekho(this, ekhoPort);
	}

	private JSONObject load(String name) throws Exception {
		String dir = System.getProperty("standin.data", "stubs/server/data");
		String text = new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8);
		return new JSONObject(text.replace("$BASE", base));
	}

	private void on(String path, Route route) {
		routes.put(path, route);
	}

	private void routes() {
		on("/quote", r -> o("quote", pick(pages.getJSONArray("quotes"), LocalDate.now().getDayOfYear())));
		on("/history", r -> o("history", pages.getString("history")));
		on("/news", this::news);
		on("/brandnew", r -> o("brandnew", o("news", pages.getJSONArray("brandnew"))));
		on("/fanpage/rss", r -> fanpage());
		on("/album", this::album);
		on("/lyrics", this::lyrics);
		on("/lyrics/az", r -> lyricsAZ());
		on("/lyrics/like", r -> vote(r, "like"));
		on("/lyrics/love", r -> vote(r, "love"));
		on("/topsongs", r -> topSongs());
		// Puts the language code in brackets before the text and returns the text itself,
		// untranslated; no translation service is called.
		on("/translate", r -> o("translation", "[" + need(r, "lang") + "] " + need(r, "text")));
		on("/mail", this::mail);
		on("/tour", r -> tour());
		on("/setlists", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject s : list(tour.getJSONArray("setlists")))
				out.put(new JSONObject(s, new String[] { "year", "title", "file" }));
			return o("setlists", out);
		});
		on("/setlists/tour", this::setlistsTour);
		on("/photographers", r -> photographers());
		on("/pictures", this::pictures);
		on("/img", this::image);
		on("/media", r -> wav());
		on("/tweets", this::tweets);
		on("/youtube/channel", r -> videoPage(videos, num(r, "start-index", 1) - 1, num(r, "max-results", 25)));
		on("/youtube/search", this::search);
		on("/youtube/related", this::related);
		on("/youtube/playlists", this::playlists);
		on("/oauth/auth", this::consent);
		on("/oauth/token", this::token);
		on("/soundcloud/tracks", this::soundcloud);
		on("/soundcloud/stream", r -> wav());
		on("/radio/stream", r -> o("stream_url", base + "/media/radio-" + (premium(need(r, "uuid")) ? "premium" : "basic") + ".wav"));
		on("/radio/info", r -> radioInfo());
		on("/purchase", r -> {
			purchases.add(o("app", need(r, "app"), "uuid", need(r, "uuid"), "sku", need(r, "sku")));
			return o("success", true);
		});
		on("/gcm/register", r -> {
			gcm.put(need(r, "uuid"), need(r, "regid"));
			return o("success", true);
		});
		on("/gcm/unregister", r -> o("success", gcm.remove(need(r, "uuid")) != null));
		on("/myekho/ekholocation", r -> {
			// Gives the place that the data's geoip table lists for the caller's IP, or that
			// table's default place, instead of locating the address.
			places.put(need(r, "uuid"), myekho.getJSONObject("geoip").optString(r.ip, myekho.getJSONObject("geoip").getString("default")));
			return o("ekholocation", place(need(r, "uuid")));
		});
		on("/myekho/ekholocation/user", this::userLocation);
		on("/myekho/ekhoes", r -> ekhoes(num(r, "days", 1)));
		on("/myekho/posts", this::latestPosts);
		on("/myekho/nickname", r -> o("IS_AVAILABLE", !need(r, "nickname").isBlank() && uuidOf(need(r, "nickname")) == null));
	}

	// ---- band pages

	private Object news(Req r) throws Exception {
		JSONArray news = pages.getJSONArray("news");
		if (!r.rest.isEmpty()) {
			JSONObject n = news.getJSONObject(Integer.parseInt(r.rest.substring(1)));
			return "<html><head><title>" + n.getString("title") + "</title></head><body><h1>" + n.getString("title") + "</h1><p>"
					+ n.getString("body") + "</p></body></html>";
		}
		JSONArray out = new JSONArray();
		for (int i = 0; i < news.length(); i++)
			out.put(o("date", news.getJSONObject(i).getString("date"), "title", news.getJSONObject(i).getString("title"), "url", base + "/news/" + i));
		return o("news", out);
	}

	private Reply fanpage() throws Exception {
		JSONObject feed = pages.getJSONObject("fanpage");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
				.append(esc(feed.getString("title"))).append("</title>");
		for (JSONObject item : list(feed.getJSONArray("items")))
			xml.append("<item><title>").append(esc(item.getString("title"))).append("</title><description>")
					.append(esc(item.getString("description"))).append("</description><link>").append(esc(item.getString("link")))
					.append("</link><pubDate>").append(date(WEB_DATE, System.currentTimeMillis() - item.getInt("hours_ago") * HOUR))
					.append("</pubDate></item>");
		return new Reply(200, "application/rss+xml; charset=utf-8", xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject tour() throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject t : list(tour.getJSONArray("tour")))
			out.put(new JSONObject(t, new String[] { "venue_place", "venue_site", "tickets", "tickets_url", "tickets_page" })
					.put("date", LocalDate.now().plusDays(t.getInt("days")).format(DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.US))));
		return o("tour", out);
	}

	private JSONObject setlistsTour(Req r) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject d : list(find(tour.getJSONArray("setlists"), "file", need(r, "file")).getJSONArray("dates"))) {
			JSONArray tracks = new JSONArray();
			for (int i = 0; i < d.getJSONArray("tracks").length(); i++)
				tracks.put(o("track", d.getJSONArray("tracks").getString(i)));
			out.put(o("date", d.getString("date"), "tracks", tracks));
		}
		return o("setlists", out);
	}

	private JSONObject photographers() throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject p : list(photos.getJSONArray("photographers")))
			out.put(new JSONObject(p, new String[] { "photographer", "home", "magazine", "magazine_url", "bio" })
					.put("portrait", base + "/img/portrait-" + p.getString("id") + ".png?w=96&h=96&key={0}")
					.put("pictures_url", base + "/pictures?photographer=" + p.getString("id") + "&key={0}"));
		return o("photographers", out);
	}

	private JSONObject pictures(Req r) throws Exception {
		need(r, "key");
		JSONObject p = find(photos.getJSONArray("photographers"), "id", need(r, "photographer"));
		JSONArray albums = new JSONArray();
		for (JSONObject a : list(p.getJSONArray("albums"))) {
			JSONArray pics = new JSONArray();
			for (int i = 1; i <= a.getInt("photos"); i++) {
				String img = base + "/img/" + p.getString("id") + "-" + a.getString("info") + "-" + i + ".png";
				pics.put(o("thumbnail", img + "?w=80&h=80&key={0}", "photo", img + "?w=480&h=320&key={0}"));
			}
			albums.put(o("info", a.getString("info"), "year", a.getString("year"), "photos", pics));
		}
		return o("albums", albums);
	}

	// ---- music

	private JSONObject album(Req r) throws Exception {
		JSONObject a = find(music.getJSONArray("albums"), "id", need(r, "id"));
		JSONArray discs = new JSONArray();
		for (JSONObject d : list(a.getJSONArray("discs"))) {
			JSONArray out = new JSONArray();
			for (JSONObject s : list(d.getJSONArray("songs")))
				out.put(o("music_id", s.getString("music_id"), "song", s.getString("song"), "lyrics", s.has("lyrics")));
			discs.put(o("disc", d.getString("disc"), "album_id", a.getString("id"), "songs", out));
		}
		return o(a.getString("id"), o("album", a.getString("album"), "title", a.getString("title"), "discs", discs));
	}

	private JSONObject song(Req r) {
		return songs.get(need(r, "album") + "/" + need(r, "music"));
	}

	private Set<String> voters(String kind, JSONObject song) throws JSONException {
		return votes.computeIfAbsent(kind + ":" + song.getString("album_id") + "/" + song.getString("music_id"), k -> new HashSet<>());
	}

	private int count(String kind, JSONObject song) throws JSONException {
		return song.optInt(kind + "s") + voters(kind, song).size();
	}

	private JSONObject lyrics(Req r) throws Exception {
		JSONObject s = song(r);
		String uuid = need(r, "uuid");
		return o("user_analytics", o("ekho_user", uuid, "likes", voters("like", s).contains(uuid), "loves", voters("love", s).contains(uuid)),
				"song_details", o("lyrics", s.getString("writer"), "title", s.getString("song"), "likes", count("like", s), "loves", count("love", s)),
				"song_lyrics", o("lyrics", s.getString("lyrics")));
	}

	/** A POST toggles this user's like or love of the song; the answer is the new count. */
	private JSONObject vote(Req r, String kind) throws Exception {
		JSONObject s = song(r);
		Set<String> voters = voters(kind, s);
		if (r.method.equals("POST") && !voters.remove(need(r, "uuid")))
			voters.add(r.p.get("uuid"));
		return o(kind + "s", count(kind, s));
	}

	private JSONObject lyricsAZ() throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : songs.values())
			if (s.has("lyrics"))
				out.add(o("album_id", s.getString("album_id"), "album_title", s.getString("album_title"), "music_id", s.getString("music_id"),
						"title", s.getString("song")));
		out.sort(Comparator.comparing(s -> s.optString("title")));
		return o("lyrics", new JSONArray(out));
	}

	/** Songs ranked by points: a like counts 1, a love 2. */
	private JSONObject topSongs() throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : songs.values()) {
			int likes = count("like", s), loves = count("love", s);
			if (likes + loves > 0)
				out.add(o("song_id", s.getString("music_id"), "song_title", s.getString("song"), "album_id", s.getString("album_id"),
						"points", likes + 2.0 * loves, "likes", likes, "loves", loves));
		}
		out.sort(Comparator.comparingDouble((JSONObject s) -> -s.optDouble("points")).thenComparing(s -> s.optString("song_title")));
		JSONArray ranked = new JSONArray();
		for (JSONObject s : out)
			ranked.put(o("_id", s));
		return o("top_songs", ranked);
	}

	private JSONObject mail(Req r) throws Exception {
		// Only keeps the mail in mails for tests to read; no mail is sent.
		mails.add(o("to", need(r, "to"), "subject", need(r, "subject"), "body", need(r, "body")));
		return o("success", true);
	}

	// ---- social

	private boolean band(Req r, String user) throws JSONException {
		return need(r, "who").equals("band") == social.getJSONArray("band_accounts").toString().contains("\"" + user + "\"");
	}

	/** Newest first, older than max_id when it is not 0, pages of four. */
	private JSONObject tweets(Req r) throws Exception {
		long maxId = Long.parseLong(need(r, "max_id"));
		List<JSONObject> all = list(social.getJSONArray("tweets"));
		all.sort(Comparator.comparingLong(t -> -t.optLong("id")));
		JSONArray out = new JSONArray();
		for (JSONObject t : all)
			if (out.length() < 4 && band(r, t.getString("user")) && (maxId == 0 || t.getLong("id") < maxId))
				out.put(o("id_str", t.getString("id"), "text", t.getString("text"),
						"created_at", date(WEB_DATE, System.currentTimeMillis() - t.getInt("hours_ago") * HOUR),
						"user", o("screen_name", t.getString("user"), "profile_image_url", base + "/img/tw-" + t.getString("user") + ".png")));
		return o("statuses", out);
	}

	private JSONArray soundcloud(Req r) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject t : list(social.getJSONArray("soundcloud")))
			if (band(r, t.getString("user")))
				out.put(new JSONObject(t, new String[] { "title", "description", "duration", "favoritings_count", "playback_count" })
						.put("stream_url", base + "/soundcloud/stream/" + t.getInt("id"))
						.put("permalink_url", "https://soundcloud.com/" + t.getString("user") + "/" + t.getInt("id"))
						.put("user", o("username", t.getString("user"), "avatar_url", base + "/img/sc-" + t.getString("user") + ".png")));
		return out;
	}

	// ---- videos

	private JSONObject video(JSONObject v) throws JSONException {
		String id = v.getString("id");
		return o("id", id, "title", v.getString("title"), "description", v.getString("description"), "rating", v.getDouble("rating"),
				"viewCount", v.getInt("views"), "likeCount", String.valueOf(v.getInt("likes")), "ratingCount", v.getInt("likes"),
				"thumbnail", o("sqDefault", base + "/img/" + id + ".png?w=120&h=90"), "player", o("default", "https://www.youtube.com/watch?v=" + id));
	}

	private JSONObject videoPage(List<JSONObject> found, int start, int max) throws Exception {
		JSONArray items = new JSONArray();
		// Takes any max-results with no upper bound, where YouTube's data feeds accept at most 50.
		for (int i = Math.max(start, 0); i < found.size() && items.length() < max; i++)
			items.put(video(found.get(i)));
		return o("data", o("totalItems", found.size(), "items", items));
	}

	/** Videos holding any of the query words, the most matching words first. */
	private JSONObject search(Req r) throws Exception {
		List<String> words = Arrays.asList(need(r, "q").toLowerCase().split("[^\\p{L}\\p{N}]+"));
		Map<JSONObject, Integer> score = new HashMap<>();
		for (JSONObject v : videos) {
			List<String> text = Arrays.asList((v.getString("title") + " " + v.getString("description")).toLowerCase().split("[^\\p{L}\\p{N}]+"));
			score.put(v, (int) words.stream().filter(w -> !w.isEmpty() && text.contains(w)).count());
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject v : videos)
			if (score.get(v) > 0)
				found.add(v);
		found.sort(Comparator.comparingInt(v -> -score.get(v)));
		// Always starts at the first match and ignores start-index, which YouTube's search feed
		// uses for paging.
		return videoPage(found, 0, num(r, "max-results", 25));
	}

	/** Pages of five; the token is the offset of the next page, which the last page has none of. */
	private JSONObject related(Req r) throws Exception {
		// Reads no video id, so every call lists the same videos whatever video it is asked about,
		// unlike YouTube's related search.
		String token = r.p.getOrDefault("pageToken", "");
		int start = token.isEmpty() ? 0 : Integer.parseInt(token), end = Math.min(start + 5, videos.size());
		JSONArray items = new JSONArray();
		for (int i = start; i < end; i++) {
			JSONObject v = videos.get(i);
			items.put(o("id", o("videoId", v.getString("id")), "snippet", o("title", v.getString("title"),
					"description", v.getString("description"), "thumbnails", o("default", o("url", base + "/img/" + v.getString("id") + ".png?w=120&h=90")))));
		}
		return end < videos.size() ? o("nextPageToken", String.valueOf(end), "items", items) : o("items", items);
	}

	// ---- sign-in and playlists

	private String consent(Req r) {
		// Checks no client_id, scope or redirect_uri, which Google's authorization page requires;
		// any request gets the consent page, and approve=yes alone issues a code.
		if (!"yes".equals(r.p.get("approve")))
			return "<html><head><title>Request for permission</title></head><body><p>The app asks to manage your YouTube playlists.</p>"
					+ "<a href=\"" + base + "/oauth/auth?approve=yes\">Allow</a></body></html>";
		String code = "4/" + UUID.randomUUID().toString().replace("-", "");
		codes.add(code);
		return "<html><head><title>Success code=" + code + "</title></head><body><p>Copy this code to the app: " + code + "</p></body></html>";
	}

	private JSONObject token(Req r) throws Exception {
		String user;
		// Checks no client_id or client_secret, which Google's token endpoint requires; a refresh
		// grant here also answers with the same refresh token, which Google leaves out of such
		// answers.
		if ("authorization_code".equals(r.p.get("grant_type")) && codes.remove(need(r, "code")))
			user = "user" + (refreshTokens.size() + 1);
		else if ("refresh_token".equals(r.p.get("grant_type")) && refreshTokens.containsKey(need(r, "refresh_token")))
			user = refreshTokens.get(r.p.get("refresh_token"));
		else
			throw new Fail(400, "invalid_grant");
		String access = "ya29." + UUID.randomUUID(), refresh = r.p.getOrDefault("refresh_token", "1/" + UUID.randomUUID());
		// Access tokens are never removed, so one keeps working after its stated 3600 seconds,
		// where Google's would expire.
		accessTokens.put(access, user);
		refreshTokens.put(refresh, user);
		return o("access_token", access, "refresh_token", refresh, "expires_in", 3600, "token_type", "Bearer");
	}

	/** GET: the token owner's playlists; POST: create one (Atom entry), POST /id: add a video to it. */
	private Object playlists(Req r) throws Exception {
		String auth = r.h.getFirst("Authorization"), user = accessTokens.get(auth != null ? auth.replace("Bearer ", "") : r.p.get("access_token"));
		if (user == null)
			throw new Fail(401, "invalid token");
		JSONArray mine = playlists.computeIfAbsent(user, u -> new JSONArray());
		if (!r.method.equals("POST"))
			return o("data", o("items", mine));
		if (r.rest.isEmpty()) {
			String id = "PL" + Long.toHexString(System.nanoTime());
			mine.put(o("id", id, "title", tag(r.body, "title"), "created", date("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", System.currentTimeMillis()),
					"thumbnail", o("sqDefault", base + "/img/" + id + ".png?w=120&h=90"), "videos", new JSONArray()));
			// Answers 201 with an entry holding only the new playlist id, where YouTube's API
			// returns the whole created entry.
			return atom("<yt:playlistId>" + id + "</yt:playlistId>");
		}
		JSONObject pl = find(mine, "id", r.rest.substring(1));
		JSONArray v = pl.getJSONArray("videos");
		int pos = Math.min(Integer.parseInt(tag(r.body, "yt:position")), v.length());
		for (int i = v.length(); i > pos; i--)
			v.put(i, v.get(i - 1));
		v.put(pos, tag(r.body, "id"));
		return atom("<content type=\"application/atom+xml;type=feed\" src=\"" + base + "/youtube/playlists/" + pl.getString("id") + "\"/>");
	}

	private static Reply atom(String inner) {
		return new Reply(201, "application/atom+xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><entry xmlns=\"http://www.w3.org/2005/Atom\""
				+ " xmlns:yt=\"http://gdata.youtube.com/schemas/2007\">" + inner + "</entry>").getBytes(StandardCharsets.UTF_8));
	}

	/** The text of the body's element of that name; a body that is no well-formed XML is refused, as the service does. */
	private static String tag(String xml, String name) throws Exception {
		try {
			NodeList found = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName(name);
			return found.getLength() > 0 ? found.item(0).getTextContent().trim() : "";
		} catch (SAXException e) {
			throw new Fail(400, "invalid XML: " + e.getMessage());
		}
	}

	// ---- radio and premium

	private boolean premium(String uuid) {
		return purchases.stream().anyMatch(p -> p.optString("uuid").equals(uuid));
	}

	/** The station plays its playlist round the clock: the track and its elapsed time follow from the clock. */
	private JSONObject radioInfo() throws Exception {
		List<JSONObject> tracks = list(radio.getJSONArray("playlist"));
		long total = tracks.stream().mapToLong(t -> t.optLong("time")).sum(), pos = (radioTime != null ? radioTime : System.currentTimeMillis() / 1000) % total;
		for (JSONObject t : tracks) {
			if (pos < t.getLong("time"))
				return o("mpd_status", o("elapsed", String.valueOf(pos)),
						"song_details", o("artist", t.getString("artist"), "album", t.getString("album"), "title", t.getString("title"), "time", String.valueOf(t.getLong("time"))));
			pos -= t.getLong("time");
		}
		throw new IllegalStateException();
	}

	// ---- MyEkho

	synchronized void post(String wall, String uuid, String message, long time) throws JSONException {
		posts.add(o("wall", wall, "uuid", uuid, "nickname", nicknames.get(uuid), "message", message, "time", time));
	}

	String uuidOf(String nickname) {
		for (Map.Entry<String, String> e : nicknames.entrySet())
			if (e.getValue().equalsIgnoreCase(nickname))
				return e.getKey();
		return null;
	}

	private JSONObject place(String uuid) throws JSONException {
		return myekho.getJSONObject("places").optJSONObject(String.valueOf(places.get(uuid)));
	}

	private JSONObject userLocation(Req r) throws Exception {
		JSONObject place = place(String.valueOf(uuidOf(need(r, "nickname"))));
		if (place == null)
			throw new Fail(404, "no ekholocation for this user");
		return o("user_ekholocation", o("countryName", place.getString("countryName"), "countryCode", place.getString("countryCode")));
	}

	/** Posts of the last days counted per place of their writers. */
	private JSONObject ekhoes(int days) throws Exception {
		Map<String, Integer> count = new TreeMap<>();
		for (JSONObject p : posts)
			if (p.getLong("time") >= System.currentTimeMillis() - days * 24 * HOUR && place(p.getString("uuid")) != null)
				count.merge(places.get(p.getString("uuid")), 1, Integer::sum);
		JSONArray out = new JSONArray();
		for (Map.Entry<String, Integer> e : count.entrySet())
			out.put(o("_id", new JSONObject(myekho.getJSONObject("places").getJSONObject(e.getKey()),
					new String[] { "latitude", "longitude", "regionName", "cityName", "countryCode" }), "value", e.getValue()));
		return o("ekhoes", out);
	}

	private JSONObject latestPosts(Req r) throws Exception {
		List<JSONObject> wall = new ArrayList<>();
		for (JSONObject p : posts)
			if (p.getString("wall").equals(need(r, "wall")))
				wall.add(p);
		JSONArray out = new JSONArray();
		for (JSONObject p : wall.subList(Math.max(0, wall.size() - 20), wall.size()))
			out.put(message(p.getString("message"), p.optString("nickname"), p.getLong("time")));
		return o("POSTS", out);
	}

	static JSONObject message(String message, String nickname, long time) throws JSONException {
		return o("MESSAGE", message, "USER_NKN", nickname, "DATE_SENT", date(POST_DATE, time));
	}

	// ---- made on request

	private Reply image(Req r) throws Exception {
		// Draws a two-tone check pattern of the asked w by h size (64 by 64 if not given), its
		// colour taken from the low 24 bits of the path's hash, so a path always gets the same
		// picture rather than a stored image.
		int w = num(r, "w", 64), h = num(r, "h", 64), color = r.rest.hashCode() & 0xFFFFFF;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, (x + y) % 16 < 8 ? color : color ^ 0x202020);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	/** One second of silence: the streams are played by the phone's media player. */
	private static Reply wav() throws Exception {
		// Every stream gets these same bytes: both radio streams, premium or basic, each
		// SoundCloud track and any other /media path.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), new AudioFormat(8000, 8, 1, true, false), 8000),
				AudioFileFormat.Type.WAVE, out);
		return new Reply(200, "audio/wav", out.toByteArray());
	}

	// ---- plumbing

	private void serve(HttpExchange x) {
		Reply out;
		try {
			Req r = new Req();
			String path = x.getRequestURI().getPath(), key = path, type = x.getRequestHeaders().getFirst("Content-Type");
			while (!routes.containsKey(key) && key.lastIndexOf('/') > 0)
				key = key.substring(0, key.lastIndexOf('/'));
			r.method = x.getRequestMethod();
			r.rest = path.substring(key.length());
			r.body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			r.ip = x.getRemoteAddress().getAddress().getHostAddress();
			r.h = x.getRequestHeaders();
			r.p = form(x.getRequestURI().getRawQuery());
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				r.p.putAll(form(r.body));
			Route route = routes.get(key);
			if (route == null)
				throw new Fail(404, "no such service: " + path);
			Object o;
			synchronized (this) {
				o = route.answer(r);
			}
			out = o instanceof Reply ? (Reply) o
					: new Reply(200, o instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Fail f) {
			out = new Reply(f.status, "application/json", ("{\"error\":" + JSONObject.quote(f.getMessage()) + "}").getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			out = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		try {
			x.getResponseHeaders().set("Content-Type", out.type);
			x.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
			x.getResponseBody().write(out.bytes);
		} catch (Exception e) {
			// the caller went away
		}
		x.close();
	}

	private static Map<String, String> form(String s) {
		Map<String, String> p = new HashMap<>();
		if (s != null)
			for (String pair : s.split("&"))
				if (!pair.isEmpty())
					p.put(URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8),
							pair.contains("=") ? URLDecoder.decode(pair.split("=", 2)[1], StandardCharsets.UTF_8) : "");
		return p;
	}

	static String need(Req r, String name) {
		String v = r.p.get(name);
		if (v == null)
			throw new Fail(400, "missing " + name);
		return v;
	}

	static int num(Req r, String name, int def) {
		return r.p.containsKey(name) ? Integer.parseInt(r.p.get(name)) : def;
	}

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** The element whose key has that value. */
	private static JSONObject find(JSONArray a, String key, String value) throws JSONException {
		for (JSONObject o : list(a))
			if (o.getString(key).equals(value))
				return o;
		throw new Fail(404, "no " + key + " " + value);
	}

	static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	private static Object pick(JSONArray a, int n) throws JSONException {
		return a.get(n % a.length());
	}

	static String date(String pattern, long time) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(time));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
