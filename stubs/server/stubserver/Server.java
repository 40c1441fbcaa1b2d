// Stand-in for the app's server (not reachable here): a small working replacement kept in memory.
package stubserver;

import com.google.gson.Gson;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * All state lives in this object's fields. It is loaded from the data file at start and changed
 * only in memory, so accounts, sessions, comments, reservations and uploads are lost once the
 * process stops.
 */
public class Server {

    // 数据文件里的目录
    static class Data {
        List<Type> activity_types, organization_types;
        List<Org> organizations;
        List<Act> activities;
        Map<String, List<String>> carousel;
        List<News> news;
        List<String> books;
        List<User> users;
    }

    static class Type { int id; String type_name; }

    static class Org {
        int id, organization_type_id;
        String organization_name, location_address, open_time, organization_telephone,
                organization_introduction_url, organization_cover_url, video_url;
        double longitude, latitude;
    }

    static class Act {
        int id, activity_type_id, organization_id, day_offset, hot, free, is_reservation;
        String activity_title, activity_telephone, activity_content_url, activity_cover_url, video_url;
        List<List<String>> screenings;
    }

    static class News { String news_title, news_source, news_content_url, cover_url; int days_ago; long create_time; }

    // 运行中保存的状态
    static class User {
        int id, gender = -1, point;
        String phone = "", password = "", nickname, sign = "", avatar_url = "/img/avatar.png", uid, lastSign;
        List<Map<String, Object>> points = new ArrayList<>();
    }

    static class Screening { int id; Act act; String start, end; }

    static class Comment { String kind; int target, userId; String content; long time; }

    static class Resv {
        int id, userId, num;
        Screening screening;
        String name, phone;
        long created;
        boolean cancelled;
    }

    static class Fault extends RuntimeException {
        final int status;
        Fault(int status, String message) { super(message); this.status = status; }
    }

    static class Reply {
        final String message;
        final Object data;
        Reply(String message, Object data) { this.message = message; this.data = data; }
    }

    interface Route { Object handle(Req r); }

    // 一次请求的参数
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        String str(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fault(400, "缺少参数 " + k);
            return v;
        }

        String opt(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }

        int num(String k) {
            try { return Integer.parseInt(str(k).trim()); } catch (NumberFormatException e) { throw new Fault(400, "参数有误 " + k); }
        }

        int num(String k, int def) { return opt(k) == null ? def : num(k); }

        // app 先 URLEncoder 编码一次再表单提交的值
        String twice(String k) {
            try { return opt(k) == null ? "" : URLDecoder.decode(opt(k), "UTF-8").trim(); } catch (Exception e) { throw new Fault(400, "参数有误 " + k); }
        }

