// Stand-in for the app's servers (news, portal, comments and cloud hosts), answering from data.json.
package server;

import com.google.gson.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final List<ServerSocket> sockets = new ArrayList<>();
    private static final List<Thread> acceptors = new ArrayList<>();
    private static JsonObject defaults;
    private static final List<JsonObject> contents = new ArrayList<>(), lives = new ArrayList<>(), categories = new ArrayList<>();
    private static final Map<String, List<JsonObject>> comments = new HashMap<>(); // content id -> newest first
    private static final Map<String, String> tokens = new HashMap<>(); // token -> username
    private static int commentSeq = 1000;

    private static class Bad extends RuntimeException {
        Bad(String message) { super(message); }
    }

    public static synchronized void start() throws Exception {
        if (!sockets.isEmpty()) return;
        if (defaults == null) load();
        char[] pw = "changeit".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(System.getProperty("stub.keystore")), pw), pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        for (ServerSocket s : new ServerSocket[]{new ServerSocket(80, 50, local), ssl.getServerSocketFactory().createServerSocket(443, 50, local)}) {
            sockets.add(s);
            acceptors.add(daemon(() -> {
                try {
                    while (true) {
                        Socket c = s.accept();
                        daemon(() -> exchange(c));
                    }
                } catch (IOException ignored) { // closed by stop()
                }
            }));
        }
    }

    // Tests stop it to see how the app takes a failed request.
    // A closed socket still takes a connection until its accepting thread wakes: wait for those threads.
    public static synchronized void stop() throws IOException, InterruptedException {
        for (ServerSocket s : sockets) s.close();
        for (Thread t : acceptors) t.join();
        sockets.clear();
        acceptors.clear();
    }

    private static void load() throws IOException {
        JsonObject d = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        defaults = d.getAsJsonObject("defaults");
        for (String kind : new String[]{"news", "videos", "channels"}) d.getAsJsonArray(kind).forEach(e -> contents.add(expand(kind, e)));
        d.getAsJsonArray("lives").forEach(e -> lives.add(expand("lives", e)));
        d.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        d.getAsJsonArray("comments").forEach(e -> { // listed newest first
            JsonObject c = expand("comments", e);
            comments.computeIfAbsent(c.remove("content_id").getAsString(), k -> new ArrayList<>()).add(c);
        });
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    // The item over a copy of defaults[kind] whose strings have "{id}" replaced by the item's id.
    private static JsonObject expand(String kind, JsonElement item) {
        JsonObject o = fill(defaults.get(kind).deepCopy(), item.getAsJsonObject().get("id").getAsString()).getAsJsonObject();
        item.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
        return o;
    }

    private static JsonElement fill(JsonElement e, String id) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> x.setValue(fill(x.getValue(), id)));
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(e.getAsString().replace("{id}", id));
        return e;
    }

    // One request per connection, on a plain socket: the JDK's HttpServer refuses the raw UTF-8 bytes
    // that HttpURLConnection sends for a URL like "...&tag=轮播图" (400 Bad request URI).
    private static void exchange(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] target = line(in).split(" ")[1].split("\\?", 2);
            Map<String, String> h = new HashMap<>();
            for (String l; !(l = line(in)).isEmpty(); ) h.put(l.replaceAll(":.*", "").toLowerCase(), l.replaceAll("^[^:]*:\\s*", ""));
            String body = new String(in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0"))), ISO_8859_1);
            String reply;
            try {
                Map<String, String> q = new HashMap<>();
                for (String p : ((target.length > 1 ? target[1] : "") + "&" + body).split("&")) {
                    int i = p.indexOf('='); // bytes were read as ISO-8859-1 chars: read them as UTF-8, then decode
                    if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(new String(p.substring(i + 1).getBytes(ISO_8859_1), UTF_8), UTF_8));
                }
                reply = route(h.getOrDefault("host", "").replaceAll(":\\d+$", "") + target[0], q);
            } catch (RuntimeException e) {
                reply = answer(e instanceof Bad ? e.getMessage() : "请求参数错误", null);
            }
            byte[] b = (reply == null ? answer("接口不存在", null) : reply).getBytes(UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(((reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
            out.write(b);
        } catch (Exception ignored) { // a broken connection: nothing to answer
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new EOFException();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    private static synchronized String route(String where, Map<String, String> q) {
        switch (where) {
            case "news.example/api/contents/info": {
                String id = need(q, "id");
                JsonObject c = contents.stream().filter(is("origin_id", id)).findFirst().orElseThrow(() -> new Bad("内容不存在"));
                JsonObject d = new JsonObject();
                for (String k : new String[]{"title", "image_url"}) d.add(k, c.get(k));
                d.add("id", c.get("origin_id"));
                d.addProperty("comments", commentsOf(id).size());
                return answer("", d);
            }
            case "comments.example/api/v1/login.php": {
                String user = q.getOrDefault("username", "");
                if (user.isEmpty() || q.getOrDefault("password", "").isEmpty()) throw new Bad("用户名和密码不能为空");
                JsonObject d = new JsonObject();
                for (String k : new String[]{"token", "access_token"}) {
                    String t = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(t, user);
                    d.addProperty(k, t);
                }
                return answer("", d);
            }
            case "comments.example/api/v1/comment_create.php": {
                String user = tokens.get(q.get("access_token")), id = q.getOrDefault("content_id", "");
                String text = URLDecoder.decode(q.getOrDefault("content", ""), UTF_8); // sent encoded twice
                boolean accepted = user != null && !id.isEmpty() && !text.trim().isEmpty();
                if (accepted) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    JsonElement c = new Gson().toJsonTree(Map.of("id", ++commentSeq, "member_name", user, "content", text, "create_time", time));
                    comments.computeIfAbsent(id, k -> new ArrayList<>()).add(0, expand("comments", c));
                }
                return "[{\"state\":\"" + (accepted ? 0 : 1) + "\"}]";
            }
            case "news-portal.example/api/comments/list": {
                String id = need(q, "content_id");
                if (!comments.containsKey(id) && lives.stream().noneMatch(is("id", id)) && contents.stream().noneMatch(is("origin_id", id)))
                    throw new Bad("内容不存在");
                return answer("", page(commentsOf(id), q));
            }
            case "portal.example/api/lives/list":
            case "media-portal.example/api/lives/list": {
                String tag = q.getOrDefault("tag", "");
                Predicate<JsonObject> tagged = o -> tag.isEmpty() || o.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
                return answer("", page(select(lives, is("category_id", need(q, "category_id")).and(tagged)), q));
            }
            case "news-portal.example/api/categories/list":
                return answer("", page(categories, q));
            case "news-portal.example/api/contents/list":
                return answer("", page(select(contents, is("category_id", need(q, "category_id"))), q));
            case "news-portal.example/api/contents/about": {
                String id = need(q, "id");
                Predicate<JsonObject> other = is("id", id).or(is("origin_id", id)).negate();
                return answer("", slice(select(contents, is("category_id", need(q, "category_id")).and(other)), 0, number(q, "limit", 20)));
            }
            case "portal.example/api/contents/mixed": {
                List<String> ids = Arrays.asList(need(q, "category_ids").split(","));
                return answer("", page(select(contents, o -> o.has("category_id") && ids.contains(o.get("category_id").getAsString())), q));
            }
            case "cloud.example/api/v1/contents.php": { // a bare array
                List<JsonObject> l = select(contents, is("column_id", need(q, "column_id")).and(is("type", need(q, "type"))));
                return slice(l, number(q, "offset", 0), number(q, "count", 20)).toString();
            }
            default:
                return null;
        }
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Bad("缺少参数" + key);
        return v;
    }

    private static int number(Map<String, String> q, String key, int otherwise) {
        return q.containsKey(key) ? Integer.parseInt(q.get(key)) : otherwise;
    }

    private static Predicate<JsonObject> is(String key, String value) {
        return o -> o.has(key) && o.get(key).getAsString().equals(value);
    }

    private static List<JsonObject> commentsOf(String id) {
        return comments.getOrDefault(id, List.of());
    }

    // Copies of the matching items; content items carry their current comment count.
    private static List<JsonObject> select(List<JsonObject> from, Predicate<JsonObject> p) {
        return from.stream().filter(p).map(o -> {
            JsonObject c = o.deepCopy();
            if (c.has("origin_id")) {
                int n = commentsOf(c.get("origin_id").getAsString()).size();
                c.addProperty("comment_num", n);
                c.addProperty("comments", n);
            }
            return c;
        }).toList();
    }

    private static JsonArray page(List<JsonObject> l, Map<String, String> q) {
        int size = number(q, "page_size", 20);
        return slice(l, (number(q, "page", 1) - 1) * size, size);
    }

    // A negative offset or count throws IllegalArgumentException: a bad request.
    private static JsonArray slice(List<JsonObject> l, int from, int count) {
        JsonArray a = new JsonArray();
        l.stream().skip(from).limit(count).forEach(a::add);
        return a;
    }

    // {"status_code":200,"message":"","data":…}, or 404 with the message when there is no data.
    private static String answer(String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status_code", data == null ? 404 : 200);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return r.toString();
    }
}
