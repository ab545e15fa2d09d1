/*
 * Stand-in for the app's JSON API (api.php): a small local HTTP server for tests and manual runs.
 * The app POSTs "data=<URL-encoded Base64 of a JSON object>" to <base>api.php; the object's
 * "method_name" picks the answer, which is computed from the data file (api-data.json) and the
 * request, and wrapped as {"MY_TUBE_APP": ...}. GET /images/<name> serves one placeholder PNG,
 * and every image URL in an answer is <base>images/<image name from the data file>.
 * It also replaces the one YouTube Data API call the app makes: GET <base>youtube/v3/videos?id=<YouTube
 * id>&part=statistics answers {"items":[{"id":..., "statistics":{"viewCount":"<total_views>"}}]} for the
 * data file's video with that video_id; an unknown id answers no items.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static String baseUrl;

    private final JsonObject data;
    private final byte[] png;
    private final String base;

    private ApiServer(JsonObject data, byte[] png, String base) {
        this.data = data;
        this.png = png;
        this.base = base;
    }

    /** Starts the server once (port 0 = any free port) and returns its base URL, e.g. "http://127.0.0.1:8080/". */
    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            Path dataFile = Paths.get(System.getProperty("api.data", "stubs/server/api-data.json"));
            JsonObject data = JsonParser.parseString(
                    new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
            // the placeholder PNG sits next to the data file (or at the default place)
            Path pngFile = dataFile.toAbsolutePath().getParent().resolve("thumbnail.png");
            if (!Files.exists(pngFile)) {
                pngFile = Paths.get("stubs/server/thumbnail.png");
            }
            byte[] png = Files.readAllBytes(pngFile);

            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            ApiServer api = new ApiServer(data, png, base);
            api.buildSliders(); // fails early on a slider that names a missing video
            s.createContext("/api.php", api::handleApi);
            s.createContext("/images/", api::handleImage);
            s.createContext("/youtube/v3/videos", api::handleVideoStatistics);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            // HttpServer's dispatcher thread takes its daemon flag from the thread that calls start()
            Thread starter = new Thread(s::start, "api-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            baseUrl = base;
            return baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Could not start the API server: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port));
        Thread.currentThread().join(); // server threads are daemons, so keep main alive
    }

    // ---- HTTP handlers ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, 405, error("use POST"));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = decodeRequest(body);
            if (req == null) {
                sendJson(ex, 400, error("missing or bad data parameter"));
                return;
            }
            JsonElement answer = answer(req);
            if (answer == null) {
                sendJson(ex, 400, error("unknown method_name: " + str(req, "method_name")));
                return;
            }
            JsonObject out = new JsonObject();
            out.add("MY_TUBE_APP", answer);
            sendJson(ex, 200, out);
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(e.toString()));
        }
    }

    private void handleImage(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            sendJson(ex, 405, error("use GET"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : png.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(png);
            }
        }
    }

    /** YouTube Data API videos?id=...: each known video's view count. */
    private void handleVideoStatistics(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        JsonArray items = new JsonArray();
        // Only id is read. The YouTube Data API also needs part and an API key or OAuth token and
        // rejects a request without them, while this stub ignores both.
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (!pair.startsWith("id=")) {
                continue;
            }
            for (String id : URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8).split(",")) {
                JsonObject row = find("videos", "video_id", id);
                if (row != null) {
                    // The YouTube Data API's statistics also carry likeCount, favoriteCount and
                    // commentCount, while this stub sends viewCount alone.
                    JsonObject statistics = new JsonObject();
                    statistics.addProperty("viewCount", str(row, "total_views"));
                    // Each YouTube Data API item also has kind and etag, which this stub leaves
                    // out.
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.add("statistics", statistics);
                    items.add(item);
                }
            }
        }
        // The YouTube Data API wraps items with kind, etag and pageInfo, while this stub sends
        // items alone.
        JsonObject out = new JsonObject();
        out.add("items", items);
        sendJson(ex, 200, out);
    }

    /** Body "a=b&data=..." -> the JSON object inside the Base64 "data" value, or null. */
    private static JsonObject decodeRequest(String body) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "data".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                try {
                    // a space can only be a '+' the client left unencoded; Base64 has no spaces
                    String b64 = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).replace(' ', '+');
                    // MIME decoder: standard alphabet, and it skips line breaks (Android Base64.DEFAULT adds them)
                    String json = new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
                    JsonElement e = JsonParser.parseString(json);
                    return e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    // ---- methods ----

    /** The MY_TUBE_APP value for a request, or null for an unknown method. */
    private JsonElement answer(JsonObject req) {
        String method = str(req, "method_name");
        switch (method == null ? "" : method) {
            case "get_app_details":
                return appDetails();
            case "get_home": {
                JsonObject home = new JsonObject();
                home.add("slider_list", buildSliders());
                home.add("video_list", latestVideos(10));
                home.add("playlist_list", mapAll("playlists", this::playlist));
                home.add("channels_list", mapAll("channels", this::channel));
                return home;
            }
            case "get_latest_video":
                return latestVideos(Integer.MAX_VALUE);
            case "get_playlist":
                return mapAll("playlists", this::playlist);
            case "get_channels":
                return mapAll("channels", this::channel);
            case "search_video":
                return search("videos", "video_title", str(req, "search_text"), this::video);
            case "search_playlist":
                return search("playlists", "playlist_name", str(req, "search_text"), this::playlist);
            case "get_single_video":
                return singleVideo(str(req, "video_id"));
            case "get_playlist_videos":
                return videosWhere("playlist_unique_id", str(req, "playlist_id"));
            case "get_channel_videos":
                return videosWhere("channel_username", str(req, "channel_username"));
            default:
                return null;
        }
    }

    private JsonArray appDetails() {
        JsonObject settings = data.getAsJsonObject("settings");
        JsonObject app = new JsonObject();
        JsonArray keys = new JsonArray();
        JsonArray keyList = settings.getAsJsonArray("youtube_keys");
        for (int i = 0; i < keyList.size(); i++) {
            JsonObject k = new JsonObject();
            k.addProperty("id", String.valueOf(i + 1));
            k.addProperty("key", keyList.get(i).getAsString());
            keys.add(k);
        }
        app.add("youtube_key", keys);
        for (String name : new String[] {"interstitial_ad", "interstitial_ad_type", "interstitial_ad_id",
                "interstitial_ad_click", "banner_ad", "banner_ad_id"}) {
            app.addProperty(name, str(settings, name));
        }
        JsonArray out = new JsonArray();
        out.add(app);
        return out;
    }

    /** Videos by numeric id, highest first, at most {@code limit}. */
    private JsonArray latestVideos(int limit) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < limit; i++) {
            out.add(video(list.get(i)));
        }
        return out;
    }

    private JsonArray search(String table, String field, String text, Mapper mapper) {
        JsonArray out = new JsonArray();
        if (text == null) {
            return out;
        }
        String needle = text.toLowerCase(Locale.ROOT);
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, field).toLowerCase(Locale.ROOT).contains(needle)) {
                out.add(mapper.map(row));
            }
        }
        return out;
    }

    private JsonArray singleVideo(String id) {
        JsonArray out = new JsonArray();
        JsonObject row = find("videos", "id", id);
        if (row == null) {
            return out;
        }
        JsonArray related = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject other = e.getAsJsonObject();
            boolean samePlaylist = str(other, "playlist_unique_id").equals(str(row, "playlist_unique_id"));
            boolean sameChannel = str(other, "channel_username").equals(str(row, "channel_username"));
            if (!str(other, "id").equals(id) && (samePlaylist || sameChannel)) {
                related.add(video(other));
            }
        }
        JsonObject v = video(row);
        v.add("related_videos", related);
        out.add(v);
        return out;
    }

    private JsonArray videosWhere(String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject row = e.getAsJsonObject();
            if (value != null && value.equals(str(row, field))) {
                out.add(video(row));
            }
        }
        return out;
    }

    private JsonArray buildSliders() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sliders")) {
            JsonObject row = e.getAsJsonObject();
            String type = str(row, "slider_type");
            String target = str(row, "target");
            JsonObject s = new JsonObject();
            String id = str(row, "id");
            if ("video".equals(type)) {
                JsonObject v = find("videos", "id", target);
                if (v == null) {
                    throw new IllegalStateException("slider names a missing video: " + target);
                }
                id = str(v, "id"); // the app opens the video by the slider's id
            }
            s.addProperty("id", id);
            s.addProperty("slider_title", str(row, "slider_title"));
            s.addProperty("thumbnail_b", image(row));
            s.addProperty("slider_type", type);
            s.addProperty("external_link", "external".equals(type) ? target : "");
            s.addProperty("channel_username", "channel".equals(type) ? target : "");
            s.addProperty("playlist_unique_id", "playlist".equals(type) ? target : "");
            out.add(s);
        }
        return out;
    }

    // ---- record shapes ----

    private JsonObject video(JsonObject row) {
        JsonObject v = new JsonObject();
        v.addProperty("id", str(row, "id"));
        v.addProperty("video_title", str(row, "video_title"));
        v.addProperty("video_id", str(row, "video_id"));
        v.addProperty("video_thumbnail_b", image(row));
        v.addProperty("total_views", row.get("total_views").getAsLong());
        v.addProperty("video_description", str(row, "video_description"));
        v.addProperty("video_url", "https://www.youtube.com/watch?v=" + str(row, "video_id"));
        v.addProperty("video_url_website", str(row, "video_url_website"));
        v.addProperty("playlist_unique_id", str(row, "playlist_unique_id"));
        v.addProperty("channel_username", str(row, "channel_username"));
        return v;
    }

    private JsonObject playlist(JsonObject row) {
        JsonObject p = new JsonObject();
        p.addProperty("pid", str(row, "pid"));
        p.addProperty("playlist_name", str(row, "playlist_name"));
        p.addProperty("playlist_image", image(row));
        p.addProperty("playlist_unique_id", str(row, "playlist_unique_id"));
        p.addProperty("channel_username", str(row, "channel_username"));
        return p;
    }

    private JsonObject channel(JsonObject row) {
        JsonObject c = new JsonObject();
        c.addProperty("id", str(row, "id"));
        c.addProperty("channel_name", str(row, "channel_name"));
        c.addProperty("channel_image", image(row));
        c.addProperty("channel_username", str(row, "channel_username"));
        return c;
    }

    // ---- helpers ----

    private interface Mapper {
        JsonObject map(JsonObject row);
    }

    private JsonArray mapAll(String table, Mapper mapper) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            out.add(mapper.map(e.getAsJsonObject()));
        }
        return out;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    private String image(JsonObject row) {
        return base + "images/" + str(row, "image");
    }

    /** A field as a string; null when missing or JSON null; numbers and booleans as their text. */
    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