        String url(String path) { return path == null || path.startsWith("http") ? path : base + path; }
    }

    private static final Map<Integer, HttpServer> running = new HashMap<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Data d;
    private final byte[] placeholder;
    private final Map<String, String> pages = new HashMap<>();
    private final Map<Integer, Screening> screenings = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Set<Integer>> praises = new HashMap<>(), favorites = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Resv> reservations = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private User lastUser;
    private int nextUser = 1, nextResv = 1;

    public static void main(String[] args) {
        String port = System.getProperty("port", args.length > 0 ? args[0] : "19030");
        System.out.println("stub server on http://127.0.0.1:" + start(Integer.parseInt(port)) + "/");
    }

    public static int start(int port) {
        try {
            Path data = Paths.get(System.getProperty("data", "stubs/server/data.json"));
            Server s = new Server(new String(Files.readAllBytes(data), StandardCharsets.UTF_8),
                    Files.readAllBytes(data.resolveSibling("placeholder.png")));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            int bound = http.getAddress().getPort();
            synchronized (running) { running.put(bound, http); }
            return bound;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void stop(int port) {
        HttpServer http;
        synchronized (running) { http = running.remove(port); }
        if (http != null) http.stop(0);
    }

    Server(String json, byte[] placeholder) {
        this.placeholder = placeholder;
        d = gson.fromJson(json, Data.class);
        for (User u : d.users) addUser(u);
        for (Act a : d.activities) {
            pages.put(a.activity_content_url, a.activity_title);
            for (int i = 0; i < a.screenings.size(); i++) {
                Screening s = new Screening();
                s.id = a.id * 10 + i + 1;
                s.act = a;
                s.start = a.screenings.get(i).get(0);
                s.end = a.screenings.get(i).get(1);
                screenings.put(s.id, s);
            }
        }
        for (Org o : d.organizations) pages.put(o.organization_introduction_url, o.organization_name);
        long now = System.currentTimeMillis();
        for (News n : d.news) {
            pages.put(n.news_content_url, n.news_title);
            n.create_time = now - n.days_ago * 86400000L;
        }
        d.news.sort(Comparator.comparingInt(n -> n.days_ago));
        users();
        catalogue();
        for (String kind : new String[]{"activity", "organization"}) social(kind);
        mine();
    }

    // ---- 账号与个人资料 ----
    private void users() {
        on("user/register", r -> {
            String phone = r.str("phone"), password = r.str("password"), nickname = r.str("nickname");
            r.str("code");
            if (byPhone(phone) != null) throw new Fault(409, "该手机号已注册");
            User u = new User();
            u.phone = phone;
            u.password = password;
            u.nickname = nickname;
            addUser(u);
            return new Reply("注册成功", null);
        });
        on("sso/pwd", r -> {
            User u = byPhone(r.str("phone"));
            String password = r.str("password");
            if (u == null) throw new Fault(404, "该手机号未注册");
            if (!u.password.equals(password)) throw new Fault(401, "密码错误");
            return login(u);
        });
        on("sso/sms", r -> {
            String phone = r.str("phone");
            // As in registration, any code value is accepted. An unknown phone gets a new account
            // whose nickname uses its last four digits, so 13800001234 becomes 读者1234.
            r.str("code");
            User u = byPhone(phone);
            if (u == null) {
                u = new User();
                u.phone = phone;
                u.nickname = "读者" + phone.substring(Math.max(0, phone.length() - 4));
                addUser(u);
            }
            return login(u);
        });
        on("sso/third_party", r -> {
            // The uid alone finds or creates the account, and nothing checks it against the
            // sign-in platform.
            String uid = r.str("uid");
            User u = users.stream().filter(x -> uid.equals(x.uid)).findFirst().orElse(null);
            if (u == null) {
                u = new User();
                u.uid = uid;
                u.nickname = r.opt("nickname") != null ? r.opt("nickname") : "读者";
                if (r.opt("photo_url") != null) u.avatar_url = r.opt("photo_url");
                addUser(u);
            }
            return login(u);
        });
        on("sso/logout", r -> {
            User u = sessions.remove(r.str("logFlag"));
            if (u == null) throw new Fault(401, "登录已失效");
            if (u == lastUser) lastUser = null;
            return new Reply("已退出登录", null);
        });
        on("user/get", r -> {
            User u = sessions.get(r.str("logFlag"));
            if (u == null) throw new Fault(401, "登录已失效，请重新登录");
            return m("avatar_url", r.url(u.avatar_url), "nickname", u.nickname, "phone", u.phone, "gender", u.gender, "sign", u.sign);
        });
        on("user/update/sms", r -> {
            String phone = r.str("phone");
            r.str("code");
            if (byPhone(phone) == null) throw new Fault(404, "该手机号未注册");
            return new Reply("验证成功", null);
        });
        on("user/update/password", r -> {
            User u = byPhone(r.str("phone"));
            String password = r.str("new_password");
            if (u == null) throw new Fault(404, "该手机号未注册");
            u.password = password;
            return new Reply("密码修改成功", null);
        });
        on("user/update/info", r -> {
            User u = user(r);
            if (r.p.containsKey("gender")) {
                int g = r.num("gender");
                if (g < -1 || g > 1) throw new Fault(400, "参数有误 gender");
                u.gender = g;
            } else if (r.p.containsKey("nickname")) {
                if (r.twice("nickname").isEmpty()) throw new Fault(400, "昵称不能为空");
                u.nickname = r.twice("nickname");
            } else if (r.p.containsKey("sign")) {
                u.sign = r.twice("sign");
            } else {
                throw new Fault(400, "缺少要修改的资料");
            }
            return new Reply("修改成功", null);
        });
        on("user/avatar", r -> {
            User u = user(r);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new Fault(400, "缺少图片");
            String name = "avatar-" + (uploads.size() + 1) + ".jpg";
            uploads.put(name, file);
            u.avatar_url = "/img/" + name;
            return new Reply("上传成功", r.url(u.avatar_url));
        });
    }

    private Object login(User u) {
        // The session flag is a random UUID with its dashes removed. Sessions are removed only by
        // sso/logout.
        String flag = UUID.randomUUID().toString().replace("-", "");
        sessions.put(flag, u);
        lastUser = u;
        return new Reply("登录成功", m("id", u.id, "logFlag", flag, "nickname", u.nickname, "phone", u.phone, "user_point", u.point));
    }

    // ---- 目录：首页、活动、场馆、搜索 ----
    private void catalogue() {
        on("main/carousel", r -> {
            List<String> pics = d.carousel.get(r.str("location"));
            if (pics == null) throw new Fault(404, "没有该位置的轮播图");
            return pics.stream().map(p -> m("pic_url", r.url(p))).collect(Collectors.toList());
        });
        on("main/activity/list", this::activityList);
        on("activity/list", this::activityList);
        on("main/news/list", r -> {
            List<Object> out = new ArrayList<>();
            for (News n : d.news)
                out.add(m("news_title", n.news_title, "news_source", n.news_source, "news_content_url", r.url(n.news_content_url),
                        "cover_url", r.url(n.cover_url), "create_time", n.create_time));
            return page(out, r);
        });
        on("main/search", r -> {
            String k = r.str("keywords").trim();
            List<Object> acts = d.activities.stream().filter(a -> a.activity_title.contains(k)).map(a -> brief(a, r)).collect(Collectors.toList());
            List<Object> orgs = d.organizations.stream().filter(o -> o.organization_name.contains(k)).map(o -> brief(o, r)).collect(Collectors.toList());
            return m("activity_list", page(acts, r), "organization_list", page(orgs, r));
        });
        on("main/type", r -> {
            int id = r.num("type_id");
            return d.activities.stream().filter(a -> a.activity_type_id == id).map(a -> brief(a, r)).collect(Collectors.toList());
        });
        on("main/book/list", r -> page(d.books.stream().map(b -> m("book_name", b, "is_down", false)).collect(Collectors.toList()), r));
        on("activity/type", r -> d.activity_types);
        on("organization/type", r -> d.organization_types);
        on("activity/detail", r -> {
            Act a = act(r.num("activity_id"));
            Org o = org(a.organization_id);
            List<String> times = screeningsOf(a).stream().map(s -> s.start + "-" + s.end).collect(Collectors.toList());
            return m("id", a.id, "activity_title", a.activity_title, "activity_date", date(a), "activity_telephone", a.activity_telephone,
                    "activity_content_url", r.url(a.activity_content_url), "activity_cover_url", r.url(a.activity_cover_url),
                    "video_url", r.url(a.video_url), "is_active", active(a) ? 1 : 0, "is_reservation", a.is_reservation, "screening_time", times,
                    "location", m("location_name", o.organization_name, "location_address", o.location_address, "longitude", o.longitude, "latitude", o.latitude));
        });
        on("activity/screening", r -> screeningsOf(act(r.num("activity_id"))).stream().map(s -> m("id", s.id)).collect(Collectors.toList()));
        on("activity/map", r -> d.activities.stream().map(a -> {
            Org o = org(a.organization_id);
            return m("name", a.activity_title, "location_address", o.location_address, "longitude", o.longitude, "latitude", o.latitude);
        }).collect(Collectors.toList()));
        on("organization/map", r -> d.organizations.stream()
                .map(o -> m("name", o.organization_name, "location_address", o.location_address, "longitude", o.longitude, "latitude", o.latitude))
                .collect(Collectors.toList()));
        on("organization/list", r -> {
            int type = r.num("organization_type_id", 0);
            return page(d.organizations.stream().filter(o -> type == 0 || o.organization_type_id == type).map(o -> brief(o, r)).collect(Collectors.toList()), r);
        });
        on("organization/detail", r -> {
            Org o = org(r.num("organization_id"));
            return m("organization_name", o.organization_name, "open_time", o.open_time, "organization_telephone", o.organization_telephone,
                    "organization_introduction_url", r.url(o.organization_introduction_url), "video_url", r.url(o.video_url),
                    "organization_cover_url", r.url(o.organization_cover_url),
                    "location", m("location_address", o.location_address, "longitude", o.longitude, "latitude", o.latitude));
        });
        on("organization/activity/list", r -> {
            Org o = org(r.num("organization_id"));
            return d.activities.stream().filter(a -> a.organization_id == o.id)
                    .map(a -> m("id", a.id, "activity_title", a.activity_title, "activity_date", date(a), "activity_cover_url", r.url(a.activity_cover_url)))
                    .collect(Collectors.toList());
        });
        on("activity/reservation/insert", r -> {
            Screening s = screenings.get(r.num("activity_screening_id"));
            User u = user(r);
            int num = r.num("reservation_num");
            String name = r.str("reservation_name"), phone = r.str("reservation_phone");
            if (s == null) throw new Fault(404, "场次不存在");
            if (num < 1) throw new Fault(400, "预约人数有误");
            Resv v = new Resv();
            v.id = nextResv++;
            v.userId = u.id;
            v.screening = s;
            v.num = num;
            v.name = name;
            v.phone = phone;
            v.created = System.currentTimeMillis();
            reservations.add(v);
            return new Reply("预约成功", m("id", v.id));
        });
    }

    // activity/list 与 main/activity/list：类型、筛选（1 全部 2 热门 3 免费 4 可预约 5 最新）、日期、分页
    private Object activityList(Req r) {
        int typeId = r.num("activity_type_id", 0), filter = r.num("type", 1);
        String day = r.opt("data") != null && r.opt("data").matches("\\d{4}-\\d{2}-\\d{2}") ? r.opt("data") : null;
        List<Act> list = d.activities.stream()
                .filter(a -> typeId == 0 || a.activity_type_id == typeId)
                .filter(a -> day == null || day.equals(date(a)))
                .filter(a -> filter != 2 || a.hot == 1)
                .filter(a -> filter != 3 || a.free == 1)
                .filter(a -> filter != 4 || a.is_reservation == 1)
                .collect(Collectors.toList());
        if (filter == 5) list.sort(Comparator.comparing(this::date).reversed());
        return page(list.stream().map(a -> brief(a, r)).collect(Collectors.toList()), r);
    }

    // ---- 点赞、收藏、评论（活动与场馆同一套） ----
    private void social(String kind) {
        String idKey = kind + "_id";
        on(kind + "/praise/list", r -> {
            Set<Integer> who = set(praises, kind, target(kind, r));
            List<String> avatars = who.stream().map(this::userById).map(u -> r.url(u.avatar_url)).collect(Collectors.toList());
            return m("total", who.size(), "user_avatar_list", avatars);
        });
        on(kind + "/praise/is", r -> lastUser != null && set(praises, kind, target(kind, r)).contains(lastUser.id) ? 1 : 0);
        on(kind + "/favorite/is", r -> lastUser != null && set(favorites, kind, target(kind, r)).contains(lastUser.id) ? 1 : 0);
        on(kind + "/praise", r -> toggle(praises, kind, r, "点赞成功", "已取消点赞"));
        on(kind + "/favorite", r -> toggle(favorites, kind, r, "收藏成功", "已取消收藏"));
        on(kind + "/comment/list", r -> {
            int id = target(kind, r);
            List<Object> out = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                if (!c.kind.equals(kind) || c.target != id) continue;
                User u = userById(c.userId);
                out.add(m("content", c.content, "comment_date", c.time, "nickname", u.nickname, "avatar_url", r.url(u.avatar_url)));
            }
            return out;
        });
        on(kind + "/comment/insert", r -> {
            int id = target(kind, r);
            User u = user(r);
            String content = r.twice("content");
            if (content.isEmpty()) throw new Fault(400, "评论内容不能为空");
            Comment c = new Comment();
            c.kind = kind;
            c.target = id;
            c.userId = u.id;
            c.content = content;
            c.time = System.currentTimeMillis();
            comments.add(c);
            return new Reply("评论成功", null);
        });
    }

    private int target(String kind, Req r) {
        int id = r.num(kind + "_id");
        if (kind.equals("activity")) act(id); else org(id);
        return id;
    }

    private Object toggle(Map<String, Set<Integer>> store, String kind, Req r, String on, String off) {
        Set<Integer> who = set(store, kind, target(kind, r));
        User u = user(r);
        String type = r.str("type");
        if (type.equals("1")) who.add(u.id);
        else if (type.equals("0")) who.remove(u.id);
        else throw new Fault(400, "参数有误 type");
        return new Reply(type.equals("1") ? on : off, who.size());
    }

    private static Set<Integer> set(Map<String, Set<Integer>> store, String kind, int id) {
        return store.computeIfAbsent(kind + id, k -> new LinkedHashSet<>());
    }

    // ---- 个人中心：积分、收藏、评论、预约 ----
    private void mine() {
        on("user/point/sign/is", r -> today().equals(user(r).lastSign) ? 1 : 0);
        on("user/point/sign", r -> {
            User u = user(r);
            if (today().equals(u.lastSign)) throw new Fault(409, "今天已经签到过了");
            u.lastSign = today();
            u.point += 5;
            LocalDateTime now = LocalDateTime.now();
            u.points.add(0, m("point", "+5", "date", now.toLocalDate().toString(), "time", now.format(TIME),
                    "point_name", "每日签到", "point_desp", "签到获得5积分"));
            return new Reply("签到成功", u.point);
        });
        on("user/point/list", r -> page(user(r).points, r));
        on("user/point/ranking", r -> users.stream().sorted(Comparator.comparingInt((User u) -> u.point).reversed())
                .map(u -> m("avatar_url", r.url(u.avatar_url), "nickname", u.nickname, "user_point", String.valueOf(u.point)))
                .collect(Collectors.toList()));
        on("user/favorite/list", r -> {
            User u = user(r);
            String type = r.str("type");
            List<Object> out = new ArrayList<>();
            if (type.equals("1")) {
                for (Act a : d.activities) if (set(favorites, "activity", a.id).contains(u.id)) out.add(brief(a, r));
            } else if (type.equals("2")) {
                for (Org o : d.organizations) if (set(favorites, "organization", o.id).contains(u.id)) out.add(brief(o, r));
            } else throw new Fault(400, "参数有误 type");
            return page(out, r);
        });
        on("user/comment/list", r -> {
            User u = user(r);
            String type = r.str("type");
            if (!type.equals("1") && !type.equals("2")) throw new Fault(400, "参数有误 type");
            String kind = type.equals("1") ? "activity" : "organization";
            List<Object> out = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                if (c.userId != u.id || !c.kind.equals(kind)) continue;
                String title = kind.equals("activity") ? act(c.target).activity_title : org(c.target).organization_name;
                out.add(m("content", c.content, "comment_date", c.time, "nickname", u.nickname, "avatar_url", r.url(u.avatar_url), "title", title));
            }
            return page(out, r);
        });
        on("user/reservation/list", r -> {
            User u = user(r);
            int type = r.num("type", 0);
            if (type < 0 || type > 3) throw new Fault(400, "参数有误 type");
            List<Object> out = new ArrayList<>();
            for (int i = reservations.size() - 1; i >= 0; i--) {
                Resv v = reservations.get(i);
                int status = status(v);
                if (v.userId != u.id || (type != 0 && type != status)) continue;
                Act a = v.screening.act;
                out.add(m("id", v.id, "activity_id", a.id, "activity_title", a.activity_title, "activity_cover_url", r.url(a.activity_cover_url),
                        "reservation_num", v.num, "reservation_name", v.name, "reservation_phone", v.phone, "reservation_create_time", v.created,
                        "activity_screening", m("date", date(a), "start_time", v.screening.start, "end_time", v.screening.end, "screening_status", status),
                        "location", m("location_name", org(a.organization_id).organization_name)));
            }
            return page(out, r);
        });
        on("user/reservation/cancel", r -> {
            Resv v = resv(r);
            if (status(v) != 1) throw new Fault(409, "该预约不能取消");
            v.cancelled = true;
            return new Reply("已取消预约", null);
        });
        on("user/reservation/delete", r -> {
            reservations.remove(resv(r));
            return new Reply("已删除", null);
        });
    }

    // 1 待参加 2 已参加（场次日期已过） 3 已取消
    private int status(Resv v) {
        return v.cancelled ? 3 : date(v.screening.act).compareTo(today()) < 0 ? 2 : 1;
    }

    private Resv resv(Req r) {
        User u = user(r);
        int id = r.num("reservation_id");
        return reservations.stream().filter(v -> v.id == id && v.userId == u.id).findFirst()
                .orElseThrow(() -> new Fault(404, "预约不存在"));
    }

    // ---- 查找与列表形状 ----
    private void addUser(User u) {
        u.id = nextUser++;
        users.add(u);
    }

    private User byPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private User userById(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElseThrow(() -> new Fault(404, "用户不存在"));
    }

    private User user(Req r) { return userById(r.num("user_id")); }

    private Act act(int id) {
        return d.activities.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> new Fault(404, "活动不存在"));
    }

    private Org org(int id) {
        return d.organizations.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new Fault(404, "场馆不存在"));
    }

    private List<Screening> screeningsOf(Act a) {
        return screenings.values().stream().filter(s -> s.act == a).collect(Collectors.toList());
    }

    private String date(Act a) { return LocalDate.now().plusDays(a.day_offset).toString(); }

    private boolean active(Act a) { return a.day_offset >= 0; }

    private static String today() { return LocalDate.now().toString(); }

    private Map<String, Object> brief(Act a, Req r) {
        return m("id", a.id, "activity_title", a.activity_title, "location_name", org(a.organization_id).organization_name,
                "activity_date", date(a), "activity_cover_url", r.url(a.activity_cover_url));
    }

    private Map<String, Object> brief(Org o, Req r) {
        return m("id", o.id, "organization_name", o.organization_name, "location_address", o.location_address,
                "organization_cover_url", r.url(o.organization_cover_url));
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num("page_num", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private void on(String path, Route route) { routes.put(path, route); }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString(), query = raw.contains("?") ? raw.substring(raw.indexOf('?') + 1) : null;
            String path = raw.replaceAll("[?].*", "").replaceAll("^/+", "");
            if (path.startsWith("img/")) {
                // Uploaded avatars are served from memory. Any other image name gets the
                // placeholder file, and the content type is picked from the first byte, where 0x89
                // marks a PNG.
                byte[] up = uploads.get(path.substring(4));
                byte[] body = up != null ? up : placeholder;
                send(ex, 200, body[0] == (byte) 0x89 ? "image/png" : "image/jpeg", body);
            } else if (path.startsWith("page/")) {
                // Content pages are built from the title alone plus one fixed line of text. A
                // known page URL shows its activity, venue or news title, and an unknown one shows
                // 页面.
                String title = pages.getOrDefault("/" + path, "页面");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>" + title + "：详细内容请到现场了解。</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> out = new LinkedHashMap<>();
                try {
                    Route route = routes.get(path);
                    if (route == null) throw new Fault(404, "接口不存在");
                    Req r = parse(ex, query);
                    Object result;
                    // Handlers run one at a time under this lock, because the routes share plain
                    // lists and maps that are not synchronized.
                    synchronized (this) { result = route.handle(r); }
                    Reply reply = result instanceof Reply ? (Reply) result : new Reply("成功", result);
                    out.put("status", 200);
                    out.put("message", reply.message);
                    out.put("data", reply.data);
                } catch (Fault f) {
                    out.put("status", f.status);
                    out.put("message", f.getMessage());
                } catch (RuntimeException e) {
                    out.put("status", 500);
                    out.put("message", "服务器出错：" + e);
                }
                // Failures are reported in the JSON status field, while the HTTP code stays 200.
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Req parse(HttpExchange ex, String query) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        form(query, r.p);
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                throw new Fault(400, "请求参数格式有误");
            }
        }
    }

    // multipart/form-data：文件部分放进 files，其余作为参数
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
