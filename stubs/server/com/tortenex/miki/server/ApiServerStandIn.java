/*
 * Test stand-in for the app's HTTP API hosts: api.service.example (/jt100/, /jt101/, /s100/,
 * /api/ and the images, pages, media and APK it hands out), bbs.service.example (/uc_server/)
 * and sdk.service.example (/mgc/). It runs as an HTTP proxy on 127.0.0.1 (start() sets
 * http.proxyHost / http.proxyPort), routes by the absolute request URI's host and path and keeps
 * all state in memory for one run. Seed content comes from seed.json next to this class.
 * The login and SMS code endpoints (HTTPS_ONLY) are served only over HTTPS, which reaches handle()
 * through SignInServerStandIn's tunnel; over plain HTTP they answer 403.
 */
package com.tortenex.miki.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.tortenex.miki.util.codec.ParamCodec;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ApiServerStandIn {

    static final String API = "http://api.service.example";
    static final String BBS = "http://bbs.service.example";
    static final String JSON = "application/json; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    static final String FEEDBACK_REPLY = "感谢您的反馈，我们会尽快处理。";
    /** Name of the page script's bridge object; must equal the app's R.string.ak. */
    static final String JS_BRIDGE = "miki";

    /** A content item (kind quwen, forbesdetail, qutu, meizi, vidio) or a column (kind forbes). */
    static final class Item {
        final String id, kind, title;
        final long time;
        String pid = "";
        int viewnum, upnum, shares, subnum;
        boolean gif;

        Item(String id, String kind, String title, long time, int i) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.time = time;
            viewnum = 100 + (i * 37) % 900;
            upnum = (i * 13) % 50;
        }
    }

    static final class User {
        String uid, username, age, cellphone = "", token = "", avatar;
        int gender;
    }

    static final class Comment {
        final String id, aid, uid, content;
        final long time;
        String pid = "0", puid = "";
        int baseUp;
        final Set<String> likes = new HashSet<>();

        Comment(String id, String aid, String uid, String content, long time) {
            this.id = id;
            this.aid = aid;
            this.uid = uid;
            this.content = content;
            this.time = time;
        }
    }

    /** A Remind (content null) or a Message for user {@code to}, sent by {@code from}. */
    static final class Notice {
        final String to, from, posi, aid, content;
        long time;
        boolean read;

        Notice(String to, String from, String posi, String aid, String content, long time) {
            this.to = to;
            this.from = from;
            this.posi = posi;
            this.aid = aid;
            this.content = content;
            this.time = time;
        }
    }

    static final class Feedback {
        final String id, uid, qq, info;
        final long time;
        String repinfo = "";
        long replyTime;
        boolean read;

        Feedback(String id, String uid, String qq, String info, long time) {
            this.id = id;
            this.uid = uid == null ? "" : uid;
            this.qq = qq == null ? "" : qq;
            this.info = info;
            this.time = time;
        }
    }

    /** The shape of seed.json. */
    static final class Seed {
        int pageSize, perKind, banners, columns, chapters, notices, maxComments;
        Map<String, List<String>> titles;
        List<String> pseudonyms, comments;
        List<List<String>> users;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Seed seed;
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final List<Item> columns = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<User> seedUsers = new ArrayList<>();
    private final Map<String, List<Comment>> comments = new HashMap<>();
    private final Map<String, Comment> commentById = new HashMap<>();
    /** uid -> (item id -> time collected), in collecting order. */
    private final Map<String, LinkedHashMap<String, Long>> collections = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> avatarFiles = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();
    private long clock = System.currentTimeMillis() / 1000;
    private int nextUid = 10001, nextComment = 90001, nextFeedback = 1, nextAvatar = 1;
    private long latestCode = 0;
    private String latestVersion = "1.0.0";
    private static final Set<String> HTTPS_ONLY = new HashSet<>(Arrays.asList("api.service.example/api/ulogin",
            "sdk.service.example/mgc/sendvcode", "sdk.service.example/mgc/login"));
    private boolean apkServed = true;
    private HttpServer server;
    private ExecutorService executor;

    public ApiServerStandIn() {
        try (InputStream in = ApiServerStandIn.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        loadSeed();
    }

    // ---------------------------------------------------------------- test controls

    /** Binds 127.0.0.1 on a free port, points http.proxyHost/Port at it and returns the port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last code issued for the phone by /mgc/sendvcode and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void setLatestVersion(long code, String version) {
        latestCode = code;
        latestVersion = version;
    }

    /** Whether the update's apk is there; when not, its download answers 404. */
    public synchronized void setApkServed(boolean served) {
        apkServed = served;
    }

    /** Adds an unread reminder for uid about item aid, from a seed user. */
    public synchronized void addRemind(String uid, String posi, String aid) {
        notice(uid, posi, item(aid), otherSeedUser(uid), null);
    }

    /** Adds an unread message for uid about item aid, from a seed user. */
    public synchronized void addMessage(String uid, String posi, String aid, String content) {
        notice(uid, posi, item(aid), otherSeedUser(uid), content);
    }

    /** Sets (or replaces) the reply of a stored feedback; it counts as unread again. */
    public synchronized void replyFeedback(String feedbackId, String text) {
        Feedback f = feedbackById(feedbackId);
        f.repinfo = text;
        f.replyTime = tick();
        f.read = false;
    }

    /**
     * The JSON text of a push's EXTRA_EXTRA: the entity's fields plus "type". id is the item id
     * for quwen/forbesdetail/qutu/meizi/vidio; for warning/msginfo the item id the newest stored
     * reminder/message points to (if none, a new one from a seed user); the feedback id for
     * feedbakrep.
     */
    public synchronized String pushExtra(String type, String id) {
        Map<String, Object> extra = obj("type", type);
        if ("warning".equals(type) || "msginfo".equals(type)) {
            boolean message = "msginfo".equals(type);
            Notice found = null;
            for (Notice n : notices) {
                found = n.aid.equals(id) && (n.content != null) == message ? n : found;
            }
            if (found == null) {
                Item it = item(id);
                found = new Notice("", seedUsers.get(0).uid, it.kind, id, message ? seed.comments.get(0) : null, tick());
            }
            extra.putAll(noticeJson(found, false));
        } else if ("feedbakrep".equals(type)) {
            extra.putAll(feedbackJson(feedbackById(id)));
        } else {
            extra.putAll(itemJson(item(id), null));
        }
        return gson.toJson(extra);
    }

    /** A user as UserInfo fields (username, gender, age, headSculpture, ...) plus token; null if unknown. */
    public synchronized Map<String, Object> user(String uid) {
        User u = users.get(uid);
        if (u == null) {
            return null;
        }
        Map<String, Object> m = userInfoJson(u);
        m.put("token", u.token);
        return m;
    }

    /** The uid of the user with this cellphone, or null. */
    public synchronized String uidByPhone(String phone) {
        User u = find(x -> x.cellphone.equals(phone));
        return u == null ? null : u.uid;
    }

    /** Ids of the items in uid's collection, newest first. */
    public synchronized List<String> collection(String uid) {
        return newestFirst(new ArrayList<>(collectionOf(uid).keySet()));
    }

    /** The comments of an item, newest first, as replylist sends them to an anonymous caller. */
    public synchronized List<Map<String, Object>> comments(String aid) {
        return newestFirst(commentsOf(aid)).stream().map(c -> commentJson(c, null)).collect(Collectors.toList());
    }

    /** All stored feedback, oldest first, as FeedbackResponse fields plus uid and qq. */
    public synchronized List<Map<String, Object>> feedback() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Feedback f : feedbacks) {
            Map<String, Object> m = feedbackJson(f);
            m.putAll(obj("uid", f.uid, "qq", f.qq));
            out.add(m);
        }
        return out;
    }

    /** The bytes of uid's current uploaded avatar, or null if none was uploaded. */
    public synchronized byte[] avatar(String uid) {
        User u = users.get(uid);
        return u == null ? null : avatarFiles.get(u.avatar.substring(u.avatar.lastIndexOf('/') + 1));
    }

    /** How often addhits type=share was called for the item. */
    public synchronized int shareCount(String aid) {
        return item(aid).shares;
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() {
        long now = clock;
        String[][] kinds = {{"quwen", "1001"}, {"qutu", "4001"}, {"meizi", "5001"}, {"vidio", "6001"}};
        for (String[] k : kinds) {
            List<String> titles = seed.titles.get(k[0]);
            for (int i = 0; i < seed.perKind; i++) {
                String base = titles.get(i % titles.size());
                Item it = add(new Item(String.valueOf(Integer.parseInt(k[1]) + i), k[0],
                        base.isEmpty() ? "" : base + " #" + (i + 1), now - 3600L * (i + 1), i));
                it.subnum = i % 5;
                it.gif = i % 7 == 3;
            }
        }
        List<String> columnTitles = seed.titles.get("column");
        for (int c = 0; c < seed.columns; c++) {
            Item col = new Item(String.valueOf(2001 + c), "forbes", columnTitles.get(c % columnTitles.size()),
                    now - 86400L * c, c);
            col.subnum = seed.chapters;
            columns.add(col);
            for (int k = 0; k < seed.chapters; k++) {
                add(new Item(String.valueOf(3001 + c * seed.chapters + k), "forbesdetail",
                        col.title + " 第" + (seed.chapters - k) + "章", col.time - 7200L * k, k)).pid = col.id;
            }
        }
        for (List<String> u : seed.users) {
            User user = newUser(u.get(0), Integer.parseInt(u.get(1)), u.get(2));
            user.cellphone = u.get(3);
            user.token = "seed-" + user.uid;
            seedUsers.add(user);
        }
        seedUsers.forEach(this::seedNotices);
        Random r = new Random(7);
        for (Item it : items.values()) {
            List<Comment> list = commentsOf(it.id);
            for (int j = 0, n = r.nextInt(seed.maxComments + 1); j < n; j++) {
                Comment c = new Comment(String.valueOf(nextComment++), it.id,
                        seedUsers.get(r.nextInt(seedUsers.size())).uid,
                        seed.comments.get(r.nextInt(seed.comments.size())), Math.min(now - 60, it.time + 300L * (j + 1)));
                c.baseUp = r.nextInt(4);
                if (j > 0 && r.nextInt(4) == 0) {
                    Comment parent = list.get(r.nextInt(list.size()));
                    c.pid = parent.id;
                    c.puid = parent.uid;
                }
                list.add(c);
                commentById.put(c.id, c);
            }
        }
    }

    private Item add(Item it) {
        items.put(it.id, it);
        return it;
    }

    private User newUser(String name, int gender, String age) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.username = uniqueName(name);
        u.gender = gender;
        u.age = age == null || age.isEmpty() ? "0-0-0" : age;
        u.avatar = img("u" + u.uid) + "?w=128&h=128";
        users.put(u.uid, u);
        return u;
    }

    /** Every user starts with reminders and messages about existing items from seed users, in the past. */
    private void seedNotices(User u) {
        List<Item> all = new ArrayList<>(items.values());
        long now = System.currentTimeMillis() / 1000;
        for (int k = 0; k < 2 * seed.notices; k++) {
            Item it = all.get((k * 17 + Integer.parseInt(u.uid)) % all.size());
            User from = seedUsers.get(k % seedUsers.size());
            from = from == u ? seedUsers.get((k + 1) % seedUsers.size()) : from;
            String content = k % 2 == 1 ? seed.comments.get(k % seed.comments.size()) : null;
            notices.add(new Notice(u.uid, from.uid, it.kind, it.id, content, now - 1800L * (2 * seed.notices - k)));
        }
    }

    // ---------------------------------------------------------------- HTTP front

    void handle(HttpExchange ex) throws IOException {
        Object[] reply;
        int status = 200;
        try {
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] raw = readAll(ex.getRequestBody());
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(raw, contentType, form, files);
            } else {
                form = parseForm(new String(raw, StandardCharsets.UTF_8));
            }
            String host = ex.getRequestURI().getHost();
            if (host == null) { // a plain (non-proxy) request: fall back to the Host header
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            }
            if (!(ex instanceof HttpsExchange) && HTTPS_ONLY.contains(host + ex.getRequestURI().getPath())) {
                status = 403;
                reply = new Object[]{TEXT, "HTTPS only"};
            } else synchronized (this) {
                reply = route(host, ex.getRequestURI().getPath(), q, form, files);
            }
            if (reply == null) {
                status = 404;
                reply = new Object[]{TEXT, "not found"};
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = new Object[]{TEXT, String.valueOf(e)};
        }
        byte[] body = reply[1] instanceof byte[] ? (byte[]) reply[1] : (reply[1] instanceof String
                ? (String) reply[1] : gson.toJson(reply[1])).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (String) reply[0]);
        if (JSON.equals(reply[0])) {
            ex.getResponseHeaders().set("Cache-Control", "max-age=0");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Returns {content type, body}: a byte[], a String or an object sent as JSON; null means 404. */
    private Object[] route(String host, String path, Map<String, String> q, Map<String, String> form,
                           Map<String, byte[]> files) {
        String uid = q.get("uid");
        switch (host + path) {
            case "api.service.example/jt100/appversion":
                return json(w1(true, "", -1, obj("code", latestCode, "version", latestVersion,
                        "url", API + "/download/miki.apk")));
            case "api.service.example/jt100/addhits":
                return json(addHits(q));
            case "api.service.example/jt100/reply":
                return "submit".equals(q.get("type")) ? json(submitReply(q)) : null;
            case "api.service.example/jt101/replylist":
                return json(paged(newestFirst(commentsOf(q.get("aid"))), q, c -> commentJson(c, uid)));
            case "api.service.example/jt101/quwen":
                return json(paged(kind("quwen"), q, it -> itemJson(it, uid)));
            case "api.service.example/jt101/lunbo": { // never empty: an empty banner list crashes the News tab
                List<Item> news = kind("quwen");
                List<Item> banners = news.subList(0, Math.max(1, Math.min(seed.banners, news.size())));
                return json(w1(true, "", -1, banners.stream().map(it -> itemJson(it, uid)).collect(Collectors.toList())));
            }
            case "api.service.example/jt101/forbeslist":
                return json(paged(columns, q, this::columnJson));
            case "api.service.example/jt101/forbeslistdetail": {
                String pid = String.valueOf(q.get("pid"));
                return json(paged(filter(it -> it.pid.equals(pid)), q, it -> itemJson(it, uid)));
            }
            case "api.service.example/jt101/images": {
                String posi = String.valueOf(q.get("posi"));
                return json(posi.matches("qutu|meizi") ? paged(kind(posi), q, it -> itemJson(it, uid))
                        : w1(false, "未知分类", -1, new ArrayList<>()));
            }
            case "api.service.example/jt101/vodios":
                return json(paged(kind("vidio"), q, it -> itemJson(it, uid)));
            case "api.service.example/jt101/mutilimg":
                return json(multiImages(items.get(q.get("aid"))));
            case "api.service.example/jt101/rmtj":
                return json(recommend(q.get("posi"), q.get("aid"), uid));
            case "api.service.example/jt101/mycollect":
                return json(paged(collection(uid), q, id -> collectionJson(items.get(id), collectionOf(uid).get(id))));
            case "api.service.example/jt101/cancelfav": {
                boolean removed = collectionOf(uid).remove(q.get("aid")) != null;
                if (removed) {
                    items.get(q.get("aid")).upnum--;
                }
                return json(w1(removed, removed ? "" : "取消失败", -1, removed));
            }
            case "api.service.example/jt101/msginfo":
            case "api.service.example/jt101/warning": // the returned page becomes read
                return json(paged(noticesOf(uid, path.endsWith("msginfo")), q, n -> noticeJson(n, true)));
            case "api.service.example/jt101/msgnum":
                return json(w1(true, "", -1, messageCount(uid)));
            case "api.service.example/jt101/feedbakrep": { // uid's answered feedback, newest first; becomes read
                List<Object> data = new ArrayList<>();
                for (Feedback f : newestFirst(feedbacks)) {
                    if (f.uid.equals(uid) && !f.repinfo.isEmpty()) {
                        data.add(feedbackJson(f));
                        f.read = true;
                    }
                }
                return json(w1(true, "", -1, data));
            }
            case "api.service.example/s100/feedbak":
                return json(submitFeedback(q));
            case "api.service.example/api/userCenter": {
                User u = users.get(ParamCodec.decodeParams(q).get("uid"));
                return json(u == null ? w1(false, "用户不存在", -1, null) : w1(true, "", -1, userInfoJson(u)));
            }
            case "api.service.example/api/ulogin": // a bare UserInfo, always with a uid
                return json(userInfoJson(thirdPartyLogin(ParamCodec.decodeParams(form))));
            case "api.service.example/api/personalinfo":
                return new Object[]{TEXT, ParamCodec.encodeReply(String.valueOf(updateProfile(ParamCodec.decodeParams(form))))};
            case "api.service.example/download/miki.apk": // placeholder bytes with a zip signature
                return apkServed ? new Object[]{"application/vnd.android.package-archive", placeholder("PK\3\4", 48 * 1024)} : null;
            case "bbs.service.example/uc_server/avatar.php":
                return new Object[]{TEXT, uploadAvatar(form.get("uid"), files.get("headSculpture"))};
            case "sdk.service.example/mgc/sendvcode":
                return json(sendCode(ParamCodec.decodeParams(form).get("pn")));
            case "sdk.service.example/mgc/login":
                return json(phoneLogin(ParamCodec.decodeParams(form)));
            default:
                return files(host, path, q);
        }
    }

    private Object[] files(String host, String path, Map<String, String> q) {
        if (host.equals("api.service.example") && path.matches("/img/[\\w.-]+\\.png")) {
            String name = path.substring(5, path.length() - 4);
            int size = name.startsWith("u") ? 128 : 0; // avatars default to 128x128, the rest to 640x360
            return new Object[]{"image/png", png(name, clamp(parseInt(q.get("w"), size > 0 ? size : 640)),
                    clamp(parseInt(q.get("h"), size > 0 ? size : 360)))};
        }
        if (host.equals("api.service.example") && path.matches("/page/\\w+/\\w+\\.html")) {
            Item it = items.get(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
            return it == null ? null : new Object[]{"text/html; charset=utf-8", article(it)};
        }
        if (host.equals("api.service.example") && path.matches("/media/\\w+\\.mp4")) {
            return items.containsKey(path.substring(7, path.length() - 4))
                    ? new Object[]{"video/mp4", placeholder("\0\0\0\u0018ftypmp42", 1024)} : null;
        }
        if (host.equals("bbs.service.example") && path.startsWith("/uc_server/data/avatar/")) {
            byte[] bytes = avatarFiles.get(path.substring(path.lastIndexOf('/') + 1));
            return bytes == null ? null : new Object[]{"image/jpeg", bytes};
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    /** type=share counts; posi=reply toggles a like; otherwise toggles the item in uid's collection. */
    private Map<String, Object> addHits(Map<String, String> q) {
        String aid = q.get("aid");
        if ("share".equals(q.get("type"))) {
            Optional.ofNullable(items.get(aid)).ifPresent(it -> it.shares++);
            return w1(true, "", -1, true);
        }
        User u = users.get(q.get("uid"));
        if ("reply".equals(q.get("posi"))) {
            Comment c = commentById.get(aid);
            if (u == null || c == null) {
                return w1(false, u == null ? "请先登录" : "评论不存在", -1, false);
            }
            boolean liked = c.likes.add(u.uid) || !c.likes.remove(u.uid);
            if (liked && !c.uid.equals(u.uid)) { // liking someone else's comment reminds its author
                notice(c.uid, null, items.get(c.aid), u.uid, null);
            }
            return w1(true, "", -1, liked);
        }
        Item it = items.get(aid);
        if (u == null || it == null) {
            return w1(false, u == null ? "请先登录" : "内容不存在", -1, false);
        }
        LinkedHashMap<String, Long> col = collectionOf(u.uid);
        boolean collected = col.remove(aid) == null;
        if (collected) {
            col.put(aid, tick());
        }
        it.upnum += collected ? 1 : -1;
        return w1(true, "", -1, collected);
    }

    private Map<String, Object> submitReply(Map<String, String> q) {
        User u = users.get(q.get("uid"));
        Item it = items.get(q.get("aid"));
        String content = q.get("content");
        if (u == null || it == null || content == null || content.trim().isEmpty()) {
            return w1(false, "评论失败", -1, false);
        }
        Comment c = new Comment(String.valueOf(nextComment++), it.id, u.uid, content, tick());
        String pid = q.get("pid");
        if (pid != null && !pid.isEmpty() && !"0".equals(pid)) {
            Comment parent = commentById.get(pid);
            c.pid = pid;
            c.puid = parent != null ? parent.uid : String.valueOf(q.get("puid"));
        }
        commentsOf(it.id).add(c);
        commentById.put(c.id, c);
        if (users.containsKey(c.puid) && !c.puid.equals(u.uid)) { // a reply messages the parent's author
            notice(c.puid, null, it, u.uid, content);
        }
        return w1(true, "", -1, true);
    }

    private Map<String, Object> multiImages(Item post) {
        List<Object> data = new ArrayList<>();
        if (post == null || !post.kind.matches("qutu|meizi")) {
            return w1(false, "图片不存在", -1, data);
        }
        for (int k = 0; k <= post.subnum; k++) {
            Map<String, Object> o = itemJson(post, null);
            o.put("src", img(post.kind + post.id + "_" + k));
            data.add(o);
        }
        return w1(true, "", -1, data);
    }

    /** Up to 5 items of the same kind (chapters: of the same column) following aid, never aid itself. */
    private Map<String, Object> recommend(String posi, String aid, String uid) {
        Item self = items.get(aid);
        List<Item> pool = self == null ? kind(String.valueOf(posi))
                : self.pid.isEmpty() ? kind(self.kind) : filter(it -> it.pid.equals(self.pid));
        List<Object> data = new ArrayList<>();
        int start = pool.indexOf(self) + 1;
        for (int k = 0; k < pool.size() && data.size() < 5; k++) {
            Item it = pool.get((start + k) % pool.size());
            if (it != self) {
                data.add(obj("id", it.id, "title", it.title, "img", img(it), "url", url(it),
                        "reply", String.valueOf(commentsOf(it.id).size()), "flag", collected(uid, it.id),
                        "lasttime", String.valueOf(it.time), "sharelink", page(it.kind, it.id)));
            }
        }
        return w1(true, "", -1, data);
    }

    /** Stores the feedback; a logged-in user's feedback is answered at once. */
    private Map<String, Object> submitFeedback(Map<String, String> q) {
        String info = q.get("info");
        if (info == null || info.trim().isEmpty()) {
            return w1(false, "反馈内容为空", -1, 0);
        }
        Feedback f = new Feedback(String.valueOf(nextFeedback++), q.get("uid"), q.get("qq"), info, tick());
        if (users.containsKey(f.uid)) {
            f.repinfo = FEEDBACK_REPLY;
            f.replyTime = f.time;
        }
        feedbacks.add(f);
        return w1(true, "", -1, 1);
    }

    /** Unread reminders, messages and answered feedback of uid (all 0 when anonymous). */
    private Map<String, Object> messageCount(String uid) {
        return obj("wanum", noticesOf(uid, false).stream().filter(n -> !n.read).count(),
                "msnum", noticesOf(uid, true).stream().filter(n -> !n.read).count(),
                "fenum", feedbacks.stream().filter(f -> f.uid.equals(uid) && !f.repinfo.isEmpty() && !f.read).count());
    }

    /** ulogin: finds the user by the third-party token or creates one. */
    private User thirdPartyLogin(Map<String, String> p) {
        String token = p.get("token") == null ? "" : p.get("token");
        User u = token.isEmpty() ? null : find(x -> x.token.equals(token));
        if (u == null) {
            String nick = p.get("nickname");
            u = newUser(nick == null || nick.isEmpty() ? "用户" : nick, parseInt(p.get("gender"), 0), p.get("age"));
            u.token = token;
            String head = p.get("headSculpture");
            u.avatar = head != null && head.startsWith("http") ? head : u.avatar;
            seedNotices(u);
        }
        return u;
    }

    /** 104 unknown uid, 105 name used by another uid, 107 nothing changed, 100 updated. */
    private int updateProfile(Map<String, String> p) {
        User u = users.get(p.get("uid"));
        if (u == null) {
            return 104;
        }
        String name = p.get("username") == null || p.get("username").isEmpty() ? u.username : p.get("username");
        if (find(x -> x.username.equals(name) && x != u) != null) {
            return 105;
        }
        String age = p.get("age") == null || p.get("age").isEmpty() ? u.age : p.get("age");
        int gender = parseInt(p.get("gender"), u.gender);
        if (name.equals(u.username) && age.equals(u.age) && gender == u.gender) {
            return 107;
        }
        u.username = name;
        u.age = age;
        u.gender = gender;
        return 100;
    }

    /** Stores the picture under a new name each time, so a cached old picture is never shown. */
    private String uploadAvatar(String uid, byte[] bytes) {
        User u = users.get(uid);
        if (u == null || bytes == null || bytes.length == 0) {
            return "0";
        }
        String file = u.uid + "_" + nextAvatar++ + ".jpg";
        avatarFiles.put(file, bytes);
        u.avatar = BBS + "/uc_server/data/avatar/" + file;
        return "1";
    }

    private Map<String, Object> sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return obj("error", 0, "msg", "手机号码错误");
        }
        // No SMS goes out here: the code is only stored for phoneLogin and smsCode() and returned
        // in this reply's data.
        int code = 1000 + random.nextInt(9000);
        smsCodes.put(phone, String.valueOf(code));
        return obj("error", 1, "msg", "发送成功", "data", obj("vcode", code));
    }

    /** The last code for the phone logs in once; the user is found or created by cellphone. */
    private Map<String, Object> phoneLogin(Map<String, String> p) {
        String phone = p.get("name");
        String code = phone == null ? null : smsCodes.get(phone);
        if (code == null || !code.equals(p.get("sms"))) {
            return obj("error", 0, "msg", "验证码错误");
        }
        smsCodes.remove(phone);
        User u = find(x -> x.cellphone.equals(phone));
        if (u == null) {
            u = newUser("手机用户" + phone.substring(Math.max(0, phone.length() - 4)), 0, "0-0-0");
            u.cellphone = phone;
            seedNotices(u);
        }
        Map<String, Object> arr = obj("uid", u.uid, "username", u.username, "gender_int", u.gender,
                "avatar", u.avatar, "cellphone", u.cellphone, "token", u.token, "coin", 0, "age", u.age);
        return obj("error", 1, "msg", "登录成功", "data", obj("isBinded", 1, "arr", arr));
    }

    // ---------------------------------------------------------------- JSON shapes

    /** News, OriginalInfo, Video or Picture, by the item's kind; flag = in uid's collection. */
    private Map<String, Object> itemJson(Item it, String uid) {
        String reply = String.valueOf(commentsOf(it.id).size());
        Map<String, Object> o = obj("id", it.id, "title", it.title);
        switch (it.kind) {
            case "quwen":
                o.putAll(obj("img", img(it), "url", page(it.kind, it.id), "reply", commentsOf(it.id).size(),
                        "viewnum", it.viewnum, "upnum", it.upnum));
                break;
            case "forbesdetail":
                o.putAll(obj("img", img(it), "reply", reply, "share", String.valueOf(it.shares),
                        "up", String.valueOf(it.upnum), "hits", String.valueOf(it.viewnum), "viewnum", it.viewnum,
                        "upnum", it.upnum, "url", page(it.kind, it.id), "subapi", "forbeslistdetail"));
                break;
            case "vidio":
                o.putAll(obj("img", img(it), "src", url(it), "reply", reply));
                break;
            default:
                o.putAll(obj("src", img(it), "reply", reply, "subnum", it.subnum, "gifin", it.gif));
        }
        o.putAll(obj("flag", collected(uid, it.id), "lasttime", String.valueOf(it.time), "sharelink", page(it.kind, it.id)));
        return o;
    }

    private Map<String, Object> columnJson(Item col) {
        return obj("id", col.id, "title", col.title,
                "pseudonym", seed.pseudonyms.get(Integer.parseInt(col.id) % seed.pseudonyms.size()),
                "sculpture", img("u" + col.id) + "?w=128&h=128", "banner", img("forbes" + col.id),
                "desc", col.title + "：每周更新的原创专栏。", "subnum", String.valueOf(col.subnum),
                "hits", String.valueOf(col.viewnum), "lasttime", (int) col.time, "subapi", "forbeslistdetail");
    }

    /** Names, pictures, age and gender are looked up at read time. */
    private Map<String, Object> commentJson(Comment c, String viewer) {
        User u = users.get(c.uid);
        User parent = users.get(c.puid);
        return obj("id", c.id, "uid", c.uid, "content", c.content, "pid", c.pid, "puid", c.puid,
                "lasttime", String.valueOf(c.time), "uname", u.username, "sculpture", u.avatar,
                "pname", parent == null ? "" : parent.username, "age", years(u.age),
                "gender", String.valueOf(u.gender), "uptimes", c.baseUp + c.likes.size(),
                "flag", viewer != null && c.likes.contains(viewer));
    }

    private Map<String, Object> collectionJson(Item it, long time) {
        return obj("id", it.id, "title", it.title, "img", img(it), "url", url(it), "posi", it.kind,
                "reply", String.valueOf(commentsOf(it.id).size()), "lasttime", String.valueOf(time),
                "sharelink", page(it.kind, it.id), "sourcetime", String.valueOf(it.time));
    }

    /** A Message (with content) or a Remind; uid, uname and sculpture are the sender's. */
    private Map<String, Object> noticeJson(Notice n, boolean markRead) {
        n.read |= markRead;
        Item it = items.get(n.aid);
        User from = users.get(n.from);
        Map<String, Object> o = obj("aid", n.aid, "posi", n.posi, "uid", from.uid, "content", n.content,
                "lasttime", String.valueOf(n.time), "uname", from.username, "sculpture", from.avatar,
                "url", url(it), "title", it.title, "img", img(it), "reply", String.valueOf(commentsOf(it.id).size()),
                "flag", collected(n.to, it.id), "sharelink", page(it.kind, it.id), "sourcetime", String.valueOf(it.time));
        o.values().removeIf(v -> v == null);
        return o;
    }

    private Map<String, Object> feedbackJson(Feedback f) {
        return obj("id", f.id, "info", f.info, "date", display(f.time), "repinfo", f.repinfo,
                "hadread", f.read ? "1" : "0", "lasttime", display(f.replyTime));
    }

    private Map<String, Object> userInfoJson(User u) {
        return obj("username", u.username, "email", "", "gender", u.gender, "cellphone", u.cellphone,
                "age", u.age, "uid", u.uid, "headSculpture", u.avatar);
    }

    private static Map<String, Object> w1(boolean success, String msg, int npi, Object data) {
        return obj("success", success, "msg", msg, "npi", npi, "data", data);
    }

    private static Object[] json(Object o) {
        return new Object[]{JSON, o};
    }

    /** One page of a list as W1: cpi from 1 (missing or 0 = 1), npi -1 on the last page. */
    private <T> Map<String, Object> paged(List<T> all, Map<String, String> q, Function<T, Object> toJson) {
        int cpi = Math.max(1, parseInt(q.get("cpi"), 1));
        List<Object> data = new ArrayList<>();
        long from = (long) (cpi - 1) * seed.pageSize;
        for (long i = from; i < Math.min(all.size(), from + seed.pageSize); i++) {
            data.add(toJson.apply(all.get((int) i)));
        }
        return w1(true, "", from + seed.pageSize < all.size() ? cpi + 1 : -1, data);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    // ---------------------------------------------------------------- store helpers

    /** A unique, increasing unix time in seconds (Message.equals compares lasttime). */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    private Item item(String id) {
        return Optional.ofNullable(items.get(id)).orElseThrow(() -> new IllegalArgumentException("no item " + id));
    }

    private Feedback feedbackById(String id) {
        return feedbacks.stream().filter(f -> f.id.equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no feedback " + id));
    }

    private List<Item> kind(String kind) {
        return filter(it -> it.kind.equals(kind));
    }

    private List<Item> filter(Predicate<Item> p) {
        return items.values().stream().filter(p).collect(Collectors.toList());
    }

    private User find(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    /** The first seed user who is not uid. */
    private String otherSeedUser(String uid) {
        return seedUsers.get(seedUsers.get(0).uid.equals(uid) ? 1 : 0).uid;
    }

    /** The name itself, or the name with the first free number appended. */
    private String uniqueName(String name) {
        Set<String> taken = users.values().stream().map(u -> u.username).collect(Collectors.toSet());
        String candidate = name;
        for (int n = 2; taken.contains(candidate); n++) {
            candidate = name + n;
        }
        return candidate;
    }

    private void notice(String to, String posi, Item it, String from, String content) {
        if (!users.containsKey(to)) {
            throw new IllegalArgumentException("no user " + to);
        }
        notices.add(new Notice(to, from, posi == null ? it.kind : posi, it.id, content, tick()));
    }

    /** uid's messages or reminders, newest first ([] for an anonymous or unknown uid). */
    private List<Notice> noticesOf(String uid, boolean messages) {
        return newestFirst(notices.stream().filter(n -> n.to.equals(uid) && (n.content != null) == messages)
                .collect(Collectors.toList()));
    }

    private List<Comment> commentsOf(String aid) {
        return comments.computeIfAbsent(String.valueOf(aid), k -> new ArrayList<>());
    }

    /** uid's collection; a detached empty one for an anonymous or unknown uid. */
    private LinkedHashMap<String, Long> collectionOf(String uid) {
        return users.containsKey(uid) ? collections.computeIfAbsent(uid, k -> new LinkedHashMap<>()) : new LinkedHashMap<>();
    }

    private boolean collected(String uid, String aid) {
        return collections.containsKey(uid) && collections.get(uid).containsKey(aid);
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static String img(String name) {
        return API + "/img/" + name + ".png";
    }

    private static String img(Item it) {
        return img(it.kind + it.id);
    }

    private static String page(String posi, String id) {
        return API + "/page/" + posi + "/" + id + ".html";
    }

    /** The item's target: the video for vidio, the page otherwise. */
    private static String url(Item it) {
        return it.kind.equals("vidio") ? API + "/media/" + it.id + ".mp4" : page(it.kind, it.id);
    }

    /** Age in years from a "y-m-d" birthday; 0 when unknown. */
    private static int years(String birthday) {
        int year = parseInt(birthday.split("-")[0], 0);
        return year <= 0 ? 0 : Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - year);
    }

    private static String display(long seconds) {
        return seconds == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    // ---------------------------------------------------------------- generated files

    /** A plain PNG in one colour derived from the name, generated once. */
    private byte[] png(String name, int w, int h) {
        return pngCache.computeIfAbsent(name + "@" + w + "x" + h, key -> {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int[] row = new int[w];
            Arrays.fill(row, (name.hashCode() * 0x9E3779B1) & 0xFFFFFF);
            for (int y = 0; y < h; y++) {
                image.setRGB(0, y, w, 1, row, 0, w);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** A small article: title, three images and a script that opens the tapped image in the app. */
    private static String article(Item it) {
        String title = it.title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        StringBuilder imgs = new StringBuilder();
        List<String> all = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            all.add('"' + img(it.kind + it.id + "_page" + k) + '"');
            imgs.append("<p><img src=").append(all.get(k - 1)).append(" width=\"100%\"></p>\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1>\n<p>这是一篇示例文章。</p>\n" + imgs
                + "<script>var all=[" + String.join(",", all) + "];var imgs=document.getElementsByTagName('img');\n"
                + "for(var i=0;i<imgs.length;i++){(function(i){imgs[i].onclick=function(){\n"
                + "window['" + JS_BRIDGE + "'].showPictures(JSON.stringify({current:i,all:all}));};})(i);}\n"
                + "</script></body></html>\n";
    }

    private static byte[] placeholder(String head, int size) {
        return Arrays.copyOf(head.getBytes(StandardCharsets.ISO_8859_1), size);
    }

    // ---------------------------------------------------------------- request parsing

    static Map<String, String> parseQuery(String raw) {
        // A literal '+' in a query is a plus (OkHttp writes spaces as %20).
        return parseForm(raw == null ? "" : raw.replace("+", "%2B"));
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                map.put(urlDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** multipart/form-data: text parts go to fields, parts with a filename to files. */
    private static void parseMultipart(byte[] raw, String contentType, Map<String, String> fields,
                                       Map<String, byte[]> files) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps bytes 1:1 to chars, so binary parts survive the round trip.
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("\r\n--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue; // the closing "--" or an empty preamble
            }
            String head = part.substring(0, split);
            String name = head.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name, content);
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int clamp(int size) {
        return Math.max(1, Math.min(2048, size));
    }
}
