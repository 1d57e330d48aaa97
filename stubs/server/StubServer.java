package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's bot API and for Instagram, which can't be had here: one HTTP server on
 * 127.0.0.1 that computes every answer from a JSON array of accounts. Media URLs point back at
 * /files/, which serves one placeholder image.
 */
public class StubServer {
    private static final Pattern SESSION = Pattern.compile("(?:^|;)\\s*sessionid=([^;]*)");

    private final JSONArray accounts;
    private final Map<String, Integer> likes = new ConcurrentHashMap<>();
    private HttpServer http;
    private String base;

    public StubServer(String accountsJson) throws JSONException {
        accounts = new JSONArray(accountsJson);
    }

    /** Sends a URL to the stubs.server base, keeping its path and query, when that property is set. */
    public static String route(String url) {
        String server = System.getProperty("stubs.server");
        if (server == null) {
            return url;
        }
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /** Sends every https request of this JVM to route(), so to stubs.server; to be called once. */
    public static void install() {
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(route(url.toString())).openConnection();
            }
        });
    }

    /** Starts on the given port, 0 for a free one, and gives the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public int likes(String postId) {
        return likes.getOrDefault(postId, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        int status = 200;
        if (uri.getPath().startsWith("/files/")) {
            body = StubServer.class.getResourceAsStream("/placeholder.png").readAllBytes();
        } else {
            Object answer;
            try {
                answer = answer(uri.getPath(), query, exchange.getRequestHeaders().getFirst("Cookie"));
            } catch (JSONException e) {
                answer = e;
            }
            // A JSONObject gives 200, null (a refused request) gives 403, and a caught
            // JSONException gives 500 with the exception text as body.
            status = answer instanceof JSONObject ? 200 : answer == null ? 403 : 500;
            body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer, or null for a request that is refused. */
    private JSONObject answer(String path, Map<String, String> query, String cookie) throws JSONException {
        if (path.equals("/instagram/hashtag")) {
            JSONArray codes = new JSONArray();
            for (int i = 0; i < accounts.length(); i++) {
                JSONArray posts = accounts.getJSONObject(i).getJSONArray("posts");
                for (int j = 0; j < posts.length(); j++) {
                    JSONArray tags = posts.getJSONObject(j).getJSONArray("tags");
                    for (int k = 0; k < tags.length(); k++) {
                        if (tags.getString(k).equals(query.get("tag"))) {
                            codes.put(new JSONObject().put("id", posts.getJSONObject(j).getString("id")));
                        }
                    }
                }
            }
            return found("scrape", new JSONObject().put("data", new JSONObject().put("code", codes)));
        }
        if (path.startsWith("/instagram/")) {
            JSONObject account = account("username", query.get("username"));
            if (account == null) {
                return new JSONObject().put("code", 404);
            }
            if (path.equals("/instagram/profile")) {
                JSONObject profile = new JSONObject(account, new String[]{"id", "username", "full_name"})
                        .put("profile_pic_url", base + "/files/" + account.getString("username") + ".jpg");
                return found("profile", new JSONObject().put("data", profile));
            }
            JSONArray posts = account.getJSONArray("posts");
            String cursor = query.getOrDefault("cursor", "");
            int start = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            JSONArray page = new JSONArray();
            // Pages hold two posts: with five posts, an empty cursor gives posts 0 and 1 and next
            // "2", then 2 and 3 with "4", then post 4 alone with an empty cursor.
            for (int i = start; i < Math.min(start + 2, posts.length()); i++) {
                JSONArray media = posts.getJSONObject(i).getJSONArray("media");
                JSONArray group = new JSONArray();
                for (int j = 0; j < media.length(); j++) {
                    JSONObject entry = media.getJSONObject(j);
                    group.put(new JSONObject(entry, new String[]{"name", "type"})
                            .put("url", base + "/files/" + entry.getString("name") + "." + entry.getString("type")));
                }
                page.put(group);
            }
            String next = start + 2 < posts.length() ? String.valueOf(start + 2) : "";
            return found("media", new JSONObject().put("data", page).put("cursor", next));
        }
        Matcher session = SESSION.matcher(String.valueOf(cookie));
        if (!session.find() || account("sessionid", session.group(1)) == null) {
            return null;
        }
        if (path.startsWith("/api/v1/media/") && path.endsWith("/like/")) {
            // For /api/v1/media/ABC/like/ the split gives "", api, v1, media, ABC, so index 4 is
            // the post id, and unknown ids are counted too.
            likes.merge(path.split("/")[4], 1, Integer::sum);
            return new JSONObject().put("status", "ok");
        }
        JSONObject owner = account("id", query.get("reel_ids"));
        if (!path.equals("/api/v1/feed/reels_media/") || owner == null) {
            return null;
        }
        JSONArray stories = owner.getJSONArray("stories");
        for (int i = 0; i < stories.length(); i++) {
            JSONObject story = stories.getJSONObject(i);
            boolean video = story.getInt("media_type") == 2;
            JSONArray url = new JSONArray().put(new JSONObject().put("url", base + "/files/" + story.getString("id") + (video ? ".mp4" : ".jpg")));
            if (video) {
                story.put("video_versions", url);
            } else {
                story.put("image_versions2", new JSONObject().put("candidates", url));
            }
        }
        JSONObject reel = new JSONObject().put("items", stories);
        return new JSONObject().put("reels", new JSONObject().put(owner.getString("id"), reel));
    }

    private JSONObject account(String key, String value) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString(key).equals(value)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject found(String key, JSONObject section) throws JSONException {
        JSONObject instagram = new JSONObject().put(key, section);
        return new JSONObject().put("code", 200).put("result", new JSONObject().put("instagram", instagram));
    }
}
