// Stub: replacement for the movie app's watch-list server, in memory, plain JDK. POST
// api/v1/watchlist_add or api/v1/watchlist_remove with the form parameter "data", the Base64 of a
// flat JSON object naming post_id and user_id; it answers {"VIDEO_STREAMING_APP":[{"msg": ...}]}.
// Run: java stubs/com/dratatix/stub/WatchListServer.java [port]   (port 8080 by default)
package com.dratatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatchListServer {

    private static final Pattern FIELD = Pattern.compile("\\s*\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*([,}])");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(?:u([0-9a-fA-F]{4})|(.))");

    private final HttpServer server;
    private final Map<String, Set<String>> watchLists = new ConcurrentHashMap<>();

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public WatchListServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/watchlist_add", exchange -> handle(exchange, true));
        server.createContext("/api/v1/watchlist_remove", exchange -> handle(exchange, false));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public boolean has(String userId, String postId) {
        return watchLists.getOrDefault(userId, Set.of()).contains(postId);
    }

    private void handle(HttpExchange exchange, boolean add) throws IOException {
        Map<String, String> request = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            request = parse(body);
        }
        String postId = request == null ? null : request.get("post_id");
        String userId = request == null ? null : request.get("user_id");
        if (postId == null || postId.isBlank() || userId == null) {
            send(exchange, 400, "Malformed data");
            return;
        }
        Set<String> list = watchLists.computeIfAbsent(userId, key -> ConcurrentHashMap.newKeySet());
        String msg;
        if (add)
            msg = list.add(postId) ? "Added to watch list" : "Already in watch list";
        else
            msg = list.remove(postId) ? "Removed from watch list" : "Not in watch list";
        send(exchange, 200, msg);
    }

    /** The JSON object in the form's Base64 "data" parameter, or null when any of it is malformed. */
    private static Map<String, String> parse(String form) {
        String json = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                try {
                    byte[] data = Base64.getDecoder().decode(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                    json = new String(data, StandardCharsets.UTF_8).trim();
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        if (json == null || !json.startsWith("{"))
            return null;
        Map<String, String> fields = new HashMap<>();
        if (json.matches("\\{\\s*}"))
            return fields;
        Matcher field = FIELD.matcher(json);
        for (int at = 1; field.region(at, json.length()).lookingAt(); at = field.end()) {
            fields.put(field.group(1), ESCAPE.matcher(field.group(2)).replaceAll(escape -> Matcher.quoteReplacement(
                    escape.group(1) != null ? String.valueOf((char) Integer.parseInt(escape.group(1), 16))
                            : unescape(escape.group(2).charAt(0)))));
            if (field.group(3).equals("}"))
                return field.end() == json.length() ? fields : null;
        }
        return null;
    }

    private static String unescape(char c) {
        int i = "bfnrt".indexOf(c);
        return String.valueOf(i < 0 ? c : "\b\f\n\r\t".charAt(i));
    }

    private static void send(HttpExchange exchange, int status, String msg) throws IOException {
        byte[] body = ("{\"VIDEO_STREAMING_APP\":[{\"msg\":\"" + msg + "\"}]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WatchListServer server = new WatchListServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Watch-list server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
