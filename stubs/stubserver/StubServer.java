// Stand-in for the app's backend server: every API path, uploads, images and web pages, in memory.
package stubserver;

import com.easemob.chat.ChatServer;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public class StubServer implements ChatServer.Backend {

    // ---- state (seeded from stubs/stubserver/seed.json) ----
    static class User { long id; String tel, password, name, pinyin, weika_number, portrait, background, bio, region, birthday,
            question, answer, easemob_password; int gender = 2, role; long contacts_version = 1; double[] pos;
        List<String> pic = new ArrayList<>(); Set<Long> friends = new LinkedHashSet<>(); List<Integer> follows = new ArrayList<>();
        Apply apply = new Apply(); }
    /** state: 0 not applied, 1 under review, 2 approved, 3 denied (reason). */
    static class Apply { int state, model_id; Integer company_id; String reason, time; List<String> files = new ArrayList<>(); }
    static class Brand { int id, brand_id; String name, logo, firstletter; }
    static class Type { int id, brand_id; String type, pic; boolean hot; }
    static class Company { int id, brand_id, service = -1; String name, icon, phone, address, description, region;
        List<Long> operators = new ArrayList<>(); }
    static class Article { long id, time; int type = -1; String title, cover, body; }
    static class Pic { String url; int width, height; }
    static class Comment { long id, from; Long reply; String content; long time; }
    static class Feed { long id, user_id, time; String content; int friend_flag; List<Integer> brand_ids = new ArrayList<>();
        List<Pic> pictures = new ArrayList<>(); List<Comment> comments = new ArrayList<>(); Set<Long> likes = new LinkedHashSet<>(); }
    static class Member { long user_id; String role; }
    static class Group { int group_id, chat_unit_id; long created_date; String group_name, group_portrait, brief_intro,
            group_announcement, enter_code; List<Member> members = new ArrayList<>(); }
    static class Event { int activity_id, group_id; Long activity_starttime, activity_endtime; String activity_name, activity_portrait,
            activity_state, activity_address, activity_info; List<String> pictures = new ArrayList<>();
        List<Comment> comments = new ArrayList<>(); List<Member> joins = new ArrayList<>(); }
    static class Discussion { String id, name; long owner; List<Long> members = new ArrayList<>(); }
    static class Seed { List<String> questions; List<Brand> brands; List<Type> types; List<User> users; List<Company> companies;
        List<Article> news; List<Feed> feeds; List<Group> groups; List<Event> events; List<Discussion> discussions; }

    static final Gson GSON = new Gson();
    static final int PAGE = 4;
    static final String OWNER = "群主", ADMIN = "管理员", MEMBER = "成员";
    final SecureRandom rnd = new SecureRandom();
    final HttpServer http;
    final String base;
    Seed db;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Set<String> tokens = new HashSet<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    long nextId = 1000;

    interface Handler { Object run(Req r) throws Exception; }
    static class Fail extends Exception { Fail(String m) { super(m); } }

    static class Req {
        final Map<String, List<String>> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User me; HttpExchange ex;
        String s(String k) { List<String> v = p.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        String need(String k) throws Fail { String v = s(k); if (v == null) throw new Fail("missing " + k); return v; }
        List<String> list(String k) { return p.getOrDefault(k, Collections.emptyList()); }
        long l(String k, long def) { String v = s(k); return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v); }
        int i(String k, int def) { return (int) l(k, def); }
        User user() throws Fail { if (me == null) throw new Fail("not logged in"); return me; }
        void add(String k, String v) { int b = k.indexOf('['); p.computeIfAbsent(b > 0 ? k.substring(0, b) : k, x -> new ArrayList<>()).add(v); }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, Seed.class);
        }
        for (User u : db.users) {
            users.put(u.id, u);
            if (u.portrait == null) u.portrait = "static/portrait" + u.id + ".png";
            if (u.background == null) u.background = "static/background" + u.id + ".png";
            if (u.easemob_password == null) u.easemob_password = "em" + u.id;
        }
        for (Brand b : db.brands) if (b.logo == null) b.logo = "static/logo" + b.brand_id + ".png";
        for (Type t : db.types) if (t.pic == null) t.pic = "static/type" + t.id + ".png";
        for (Company c : db.companies) if (c.icon == null) c.icon = "static/company" + c.id + ".png";
        for (Article a : db.news) if (a.cover == null) a.cover = "static/cover" + a.id + ".png";
        for (Group g : db.groups) if (g.group_portrait == null) g.group_portrait = "static/group" + g.group_id + ".png";
        for (Feed f : db.feeds) for (Comment c : f.comments) if (c.id == 0) c.id = ++nextId;
        for (Event e : db.events) if (e.activity_portrait == null) e.activity_portrait = "static/event" + e.activity_id + ".png";
        accountRoutes(); socialRoutes(); feedRoutes(); groupRoutes(); carRoutes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() { return base; }
    public void stop() { http.stop(0); }
    public String smsCode(String phone) { return codes.get(phone); }
    /** An invitation accepted in the chat stand-in: the two users are friends here too. */
    public synchronized void befriend(String user, String other) {
        User a = users.get(Long.valueOf(user)), b = users.get(Long.valueOf(other));
        if (a == null || b == null) return;
        a.friends.add(b.id); b.friends.add(a.id);
        a.contacts_version++; b.contacts_version++;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.getInteger("stubserver.port", 8080));
        System.out.println("[stubserver] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- transport ----
    void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().toString().replaceFirst("[?#].*", ""), StandardCharsets.UTF_8)
                    .replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("static/")) { image(ex, path.substring(7)); return; }
            if (path.startsWith("web/")) { send(ex, 200, "text/html; charset=utf-8", page(ex, path).getBytes(StandardCharsets.UTF_8)); return; }
            Handler h = routes.get(path);
            JsonObject out = new JsonObject();
            if (h == null) { out.addProperty("code", 404); out.addProperty("msg", "no such path: " + path); }
            else {
                Req r = parse(ex);
                synchronized (this) {
                    r.me = users.get(sessions.get(cookie(ex)));
                    try {
                        out.addProperty("code", 0);
                        out.add("data", el(h.run(r)));
                    } catch (Fail | NumberFormatException f) {
                        out = new JsonObject(); out.addProperty("code", 1); out.addProperty("msg", f.getMessage());
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject out = new JsonObject(); out.addProperty("code", 500); out.addProperty("msg", String.valueOf(e));
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static String cookie(HttpExchange ex) {
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : line.split(";")) if (c.trim().startsWith("sid=")) return c.trim().substring(4);
        return null;
    }

    void login(Req r, User u) {
        String sid = Long.toHexString(rnd.nextLong());
        sessions.put(sid, u.id);
        ChatServer.backend = this; // friendships made in the chat stand-in come to this server
        r.me = u;
        r.ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) r.add(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data as loopj's SimpleMultipartEntity writes it: text parts become params, file parts files. */
    static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, head);
            if (head < 0 || next < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) r.files.put(name, data);
            else r.add(name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- files and pages ----
    void image(HttpExchange ex, String name) throws IOException {
        byte[] b = files.get(name);
        if (b == null && name.lastIndexOf('-') > 0) b = files.get(name.substring(0, name.lastIndexOf('-')));
        if (b == null) b = placeholder(name);
        boolean png = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        send(ex, 200, png ? "image/png" : "image/jpeg", b);
    }

    /** Seeded picture names have no bytes: each is drawn as one solid colour picked from its name. */
    static byte[] placeholder(String name) throws IOException {
        int dash = name.lastIndexOf('-');
        String key = dash > 0 ? name.substring(0, dash) : name;
        BufferedImage img = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 80; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    String page(HttpExchange ex, String path) {
        String title, body;
        if (path.startsWith("web/lottery")) {
            User u;
            synchronized (this) { u = users.get(sessions.get(cookie(ex))); }
            title = "幸运抽奖";
            int n = new Random().nextInt(6);
            body = (u == null ? "" : "<p>" + esc(u.name) + "，欢迎参加抽奖</p>") + "<p>本次抽奖结果：" + (n == 0 ? "一等奖" : n < 3 ? "纪念品" : "谢谢参与")
                    + "</p><p><a href=\"index.php\">再抽一次</a></p>";
        } else {
            Article a = null;
            synchronized (this) { for (Article x : db.news) if (path.equals("web/news/" + x.id)) a = x; }
            if (a == null) { title = "404"; body = "<p>Not found</p>"; }
            else { title = a.title; body = "<h1>" + esc(a.title) + "</h1><img src=\"" + url(a.cover) + "\"/><p>" + esc(a.body == null ? a.title : a.body) + "</p>"; }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    // ---- JSON helpers ----
    static JsonElement el(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static <T> JsonArray arr(Collection<T> c, Function<T, Object> f) {
        JsonArray a = new JsonArray();
        for (T t : c) a.add(el(f.apply(t)));
        return a;
    }

    String url(String s) { return s == null || s.startsWith("http") ? s : base + s; }
    String fileUrl(String filename) throws Fail {
        if (filename == null || !files.containsKey(filename)) throw new Fail("no such file");
        return "static/" + filename;
    }
    long now() { return java.time.Instant.now().getEpochSecond(); } // not System.currentTimeMillis: Robolectric fakes that clock

    /** A group made in the chat service (stubs/com/easemob), read there as the backend would; null if none. */
    Discussion chatGroup(String id) {
        try {
            EMGroup g = EMGroupManager.getInstance().getGroupFromServer(id);
            Discussion d = new Discussion();
            d.id = id; d.name = g.getGroupName(); d.owner = Long.parseLong(g.getOwner());
            for (String m : g.getMembers()) d.members.add(Long.parseLong(m));
            return d;
        } catch (Exception e) {
            return null;
        }
    }
    User user(long id) throws Fail { User u = users.get(id); if (u == null) throw new Fail("no such user"); return u; }
    User byTel(String tel) { for (User u : users.values()) if (u.tel != null && u.tel.equals(tel)) return u; return null; }
    Type type(int id) { for (Type t : db.types) if (t.id == id) return t; return null; }
    Brand brand(int brandId) { for (Brand b : db.brands) if (b.brand_id == brandId) return b; return null; }
    Company company(Integer id) { if (id != null) for (Company c : db.companies) if (c.id == id) return c; return null; }

    JsonObject typeJson(Type t) {
        Brand b = brand(t.brand_id);
        return obj("id", t.id, "brand_id", t.brand_id, "name", b == null ? "" : b.name, "type", t.type, "pic", url(t.pic), "logo", b == null ? null : url(b.logo));
    }
    JsonArray types(Collection<Integer> ids) {
        return arr(ids.stream().map(this::type).filter(Objects::nonNull).collect(Collectors.toList()), this::typeJson);
    }
    JsonObject companyJson(Company c) {
        return c == null ? null : obj("id", c.id, "name", c.name, "icon", url(c.icon), "phone", c.phone, "address", c.address,
                "description", c.description, "brand_id", c.brand_id, "region", c.region);
    }

    /** A User as the viewer sees it; the viewer's own record also carries the private fields. */
    JsonObject userJson(User u, User viewer) {
        boolean approved = u.apply.state == 2 && type(u.apply.model_id) != null;
        JsonObject o = obj("id", u.id, "name", u.name, "pinyin", u.pinyin, "weika_number", u.weika_number, "gender", u.gender,
                "portrait", url(u.portrait), "background", url(u.background), "bio", u.bio, "region", u.region,
                "auth", approved ? 1 : 0, "role", u.role, "is_friend", viewer != null && viewer.friends.contains(u.id) ? 1 : 0,
                "tel", u.tel, "birthday", u.birthday, "brand_follow", types(u.follows), "pic", arr(u.pic, this::url));
        if (approved) o.add("car_model", types(List.of(u.apply.model_id)));
        if (u == viewer) {
            o.addProperty("question_set", u.question != null ? 1 : 0);
            o.addProperty("can_submit", u.apply.state == 0 || u.apply.state == 3);
            o.addProperty("easemob_password", u.easemob_password);
            o.addProperty("contacts_version", u.contacts_version);
        }
        return o;
    }

    // ---- accounts ----
    void checkCode(Req r) throws Fail {
        String c = codes.get(r.need("tel"));
        if (c == null || !c.equals(r.s("code"))) throw new Fail("code error");
    }

    void accountRoutes() {
        routes.put("account/verify", r -> {
            String tel = r.need("tel"), code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(tel, code);
            System.out.println("[stubserver] SMS code for " + tel + ": " + code);
            return obj();
        });
        routes.put("account/check", r -> {
            String c = codes.get(r.need("tel"));
            if (c == null || !c.equals(r.s("code"))) return obj("result", "false");
            User u = byTel(r.s("tel"));
            return u == null ? obj("result", "true") : obj("result", "you have registered", "portrait", url(u.portrait), "name", u.name);
        });
        routes.put("account/getquestion", r -> {
            String c = codes.get(r.need("tel"));
            if (c == null || !c.equals(r.s("code"))) return obj("msg", "code error");
            User u = byTel(r.s("tel"));
            if (u == null) return obj("msg", "user error");
            return u.question == null ? obj("msg", "no question") : obj("msg", "ok", "question", u.question);
        });
        routes.put("account/verifyanswer", r -> {
            checkCode(r);
            User u = byTel(r.s("tel"));
            if (u == null || u.question == null || !u.answer.equals(r.s("answer"))) throw new Fail("answer error");
            return "verifyanswer succeed";
        });
        routes.put("account/resetpasswordandlogin", r -> {
            checkCode(r);
            User u = byTel(r.s("tel"));
            if (u == null) throw new Fail("user error");
            if (u.question != null && !u.answer.equals(r.s("answer"))) throw new Fail("answer error");
            u.password = r.need("password");
            login(r, u);
            return userJson(u, u);
        });
        routes.put("account/registerbytel", r -> {
            checkCode(r);
            User old = byTel(r.s("tel")); // registering again: the old account gives up the phone, its sessions end
            if (old != null) { old.tel = null; sessions.values().removeIf(id -> id == old.id); }
            User u = new User();
            u.id = users.keySet().stream().mapToLong(Long::longValue).max().orElse(10000) + 1;
            u.tel = r.s("tel"); u.name = r.need("name"); u.pinyin = u.name.toLowerCase(); u.password = r.need("password");
            u.portrait = "static/portrait" + u.id + ".png"; u.background = "static/background" + u.id + ".png";
            u.easemob_password = Long.toHexString(rnd.nextLong());
            for (String b : r.list("brand")) if (type(Integer.parseInt(b)) != null) u.follows.add(Integer.parseInt(b));
            users.put(u.id, u);
            login(r, u);
            return userJson(u, u);
        });
        routes.put("account/mobilelogin", r -> {
            User u = byTel(r.s("username"));
            if (u == null || !u.password.equals(r.s("password"))) throw new Fail("username or password error");
            login(r, u);
            return userJson(u, u);
        });
        routes.put("account/logout", r -> {
            sessions.remove(cookie(r.ex));
            return obj();
        });
        routes.put("account/updateprofile", r -> {
            User u = r.user();
            if (r.s("gender") != null) u.gender = r.i("gender", 2);
            if (r.s("birthday") != null) u.birthday = r.s("birthday");
            if (r.s("name") != null) { if (r.s("name").trim().isEmpty()) throw new Fail("name error"); u.name = r.s("name"); }
            if (r.s("bio") != null) u.bio = r.s("bio");
            return obj();
        });
        routes.put("account/updatepassword", r -> {
            User u = r.user();
            if (!u.password.equals(r.s("old_password"))) throw new Fail("old password error");
            u.password = r.need("new_password");
            return obj("easemob_password", u.easemob_password);
        });
        routes.put("account/updateweikanumber", r -> {
            User u = r.user();
            String w = r.s("weika_number");
            if (u.weika_number != null && !u.weika_number.isEmpty()) throw new Fail("you have set weika_number");
            if (w == null || !w.matches("[A-Za-z][A-Za-z0-9_-]{5,19}")) throw new Fail("weika_number error");
            for (User o : users.values()) if (w.equalsIgnoreCase(o.weika_number)) throw new Fail("weika_number has been used");
            u.weika_number = w;
            return obj();
        });
        routes.put("account/safequestion", r -> db.questions);
        routes.put("account/safeanswer", r -> {
            User u = r.user();
            String q = r.need("question"), a = r.need("answer");
            if (q.trim().isEmpty() || a.trim().isEmpty()) throw new Fail("question or answer empty");
            u.question = q; u.answer = a;
            return obj();
        });
        routes.put("account/updateportrait", r -> {
            User u = r.user();
            u.portrait = fileUrl(r.s("filename"));
            return obj("portrait", url(u.portrait));
        });
        routes.put("account/updatebackground", r -> {
            User u = r.user();
            u.background = fileUrl(r.s("filename"));
            return obj("background", url(u.background));
        });
        routes.put("common/uploadtoken", r -> {
            String t = Long.toHexString(rnd.nextLong());
            tokens.add(t);
            return obj("token", t);
        });
        routes.put("common/upload", r -> {
            if (!tokens.contains(r.s("token"))) throw new Fail("token error");
            byte[] b = r.files.get("file");
            if (b == null || b.length == 0) throw new Fail("no file");
            BufferedImage img = null;
            try { img = ImageIO.read(new ByteArrayInputStream(b)); } catch (IOException ignored) { }
            String name = "up" + (++nextId) + (img == null ? ".bin" : b[1] == 'P' ? ".png" : ".jpg");
            files.put(name, b);
            return img == null ? obj("filename", name) : obj("filename", name, "width", img.getWidth(), "height", img.getHeight());
        });
    }

    // ---- users, friends, chat groups, nearby, news, companies ----
    void socialRoutes() {
        routes.put("unit/info", r -> obj("unit", userJson(user(r.l("unit_id", 0)), r.me)));
        routes.put("unit/friendlist", r -> {
            User me = r.user();
            List<User> list = new ArrayList<>();
            for (long id : me.friends) if (users.containsKey(id)) list.add(users.get(id));
            return obj("contacts_version", me.contacts_version, "unit_list", arr(list, u -> userJson(u, me)));
        });
        routes.put("unit/deletefriend", r -> {
            User me = r.user(), o = user(r.l("unit_id", 0));
            if (!me.friends.remove(o.id)) throw new Fail("not friend");
            o.friends.remove(me.id);
            me.contacts_version++; o.contacts_version++;
            ChatServer.endFriendship(String.valueOf(me.id), String.valueOf(o.id)); // the other side's app hears of it
            return obj();
        });
        routes.put("discussion/info", r -> {
            String id = r.s("discussion_id");
            Discussion d = db.discussions.stream().filter(x -> x.id.equals(id)).findFirst().orElseGet(() -> chatGroup(id));
            if (d == null) throw new Fail("no such discussion");
            return obj("id", d.id, "name", d.name, "owner", userJson(user(d.owner), r.me),
                    "members", arr(d.members.stream().filter(users::containsKey).map(users::get).collect(Collectors.toList()), u -> userJson(u, r.me)));
        });
        routes.put("unit/searchbylocation", r -> {
            double lng = Double.parseDouble(r.need("longitude")), lat = Double.parseDouble(r.need("latitude"));
            int type = r.i("type", -1);
            if (r.me != null) r.me.pos = new double[]{lng, lat};
            Set<Integer> mine = r.me == null ? null : carBrands(r.me);
            List<Object[]> found = new ArrayList<>();
            for (User u : users.values()) {
                if (u == r.me || u.pos == null) continue;
                double d = distance(lng, lat, u.pos[0], u.pos[1]);
                if (d > 50000 || (type == 0 || type == 1) && u.gender != type) continue;
                if (type == 2 && (carBrands(u).isEmpty() || mine != null && Collections.disjoint(mine, carBrands(u)))) continue;
                found.add(new Object[]{d, u});
            }
            found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
            return arr(found, o -> {
                double d = (Double) o[0]; User u = (User) o[1];
                return obj("distance_label", d < 1000 ? Math.round(d / 10) * 10 + "米" : String.format(Locale.US, "%.1f公里", d / 1000),
                        "user", obj("id", u.id, "name", u.name, "portrait", url(u.portrait), "bio", u.bio, "gender", u.gender,
                                "auth", u.apply.state == 2 ? types(List.of(u.apply.model_id)) : new JsonArray(), "follow", types(u.follows)));
            });
        });
        routes.put("news/localnewslist", r -> {
            int type = r.i("type", -1), cursor = r.i("cursor", 0);
            List<Article> list = db.news.stream().filter(a -> a.type == type).sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
            List<Article> page = list.subList(Math.min(cursor, list.size()), Math.min(cursor + PAGE, list.size()));
            boolean more = cursor + PAGE < list.size();
            return obj("More", more, "cursor", cursor + page.size(), "news", arr(page, a -> obj("id", a.id, "title", a.title,
                    "cover", url(a.cover), "url", base + "web/news/" + a.id, "news_id", a.id, "create_time", a.time)));
        });
        routes.put("company/getbycarbrand", r -> arr(companies(r.i("id", -1), null), this::companyJson));
        routes.put("company/regionlist", r -> obj("region", companies(r.i("brand_id", -1), null).stream().map(c -> c.region).distinct().collect(Collectors.toList())));
        routes.put("company/getbyregion", r -> obj("company", arr(companies(r.i("brand_id", -1), r.need("region")), this::companyJson)));
        routes.put("company/servicelist", r -> {
            int type = r.i("type", 0);
            return arr(db.companies.stream().filter(c -> c.service == type).collect(Collectors.toList()), this::companyJson);
        });
        routes.put("company/detail", r -> {
            Company c = company(r.i("company_id", -1));
            if (c == null) throw new Fail("no such company");
            return obj("company", companyJson(c), "operator", arr(c.operators.stream().filter(users::containsKey).map(users::get).collect(Collectors.toList()), u -> userJson(u, r.me)));
        });
    }

    List<Company> companies(int brandId, String region) {
        return db.companies.stream().filter(c -> (brandId < 0 || c.brand_id == brandId) && (region == null || region.equals(c.region))).collect(Collectors.toList());
    }

    Set<Integer> carBrands(User u) {
        Set<Integer> s = new HashSet<>();
        for (int id : u.follows) if (type(id) != null) s.add(type(id).brand_id);
        if (u.apply.state == 2 && type(u.apply.model_id) != null) s.add(type(u.apply.model_id).brand_id);
        return s;
    }

    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- feeds ----
    JsonObject feedJson(Feed f, User viewer) throws Fail {
        JsonArray comments = new JsonArray();
        for (Comment c : f.comments)
            comments.add(obj("id", c.id, "content", c.content, "fromuser", userJson(user(c.from), viewer),
                    "replyuser", c.reply == null || !users.containsKey(c.reply) ? null : userJson(users.get(c.reply), viewer)));
        JsonArray likes = new JsonArray();
        for (long id : f.likes) if (users.containsKey(id)) likes.add(userJson(users.get(id), viewer));
        return obj("id", f.id, "user_id", f.user_id, "content", f.content, "time", f.time, "comments", comments, "likes", likes,
                "pictures", arr(f.pictures, p -> obj("url", url(p.url), "width", p.width, "height", p.height)),
                "user", userJson(user(f.user_id), viewer), "mIsLike", viewer != null && f.likes.contains(viewer.id), "version", f.time);
    }

    JsonObject feedPage(List<Feed> list, Req r, boolean boolMore) throws Fail {
        list.sort((a, b) -> Long.compare(b.time, a.time));
        int cursor = r.i("cursor", 0);
        JsonArray page = new JsonArray();
        for (Feed f : list.subList(Math.min(cursor, list.size()), Math.min(cursor + PAGE, list.size()))) page.add(feedJson(f, r.me));
        boolean more = cursor + PAGE < list.size();
        return obj("More", boolMore ? (Object) more : (Object) (more ? 1 : 0), "cursor", cursor + page.size(), "feed", page);
    }

    Feed feed(Req r) throws Fail {
        long id = r.l("feed_id", -1);
        for (Feed f : db.feeds) if (f.id == id) return f;
        throw new Fail("no such feed");
    }

    void feedRoutes() {
        routes.put("feed/list", r -> {
            User me = r.user();
            List<Feed> list = new ArrayList<>();
            int brandId = r.i("brand_id", -1);
            for (Feed f : db.feeds)
                if (r.i("model_flag", 0) == 1 ? !f.brand_ids.isEmpty() && (brandId < 0 || f.brand_ids.contains(brandId))
                        : f.friend_flag == 1 && (f.user_id == me.id || me.friends.contains(f.user_id))) list.add(f);
            return feedPage(list, r, false);
        });
        routes.put("feed/listbyuserid", r -> {
            long uid = r.s("unit_id") != null ? user(r.l("unit_id", 0)).id : r.user().id;
            return feedPage(db.feeds.stream().filter(f -> f.user_id == uid).collect(Collectors.toList()), r, true);
        });
        routes.put("feed/publish", r -> {
            User me = r.user();
            Feed f = new Feed();
            f.id = db.feeds.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
            f.user_id = me.id; f.time = now(); f.content = r.s("content"); f.friend_flag = r.i("friend_flag", 0);
            for (String b : r.list("brand_ids")) f.brand_ids.add(Integer.parseInt(b));
            if (f.friend_flag != 1 && f.brand_ids.isEmpty()) throw new Fail("no audience");
            List<String> pics = r.list("pic"), w = r.list("width"), h = r.list("height");
            for (int i = 0; i < pics.size(); i++) {
                Pic p = new Pic();
                p.url = fileUrl(pics.get(i));
                p.width = i < w.size() ? Integer.parseInt(w.get(i)) : 0; p.height = i < h.size() ? Integer.parseInt(h.get(i)) : 0;
                f.pictures.add(p);
            }
            db.feeds.add(f);
            return obj("feed_id", f.id);
        });
        routes.put("feed/like", r -> {
            User me = r.user();
            Feed f = feed(r);
            if (r.i("status", 1) == 1) f.likes.add(me.id); else f.likes.remove(me.id);
            return obj();
        });
        routes.put("feed/comment", r -> {
            User me = r.user();
            Feed f = feed(r);
            Comment c = new Comment();
            c.id = ++nextId; c.from = me.id; c.content = r.need("content"); c.time = now();
            if (r.s("reply_unit_id") != null) c.reply = user(r.l("reply_unit_id", 0)).id;
            f.comments.add(c);
            return obj("comment_id", c.id);
        });
        routes.put("feed/delete", r -> {
            User me = r.user();
            Feed f = feed(r);
            if (f.user_id != me.id) throw new Fail("not your feed");
            db.feeds.remove(f);
            return obj();
        });
    }

    // ---- groups and group events ----
    Group group(Req r) throws Fail {
        int id = r.i("group_id", -1);
        for (Group g : db.groups) if (g.group_id == id) return g;
        throw new Fail("no such group");
    }
    Event event(Req r) throws Fail {
        int id = r.i("activity_id", -1);
        for (Event e : db.events) if (e.activity_id == id) return e;
        throw new Fail("no such activity");
    }
    static String role(Group g, User u) {
        if (u != null) for (Member m : g.members) if (m.user_id == u.id) return m.role;
        return null;
    }

    /** The caller's role in g, which must be one of roles. */
    static String need(Group g, Req r, String... roles) throws Fail {
        String role = role(g, r.user());
        if (!Arrays.asList(roles).contains(role)) throw new Fail("no permission");
        return role;
    }
    /** The members of g that the request's members[] name. */
    static List<Member> members(Group g, Req r) throws Fail {
        List<Member> ms = new ArrayList<>();
        for (String id : r.list("members")) {
            Member m = g.members.stream().filter(x -> x.user_id == Long.parseLong(id)).findFirst().orElse(null);
            if (m == null) throw new Fail("not a member: " + id);
            ms.add(m);
        }
        return ms;
    }
    Group eventGroup(Event e) throws Fail {
        for (Group g : db.groups) if (g.group_id == e.group_id) return g;
        throw new Fail("no such group");
    }

    JsonObject eventJson(Event e, User viewer) throws Fail {
        JsonArray comments = new JsonArray();
        for (Comment c : e.comments) {
            User u = user(c.from);
            comments.add(obj("user", obj("user_id", u.id, "user_name", u.name, "user_portrait", url(u.portrait)), "content", c.content, "time", c.time));
        }
        String role = null;
        for (Group g : db.groups) if (g.group_id == e.group_id) role = role(g, viewer);
        return obj("activity_id", e.activity_id, "activity_name", e.activity_name, "activity_portrait", url(e.activity_portrait),
                "activity_state", e.activity_state, "activity_starttime", String.valueOf(e.activity_starttime),
                "activity_endtime", e.activity_endtime == null ? null : String.valueOf(e.activity_endtime),
                "activity_address", e.activity_address, "activity_info", e.activity_info, "member_amount", e.joins.size(),
                "comment_amount", e.comments.size(), "is_in", viewer != null && e.joins.stream().anyMatch(m -> m.user_id == viewer.id),
                "role", role == null ? "" : role, "pictures", arr(e.pictures, p -> obj("url", url(p))), "comments", comments);
    }

    JsonObject groupJson(Group g, User viewer) throws Fail {
        String role = role(g, viewer);
        User owner = null;
        JsonArray members = new JsonArray();
        for (Member m : g.members) {
            User u = user(m.user_id);
            if (OWNER.equals(m.role)) owner = u;
            members.add(obj("user_id", u.id, "user_name", u.name, "user_pinyin", u.pinyin, "user_portrait", url(u.portrait),
                    "user_gender", u.gender, "user_tel", u.tel, "role", m.role, "count", 0, "remark", ""));
        }
        JsonArray events = new JsonArray();
        for (Event e : db.events) if (e.group_id == g.group_id) events.add(eventJson(e, viewer));
        List<String> actions = role == null ? List.of() : OWNER.equals(role) ? List.of("modify", "manage", "dismiss")
                : ADMIN.equals(role) ? List.of("modify", "quit") : List.of("quit");
        return obj("group_id", g.group_id, "group_name", g.group_name, "group_portrait", url(g.group_portrait), "brief_intro", g.brief_intro,
                "group_announcement", g.group_announcement, "enter_code", role == null ? null : g.enter_code,
                "created_date", String.valueOf(g.created_date),
                "owner", owner == null ? null : obj("user_id", owner.id, "user_name", owner.name, "user_portrait", url(owner.portrait)),
                "member_amount", g.members.size(), "is_in", role != null, "actions", actions, "group_activities", events,
                "group_members", members, "chat_unit_id", g.chat_unit_id);
    }

    JsonArray groups(Collection<Group> gs, User viewer, boolean wrap) throws Fail {
        JsonArray a = new JsonArray();
        for (Group g : gs) a.add(wrap ? obj("group", groupJson(g, viewer)) : groupJson(g, viewer));
        return a;
    }

    void groupRoutes() {
        routes.put("group/mygrouplist", r -> {
            User me = r.user();
            return obj("group_list", groups(db.groups.stream().filter(g -> role(g, me) != null).collect(Collectors.toList()), me, false));
        });
        routes.put("group/gethotgroup", r -> obj("result_list", groups(db.groups.stream()
                .sorted((a, b) -> b.members.size() - a.members.size()).limit(10).collect(Collectors.toList()), r.me, false)));
        routes.put("group/searchgroup", r -> {
            String q = r.need("search_text").trim();
            return obj("result_list", groups(db.groups.stream().filter(g -> !q.isEmpty() && (g.group_name.contains(q)
                    || g.brief_intro != null && g.brief_intro.contains(q))).collect(Collectors.toList()), r.me, true));
        });
        for (String p : new String[]{"group/groupindex", "group/groupbriefinfo", "group/groupdetailinfo"})
            routes.put(p, r -> groupJson(group(r), r.me));
        routes.put("group/groupmemberlist", r -> obj("group_members", groupJson(group(r), r.me).get("group_members")));
        routes.put("group/activitylist", r -> {
            Group g = group(r);
            boolean ended = r.i("state", 0) == 1;
            JsonArray a = new JsonArray();
            List<Event> list = db.events.stream().filter(e -> e.group_id == g.group_id && ended == ("完成".equals(e.activity_state) || "取消".equals(e.activity_state)))
                    .sorted((x, y) -> Long.compare(y.activity_starttime, x.activity_starttime)).collect(Collectors.toList());
            for (Event e : list) a.add(eventJson(e, r.me));
            return obj("activity_list", a);
        });
        routes.put("group/activitydetailinfo", r -> eventJson(event(r), r.me));
        routes.put("group/newactivity", r -> {
            Group g = group(r);
            need(g, r, OWNER, ADMIN);
            Event e = new Event();
            e.activity_id = db.events.stream().mapToInt(x -> x.activity_id).max().orElse(0) + 1;
            e.group_id = g.group_id; e.activity_name = r.need("name"); e.activity_state = "报名中";
            e.activity_starttime = r.l("start_time", now());
            if (r.s("end_time") != null) e.activity_endtime = r.l("end_time", 0);
            e.activity_address = r.s("address"); e.activity_info = r.s("info");
            e.activity_portrait = "static/event" + e.activity_id + ".png";
            db.events.add(e);
            return obj("activity_id", e.activity_id);
        });
        routes.put("group/joinactivity", r -> {
            User me = r.user();
            Event e = event(r);
            if (!"报名中".equals(e.activity_state)) throw new Fail("activity closed");
            if (e.joins.stream().anyMatch(m -> m.user_id == me.id)) throw new Fail("already joined");
            Member m = new Member();
            m.user_id = me.id;
            e.joins.add(m);
            return obj();
        });
        routes.put("group/newgroup", r -> {
            User me = r.user();
            Group g = new Group();
            g.group_id = db.groups.stream().mapToInt(x -> x.group_id).max().orElse(0) + 1;
            g.chat_unit_id = g.group_id; g.created_date = now();
            g.group_name = r.need("group_name"); g.brief_intro = r.s("group_info"); g.group_announcement = r.s("group_announcement");
            g.enter_code = r.s("enter_code");
            g.group_portrait = r.s("group_portrait") == null ? "static/group" + g.group_id + ".png" : fileUrl(r.s("group_portrait"));
            Member o = new Member(); o.user_id = me.id; o.role = OWNER; g.members.add(o);
            for (String id : r.list("members")) {
                long uid = Long.parseLong(id);
                if (uid == me.id || !users.containsKey(uid)) continue;
                Member m = new Member(); m.user_id = uid; m.role = MEMBER; g.members.add(m);
            }
            db.groups.add(g);
            return obj("group_id", g.group_id);
        });
        routes.put("group/applygroup", r -> {
            User me = r.user();
            Group g = group(r);
            if (role(g, me) != null) throw new Fail("already a member");
            if (!Objects.equals(g.enter_code, r.s("enter_code"))) throw new Fail("wrong enter code");
            Member m = new Member(); m.user_id = me.id; m.role = MEMBER; g.members.add(m);
            return obj();
        });
        routes.put("group/quitgroup", r -> {
            Group g = group(r);
            String role = role(g, r.user());
            if (role == null || OWNER.equals(role)) throw new Fail(role == null ? "not a member" : "the owner cannot quit");
            g.members.removeIf(m -> m.user_id == r.me.id);
            return obj();
        });
        routes.put("group/dismissgroup", r -> {
            Group g = group(r);
            need(g, r, OWNER);
            db.groups.remove(g);
            db.events.removeIf(e -> e.group_id == g.group_id);
            return obj();
        });
        routes.put("group/modifygroup", r -> {
            Group g = group(r);
            need(g, r, OWNER, ADMIN);
            g.group_name = r.need("group_name"); g.brief_intro = r.s("group_info"); g.group_announcement = r.s("group_announcement");
            g.enter_code = r.s("enter_code");
            if (r.s("group_portrait") != null) g.group_portrait = fileUrl(r.s("group_portrait"));
            return obj();
        });
        routes.put("group/kickmember", r -> {
            Group g = group(r);
            String mine = need(g, r, OWNER, ADMIN);
            List<Member> ms = members(g, r);
            for (Member m : ms) if (OWNER.equals(m.role) || ADMIN.equals(mine) && !MEMBER.equals(m.role)) throw new Fail("no permission");
            g.members.removeAll(ms);
            return obj();
        });
        for (String p : new String[]{"group/setmanager", "group/setmember"})
            routes.put(p, r -> {
                Group g = group(r);
                need(g, r, OWNER);
                List<Member> ms = members(g, r);
                for (Member m : ms) if (OWNER.equals(m.role)) throw new Fail("no permission");
                for (Member m : ms) m.role = p.endsWith("manager") ? ADMIN : MEMBER;
                return obj();
            });
        routes.put("group/addmember", r -> {
            Group g = group(r);
            need(g, r, OWNER, ADMIN);
            for (String id : r.list("members")) {
                User u = user(Long.parseLong(id));
                if (role(g, u) != null) continue;
                Member m = new Member(); m.user_id = u.id; m.role = MEMBER; g.members.add(m);
            }
            return obj();
        });
        routes.put("group/transfergroup", r -> {
            Group g = group(r);
            need(g, r, OWNER);
            User u = user(r.l("user_id", -1));
            if (role(g, u) == null || u.id == r.me.id) throw new Fail("not a member");
            for (Member m : g.members) if (m.user_id == u.id) m.role = OWNER; else if (m.user_id == r.me.id) m.role = ADMIN;
            return obj();
        });
        routes.put("group/modifyactivity", r -> {
            Event e = event(r);
            need(eventGroup(e), r, OWNER, ADMIN);
            e.activity_name = r.need("name"); e.activity_starttime = r.l("start_time", e.activity_starttime);
            e.activity_endtime = r.s("end_time") == null ? null : r.l("end_time", 0);
            e.activity_address = r.s("address"); e.activity_info = r.s("info");
            return obj();
        });
        routes.put("group/quitactivity", r -> {
            User me = r.user();
            if (!event(r).joins.removeIf(m -> m.user_id == me.id)) throw new Fail("not joined");
            return obj();
        });
        routes.put("group/activitystate", r -> {
            Event e = event(r);
            need(eventGroup(e), r, OWNER, ADMIN);
            int st = r.i("state", -1);
            if (st < 0 || st > 3) throw new Fail("bad state");
            e.activity_state = new String[]{"报名中", "报名结束", "完成", "取消"}[st];
            return obj();
        });
        routes.put("group/commentactivity", r -> {
            User me = r.user();
            Event e = event(r);
            Comment c = new Comment();
            c.id = ++nextId; c.from = me.id; c.content = r.need("content"); c.time = now();
            e.comments.add(c);
            return obj();
        });
    }

    // ---- car brands, follows, authentication ----
    void carRoutes() {
        routes.put("brand/getall", r -> obj("brand", arr(db.brands, b -> obj("id", b.id, "brand_id", b.brand_id, "name", b.name, "logo", url(b.logo), "firstletter", b.firstletter))));
        routes.put("brand/gethottype", r -> obj("brand", arr(db.types.stream().filter(t -> t.hot).collect(Collectors.toList()), this::typeJson)));
        routes.put("brand/gettypebybrand", r -> {
            String name = r.need("brand");
            return obj("brand", arr(db.types.stream().filter(t -> brand(t.brand_id) != null && name.equals(brand(t.brand_id).name)).collect(Collectors.toList()), this::typeJson));
        });
        routes.put("brand/follow", r -> {
            User me = r.user();
            int id = r.i("id", -1);
            if (type(id) == null) throw new Fail("no such type");
            if (!me.follows.contains(id)) me.follows.add(id);
            return obj();
        });
        routes.put("brand/cancelfollow", r -> {
            r.user().follows.remove(Integer.valueOf(r.i("id", -1)));
            return obj();
        });
        routes.put("unit/carinfo", r -> {
            User me = r.user();
            Apply a = me.apply;
            Type t = type(a.model_id);
            JsonObject apply = obj("authentication", a.state == 2 ? 1 : 0, "cansubmit", a.state == 0 || a.state == 3 ? 1 : 0,
                    "brand", a.state == 0 || t == null ? null : typeJson(t), "4s", a.state == 0 ? null : companyJson(company(a.company_id)),
                    "reason", a.state == 3 ? a.reason : null, "shoppint_time", a.time);
            return obj("apply", apply, "follows", types(me.follows));
        });
        routes.put("apply/submit", r -> {
            User me = r.user();
            if (me.apply.state == 1 || me.apply.state == 2) throw new Fail("already applied");
            int model = r.i("model_id", -1);
            if (type(model) == null) throw new Fail("no such type");
            Apply a = new Apply();
            a.state = 1; a.model_id = model; a.time = String.valueOf(now());
            a.company_id = r.s("company_id") == null ? null : r.i("company_id", -1);
            for (String f : r.list("filename")) a.files.add(fileUrl(f));
            me.apply = a;
            return obj();
        });
        routes.put("apply/cancel", r -> {
            r.user().apply = new Apply();
            return obj();
        });
    }
}
