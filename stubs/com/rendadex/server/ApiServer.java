/*
 * Stand-in for the app's web API (wp-json/rest-server/v1/all), which can't be reached from here: a
 * small working server on this machine's loopback that keeps everything in memory. Every request
 * is a form POST whose task and module fields say what is wanted. Posts come from posts.json
 * beside this file; each one's age in hours there gives its published date.
 * Alone: mvn -q compile exec:java -Dexec.mainClass=com.rendadex.server.ApiServer -Dexec.args=8080
 */
package com.rendadex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer implements HttpHandler {

    public static final String PATH = "/wp-json/rest-server/v1/all";
    private static final int PAGE_SIZE = 10;
    private static final List<String> POST_MODULES = Arrays.asList(
            "News", "Results", "Routines", "Loksewa", "Vacancy", "Events", "Scholarship", "Admissions");
    private static final Map<String, String> MODULE_OF_TASK = new HashMap<>();

    static {
        MODULE_OF_TASK.put("listComments", "Comments");
        MODULE_OF_TASK.put("addComment", "Comments");
        MODULE_OF_TASK.put("login", "Fblogin");
        MODULE_OF_TASK.put("addRemoveFavPost", "User");
        MODULE_OF_TASK.put("insertFCMToken", "Push");
    }

    private final Gson gson = new Gson();
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** Facebook id to user id. */
    private final Map<String, String> users = new HashMap<>();
    /** Access token to user id. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Set<String> pushTokens = new HashSet<>();
    private HttpServer server;

    public ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("posts.json")) {
            for (JsonElement post : gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class)) {
                posts.add(post.getAsJsonObject());
            }
        }
    }

    /**
     * Starts serving on loopback; port 0 takes a free one.
     */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this);
        server.start();
        return this;
    }

    /**
     * The address to give the app's API setting.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + api.url() + PATH);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = error("Only POST is served");
        } else {
            Map<String, String> form = readForm(exchange.getRequestBody());
            synchronized (this) {
                reply = answer(form, exchange.getRequestHeaders().getFirst("access-token"));
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> form, String accessToken) {
        String task = form.get("task");
        String module = form.get("module");
        if ("getLatestNews".equals(task)) {
            return POST_MODULES.contains(module) ? latestNews(module, form.get("id_less_than")) : error("Unknown module");
        }
        if (task == null || !MODULE_OF_TASK.containsKey(task)) {
            return error("Unknown task");
        }
        if (!MODULE_OF_TASK.get(task).equals(module)) {
            return error("Unknown module");
        }
        switch (task) {
            case "listComments":
                return commentsOf(form.get("comment_post_ID"));
            case "addComment":
                return addComment(form);
            case "login":
                return login(form.get("fb_id"));
            case "addRemoveFavPost":
                return favourite(accessToken, form.get("post_id"), form.get("fav"));
            default:
                return storePushToken(form.get("fcm_token"));
        }
    }

    private JsonObject latestNews(String module, String idLessThan) {
        int below = idLessThan == null ? Integer.MAX_VALUE : Integer.parseInt(idLessThan);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            if (post.get("module").getAsString().equals(module) && post.get("id").getAsInt() < below) {
                found.add(post);
            }
        }
        found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray data = new JsonArray();
        for (JsonObject post : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
            JsonObject item = post.deepCopy();
            long hoursAgo = item.remove("hours_ago").getAsLong();
            item.addProperty("published_date", format.format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L)));
            item.addProperty("fav", 0);
            item.addProperty("comments", commentList(item.get("id").getAsString()).size());
            data.add(item);
        }
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private List<JsonObject> commentList(String postId) {
        List<JsonObject> list = comments.get(postId);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(postId, list);
        }
        return list;
    }

    private JsonObject commentsOf(String postId) {
        if (postId == null) {
            return error("comment_post_ID is required");
        }
        JsonObject reply = ok();
        reply.add("comments", gson.toJsonTree(commentList(postId)));
        return reply;
    }

    private JsonObject addComment(Map<String, String> form) {
        String author = form.get("comment_author");
        String content = form.get("comment_content");
        if (form.get("comment_post_ID") == null || author == null || author.isEmpty() || content == null || content.isEmpty()) {
            return error("comment_post_ID, comment_author and comment_content are required");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_author", author);
        comment.addProperty("comment_content", content);
        commentList(form.get("comment_post_ID")).add(comment);
        return commentsOf(form.get("comment_post_ID"));
    }

    private JsonObject login(String fbId) {
        if (fbId == null || fbId.isEmpty()) {
            return error("fb_id is required");
        }
        String userId = users.get(fbId);
        if (userId == null) {
            userId = String.valueOf(users.size() + 1);
            users.put(fbId, userId);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        data.addProperty("access_token", token);
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private JsonObject favourite(String accessToken, String postId, String fav) {
        String userId = accessToken == null ? null : tokens.get(accessToken);
        if (userId == null) {
            return error("Invalid Access Token");
        }
        if (postId == null) {
            return error("post_id is required");
        }
        Set<String> own = favourites.get(userId);
        if (own == null) {
            own = new HashSet<>();
            favourites.put(userId, own);
        }
        JsonObject reply = ok();
        if (Boolean.parseBoolean(fav)) {
            own.add(postId);
            reply.addProperty("message", "Added to favourites");
        } else {
            own.remove(postId);
            reply.addProperty("message", "Removed from favourites");
        }
        return reply;
    }

    private JsonObject storePushToken(String token) {
        if (token == null || token.isEmpty()) {
            return error("fcm_token is required");
        }
        pushTokens.add(token);
        JsonObject reply = ok();
        reply.addProperty("message", "Token stored");
        return reply;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.addProperty("message", message);
        return reply;
    }
}
