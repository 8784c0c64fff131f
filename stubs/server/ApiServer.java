/*
 * A stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 serving every path that fm.lele.app.ApiClient calls. It
 * holds its data in memory and computes each answer from what was sent before. Answers have the
 * JSON shape that the app's parsers (fm.lele.app.json, the parse tasks in fm.lele.app.api) read:
 * "error": 0 with the data, or a non-zero "error" with a "fault" text when a request breaks a
 * rule. The token request and the publish answer rule breaks with HTTP 422 and a "faults" object,
 * which is what their handlers read. A user's id is its token, as the app's owner checks expect.
 * SMS codes are written to standard output, as a gateway would deliver them.
 *
 * Start: java server.ApiServer (port from -Dlele.api.port, default 8765); tests call start(0).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiServer {

    /** Radius of the nearby lists, in metres. */
    static final double NEARBY = 5000;
    static final int PAGE = 30;
    static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");

    static class User { String id, phone, gateway, endpoint; double lat, lng; long at; }
    static class Issue { String id, user, text, poi, topic; double lat, lng; long at; List<String> images = new ArrayList<>(); }
    static class Reply { String id, issue, user, body; long at; boolean read; }
    static class Vote { String target, user; boolean up; long at; }
    static class Report { String issue, reply, user; long at; }
    static class Poi { String id, caption, street, tel, kind, landscape, user; double lat, lng; long at; }
    static class Pin { String id, user, name; double lat, lng; long at; }
    static class Topic { String id, subject; long at; }
    static class NoteThread { String id, creator; List<String> members = new ArrayList<>(); long at; }
    static class Note { int id; String thread, sender, body; long at; }
    static class Image { String id, type; byte[] bytes; int width, height; }
    static class Part { String filename, type; byte[] bytes; }

    /** One request: its path variables and its parameters from the query and the body. */
    static class Req {
        String[] vars;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The values sent as k, k[] or k[n]. */
        List<String> all(String k) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                String n = e.getKey();
                if (n.equals(k) || n.equals(k + "[]") || n.matches(Pattern.quote(k) + "\\[\\d+\\]")) out.addAll(e.getValue());
            }
            return out;
        }

        Double d(String k) {
            try { return Double.valueOf(p(k)); } catch (Exception e) { return null; }
        }

        int i(String k, int def) {
            try { return Integer.parseInt(p(k)); } catch (Exception e) { return def; }
        }
    }

    interface Fn { Object run(Req q) throws Exception; }

    static class Answer {
        final int status; final String type; final byte[] body;
        Answer(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();
    private final Random random = new Random();
    private int seq;
    private int noteSeq;
    private int buildCode = Integer.getInteger("lele.api.build", 1);
    private String buildLog = "版本 " + buildCode;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Issue> issues = new LinkedHashMap<>();
    final Map<String, Reply> replies = new LinkedHashMap<>();
    final Map<String, Map<String, Vote>> votes = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Poi> pois = new LinkedHashMap<>();
    final Map<String, Pin> pins = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, NoteThread> threads = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, Image> images = new HashMap<>();
    /** The POI kinds a new POI may take: id, caption, synopsis. */
    final String[][] kinds = {
            {"k1", "餐饮美食", "饭店、小吃、咖啡馆"}, {"k2", "购物", "商场、超市、便利店"},
            {"k3", "生活服务", "银行、快递、维修"}, {"k4", "休闲娱乐", "影院、KTV、公园"},
            {"k5", "交通出行", "车站、停车场、加油站"}, {"k6", "小区楼宇", "住宅、写字楼、学校"}};

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        routes();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.getInteger("lele.api.port", 8765));
        System.out.println("API stand-in listening at " + server.url());
    }

    /** Starts a server on port; 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The last SMS code 'sent' to the phone number, or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Replaces the newest build the server holds. */
    public synchronized void setBuild(int versionCode, String changelog) {
        buildCode = versionCode;
        buildLog = changelog;
    }

    // ---- routes

    private void on(String method, String path, Fn fn) {
        routes.add(new Object[]{method, path.substring(1).split("/"), fn});
    }

    private void routes() {
        // device, sign-in and account
        on("POST", "/tokens", q -> {
            Double lat = q.d("geo.lat"), lng = q.d("geo.lng");
            if (lat == null || lng == null) return faults(422, "geo.lng", "需要当前位置");
            User u = new User();
            u.id = UUID.randomUUID().toString().replace("-", "");
            u.lat = lat; u.lng = lng; u.at = now();
            users.put(u.id, u);
            return ok("token", u.id);
        });
        on("GET", "/numbers", q -> {
            String number = q.p("number");
            if (empty(number)) return fault(-1, "请输入手机号");
            return ok("free", byPhone(number) == null);
        });
        on("POST", "/codes", q -> {
            String number = q.p("number");
            if (empty(number) || !number.matches("\\d{5,15}")) return fault(-1, "手机号不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(number, code);
            System.out.println("[sms] +" + (q.p("country") == null ? "86" : q.p("country")) + " " + number + ": 验证码 " + code);
            return ok();
        });
        on("POST", "/sessions", q -> {
            String number = q.p("number");
            if (!codeMatches(q)) return fault(-1, "验证码错误");
            codes.remove(number);
            User u = byPhone(number);
            if (u == null) {
                u = new User();
                u.id = UUID.randomUUID().toString().replace("-", "");
                u.phone = number; u.at = now();
                users.put(u.id, u);
            }
            return ok("token", u.id);
        });
        on("POST", "/users/me/number", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            if (!codeMatches(q)) return fault(-1, "验证码错误");
            User owner = byPhone(q.p("number"));
            if (owner != null && owner != u) return fault(-2, "该手机号已绑定其他用户");
            codes.remove(q.p("number"));
            u.phone = q.p("number");
            return ok();
        });
        on("GET", "/users/me", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            return ok("user", obj("id", u.id, "phone", u.phone, "credits", credits(u)));
        });
        on("GET", "/users/me/features", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            return ok("features", obj("credits", credits(u)));
        });
        on("POST", "/users/me/endpoint", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            if (empty(q.p("endpoint"))) return fault(-1, "endpoint 不能为空");
            u.gateway = q.p("gateway"); u.endpoint = q.p("endpoint");
            return ok();
        });
        on("GET", "/builds/latest", q -> ok("build", obj("version_code", buildCode, "major", 1, "minor", 0,
                "patch", buildCode, "changelog", buildLog, "url", url() + "/builds/" + buildCode + ".apk")));
        on("GET", "/notices/count", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            int n = 0;
            for (Reply r : received(u)) if (!r.read) n++;
            return ok("replies", n);
        });
        on("POST", "/notices/{}/read", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            int n = 0;
            for (Reply r : received(u)) {
                if (r.id.equals(q.vars[0]) || r.issue.equals(q.vars[0])) { r.read = true; n++; }
            }
            return n == 0 ? fault(-1, "没有这条通知") : ok();
        });
        on("GET", "/replies/received", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            JSONArray rs = new JSONArray(), is = new JSONArray();
            LinkedHashSet<String> ids = new LinkedHashSet<>();
            List<Reply> list = received(u);
            list.sort(Comparator.comparingLong((Reply r) -> r.at).reversed());
            for (Reply r : list) {
                // only the new ones: the app keeps what it fetched (ReplyDao), and may delete it there
                if (r.read) continue;
                r.read = true;
                rs.add(replyJson(r));
                if (ids.add(r.issue)) is.add(issueJson(issues.get(r.issue)));
            }
            return ok("replies", rs, "issues", is);
        });

        // issues
        on("GET", "/issues/nearby", q -> nearbyIssues(q, false));
        on("GET", "/issues/nearby/hot", q -> nearbyIssues(q, true));
        on("GET", "/issues", q -> issueList(q, new ArrayList<>(issues.values()), false));
        on("GET", "/issues/hot", q -> issueList(q, new ArrayList<>(issues.values()), true));
        on("GET", "/issues/sent", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            List<Issue> list = new ArrayList<>();
            for (Issue i : issues.values()) if (i.user.equals(u.id)) list.add(i);
            return issueList(q, list, false);
        });
        on("GET", "/issues/replied", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            LinkedHashSet<Issue> set = new LinkedHashSet<>();
            for (Reply r : replies.values()) if (r.user.equals(u.id)) set.add(issues.get(r.issue));
            return issueList(q, new ArrayList<>(set), false);
        });
        // a topic's issues: newest first, or most votes first under /hot
        for (String hot : new String[]{"", "/hot"}) on("GET", "/topics/{}/issues" + hot, q -> {
            Topic t = topics.get(q.vars[0]);
            if (t == null) return fault(-1, "话题不存在");
            List<Issue> list = new ArrayList<>();
            for (Issue i : issues.values()) if (i.text != null && i.text.contains("#" + t.subject + "#")) list.add(i);
            return issueList(q, list, !hot.isEmpty());
        });
        on("GET", "/pois/{}/issues", q -> {
            if (!pois.containsKey(q.vars[0])) return fault(-1, "地点不存在");
            List<Issue> list = new ArrayList<>();
            for (Issue i : issues.values()) if (q.vars[0].equals(i.poi)) list.add(i);
            return issueList(q, list, false);
        });
        on("GET", "/issues/{}", q -> {
            Issue i = issues.get(q.vars[0]);
            if (i == null) return fault(-1, "该内容已被删除");
            JSONObject o = issueItem(i, me(q));
            JSONArray rs = new JSONArray();
            for (Reply r : replies.values()) {
                if (r.issue.equals(i.id)) rs.add(obj("reply", replyJson(r), "vote", voteJson(r.id, me(q))));
            }
            o.put("error", 0);
            o.put("replies", rs);
            return o;
        });
        on("POST", "/octet", q -> {
            if (me(q) == null) return fault(-1, "token 无效");
            if (q.files.isEmpty()) return fault(-1, "没有图片");
            Part part = q.files.get(0);
            Image m = new Image();
            m.id = id("m");
            m.bytes = part.bytes;
            m.type = part.type == null || part.type.startsWith("application/octet") ? "image/jpeg" : part.type;
            BufferedImage b = ImageIO.read(new ByteArrayInputStream(part.bytes));
            if (b != null) { m.width = b.getWidth(); m.height = b.getHeight(); }
            images.put(m.id, m);
            return ok("id", m.id, "url", url() + "/octet/" + m.id);
        });
        on("GET", "/octet/{}", q -> {
            Image m = images.get(q.vars[0]);
            if (m != null) return new Answer(200, m.type, m.bytes);
            if (users.containsKey(q.vars[0])) return new Answer(200, "image/png", avatar(q.vars[0]));
            return new Answer(404, "application/json; charset=UTF-8", bytes(fault(-1, "图片不存在")));
        });
        on("POST", "/issues", q -> {
            User u = me(q);
            if (u == null) return faults(422, "token", "token 无效");
            List<String> ids = q.all("image");
            if (empty(q.p("body")) && ids.isEmpty()) return faults(422, "body", "内容不能为空");
            for (String m : ids) if (!images.containsKey(m)) return faults(422, "image", "图片不存在: " + m);
            Poi poi = q.p("poi") == null ? null : pois.get(q.p("poi"));
            if (q.p("poi") != null && poi == null) return faults(422, "poi", "地点不存在");
            Double lat = q.d("geo.lat"), lng = q.d("geo.lng");
            if ((lat == null || lng == null) && poi != null) { lat = poi.lat; lng = poi.lng; }
            if (lat == null || lng == null) return faults(422, "geo.lng", "需要位置");
            Issue i = new Issue();
            i.id = id("i"); i.user = u.id; i.text = q.p("body"); i.images.addAll(ids);
            i.poi = poi == null ? null : poi.id; i.lat = lat; i.lng = lng; i.at = now();
            Matcher m = TOPIC.matcher(i.text == null ? "" : i.text);
            while (m.find()) {
                Topic t = topicBySubject(m.group(1));
                if (i.topic == null) i.topic = t.id;
            }
            issues.put(i.id, i);
            return ok("issue", issueJson(i));
        });
        on("DELETE", "/issues/{}", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Issue i = issues.get(q.vars[0]);
            if (i == null) return fault(-1, "该内容已被删除");
            if (!i.user.equals(u.id)) return fault(-1, "只能删除自己发布的内容");
            issues.remove(i.id);
            votes.remove(i.id);
            replies.values().removeIf(r -> {
                if (r.issue.equals(i.id)) votes.remove(r.id);
                return r.issue.equals(i.id);
            });
            reports.removeIf(r -> r.issue.equals(i.id));
            return ok();
        });
        on("POST", "/issues/{}/reports", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Issue i = issues.get(q.vars[0]);
            if (i == null) return fault(-1, "该内容已被删除");
            return report(u, i.id, null);
        });
        on("POST", "/issues/{}/replies", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Issue i = issues.get(q.vars[0]);
            if (i == null) return fault(-1, "原文已被删除");
            if (empty(q.p("body"))) return fault(-1, "回复不能为空");
            Reply r = new Reply();
            r.id = id("r"); r.issue = i.id; r.user = u.id; r.body = q.p("body"); r.at = now();
            r.read = i.user.equals(u.id);
            replies.put(r.id, r);
            return ok("reply", replyJson(r));
        });
        on("DELETE", "/replies/{}", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Reply r = replies.get(q.vars[0]);
            if (r == null) return fault(-1, "回复已被删除");
            if (!r.user.equals(u.id)) return fault(-1, "只能删除自己的回复");
            replies.remove(r.id);
            votes.remove(r.id);
            reports.removeIf(p -> r.id.equals(p.reply));
            return ok();
        });
        on("POST", "/replies/{}/reports", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Reply r = replies.get(q.vars[0]);
            if (r == null) return fault(-1, "回复已被删除");
            return report(u, r.issue, r.id);
        });

        // votes on an issue or a reply
        on("POST", "/votes/{}", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            String target = q.vars[0];
            if (!issues.containsKey(target) && !replies.containsKey(target)) return fault(-1, "内容已被删除");
            boolean up = "true".equals(q.p("up"));
            Map<String, Vote> cast = votes.computeIfAbsent(target, k -> new LinkedHashMap<>());
            Vote v = cast.get(u.id);
            if (v != null && v.up == up) return fault(-1, up ? "已经顶过了" : "已经踩过了");
            v = new Vote();
            v.target = target; v.user = u.id; v.up = up; v.at = now();
            cast.put(u.id, v);
            return ok("vote", voteJson(target, u));
        });
        on("DELETE", "/votes/{}", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Map<String, Vote> cast = votes.get(q.vars[0]);
            if (cast == null || cast.remove(u.id) == null) return fault(-1, "还没有投票");
            return ok();
        });

        // topics
        on("GET", "/topics/pinned", q -> {
            List<Topic> list = new ArrayList<>();
            for (Topic t : topics.values()) if (topicCount(t) > 0) list.add(t);
            list.sort(Comparator.comparingInt((Topic t) -> topicCount(t)).reversed().thenComparing(Comparator.comparingLong((Topic t) -> t.at).reversed()));
            JSONArray a = new JSONArray();
            for (Topic t : list) a.add(topicJson(t));
            return ok("topics", a);
        });
        on("GET", "/topics/{}", q -> {
            Topic t = topics.get(q.vars[0]);
            return t == null ? fault(-1, "话题不存在") : ok("topic", topicJson(t));
        });

        // pins
        on("GET", "/pins", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            JSONArray a = new JSONArray();
            List<Pin> list = new ArrayList<>(pins.values());
            list.sort(Comparator.comparingLong((Pin p) -> p.at).reversed());
            for (Pin p : list) if (p.user.equals(u.id)) a.add(pinJson(p));
            return ok("pins", a);
        });
        on("POST", "/pins", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Double lat = q.d("geo.lat"), lng = q.d("geo.lng");
            if (empty(q.p("name")) || lat == null || lng == null) return fault(-1, "需要名称和位置");
            Pin p = new Pin();
            p.id = id("n"); p.user = u.id; p.name = q.p("name"); p.lat = lat; p.lng = lng; p.at = now();
            pins.put(p.id, p);
            return ok("pin", pinJson(p));
        });
        on("POST", "/pins/{}", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Pin p = pins.get(q.vars[0]);
            if (p == null || !p.user.equals(u.id)) return fault(-1, "没有这个收藏");
            if (!empty(q.p("name"))) p.name = q.p("name");
            if (q.d("geo.lat") != null && q.d("geo.lng") != null) { p.lat = q.d("geo.lat"); p.lng = q.d("geo.lng"); }
            return ok("pin", pinJson(p));
        });
        on("DELETE", "/pins/{}", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            Pin p = pins.get(q.vars[0]);
            if (p == null || !p.user.equals(u.id)) return fault(-1, "没有这个收藏");
            pins.remove(p.id);
            return ok();
        });

        // POIs
        on("GET", "/pois/kinds", q -> {
            JSONArray a = new JSONArray();
            for (String[] k : kinds) a.add(kindJson(k));
            return ok("kinds", a);
        });
        on("GET", "/pois/nearby", q -> {
            double[] o = origin(q);
            if (o == null) return fault(-1, "需要位置");
            return poiPage(q, new ArrayList<>(pois.values()), o);
        });
        on("GET", "/pois/search", q -> {
            String k = q.p("keyword") != null ? q.p("keyword") : q.p("keywords");
            return poiPage(q, matching(k), origin(q));
        });
        on("GET", "/pois/hot", q -> {
            double[] o = origin(q);
            List<Poi> list = new ArrayList<>();
            for (Poi p : pois.values()) if (poiIssues(p) > 0) list.add(p);
            list.sort(Comparator.comparingInt((Poi p) -> poiIssues(p)).reversed().thenComparingDouble(p -> o == null ? 0 : dist(o, p.lat, p.lng)));
            JSONArray a = new JSONArray();
            for (Poi p : list) a.add(poiJson(p, o));
            return ok("pois", a);
        });
        on("GET", "/pois/{}", q -> {
            Poi p = pois.get(q.vars[0]);
            return p == null ? fault(-1, "地点不存在") : ok("poi", poiJson(p, origin(q)));
        });
        on("POST", "/pois", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            String caption = q.p("caption") != null ? q.p("caption") : q.p("name");
            Double lat = q.d("geo.lat"), lng = q.d("geo.lng");
            if (empty(caption)) return fault(-1, "名称不能为空");
            if (kind(q.p("kind")) == null) return fault(-1, "请选择分类");
            if (lat == null || lng == null) return fault(-1, "请选择位置");
            if (q.p("landscape") != null && !images.containsKey(q.p("landscape"))) return fault(-1, "图片不存在");
            Poi p = new Poi();
            p.id = id("p"); p.caption = caption; p.kind = q.p("kind"); p.lat = lat; p.lng = lng; p.user = u.id; p.at = now();
            p.street = q.p("street") != null ? q.p("street") : q.p("address");
            p.tel = q.p("tel"); p.landscape = q.p("landscape");
            pois.put(p.id, p);
            return ok("poi", poiJson(p, null));
        });
        on("GET", "/tips", q -> {
            JSONArray a = new JSONArray();
            String k = q.p("keywords") != null ? q.p("keywords") : q.p("keyword");
            if (!empty(k)) {
                for (Poi p : matching(k)) {
                    if (a.size() < 10) a.add(obj("id", p.id, "name", p.caption, "district", p.street));
                }
            }
            return ok("tips", a);
        });
        on("GET", "/tips/locate", q -> {
            List<Poi> list = new ArrayList<>();
            if (pois.containsKey(q.p("id"))) list.add(pois.get(q.p("id")));
            else if (!empty(q.p("keywords"))) list = matching(q.p("keywords"));
            JSONArray a = new JSONArray();
            for (Poi p : list) a.add(obj("id", p.id, "name", p.caption, "address", p.street, "location", p.lng + "," + p.lat));
            return ok("pois", a);
        });

        // notes
        on("POST", "/threads", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            LinkedHashSet<String> members = new LinkedHashSet<>();
            members.add(u.id);
            for (String m : q.all("member")) {
                if (!users.containsKey(m)) return fault(-1, "用户不存在");
                members.add(m);
            }
            if (members.size() < 2) return fault(-1, "不能和自己私信");
            for (NoteThread t : threads.values()) {
                if (new LinkedHashSet<>(t.members).equals(members)) return threadAnswer(t);
            }
            NoteThread t = new NoteThread();
            t.id = id("h"); t.creator = u.id; t.members.addAll(members); t.at = now();
            threads.put(t.id, t);
            return threadAnswer(t);
        });
        on("GET", "/threads/{}", q -> {
            User u = me(q);
            NoteThread t = threads.get(q.vars[0]);
            if (t == null || u == null || !t.members.contains(u.id)) return fault(-1, "没有这个私信");
            return threadAnswer(t);
        });
        on("POST", "/threads/{}/notes", q -> {
            User u = me(q);
            NoteThread t = threads.get(q.vars[0]);
            if (t == null || u == null || !t.members.contains(u.id)) return fault(-1, "没有这个私信");
            if (empty(q.p("body"))) return fault(-1, "内容不能为空");
            Note n = new Note();
            n.id = ++noteSeq; n.thread = t.id; n.sender = u.id; n.body = q.p("body"); n.at = now();
            notes.add(n);
            return ok("note", noteJson(n));
        });
        on("GET", "/notes", q -> {
            User u = me(q);
            if (u == null) return fault(-1, "token 无效");
            int cursor = q.i("cursor", 0);
            JSONArray a = new JSONArray();
            for (Note n : notes) {
                if (n.id > cursor && threads.get(n.thread).members.contains(u.id)) a.add(noteJson(n));
            }
            return ok("notes", a);
        });
    }

    // ---- answers

    private Object nearbyIssues(Req q, boolean hot) {
        double[] o = origin(q);
        if (o == null) return fault(-1, "需要位置");
        List<Issue> list = new ArrayList<>();
        for (Issue i : issues.values()) if (dist(o, i.lat, i.lng) <= NEARBY) list.add(i);
        if (!hot) {
            list.sort(Comparator.comparingLong((Issue i) -> i.at).reversed());
            list.sort(Comparator.comparingDouble(i -> dist(o, i.lat, i.lng)));
            return issueList(q, list, null);
        }
        return issueList(q, list, true);
    }

    /** Lists issues: by votes when hot, newest first when not, in the given order when null. */
    private JSONObject issueList(Req q, List<Issue> list, Boolean hot) {
        if (hot != null) {
            list.sort(Comparator.comparingLong((Issue i) -> i.at).reversed());
            if (hot) list.sort(Comparator.comparingInt((Issue i) -> score(i.id)).reversed());
        }
        User u = me(q);
        JSONArray a = new JSONArray();
        for (Issue i : list) a.add(issueItem(i, u));
        return ok("issues", a);
    }

    private JSONObject issueItem(Issue i, User u) {
        Report mine = null;
        for (Report r : reports) if (u != null && r.user.equals(u.id) && r.issue.equals(i.id) && r.reply == null) mine = r;
        return obj("avatar", i.user, "issue", issueJson(i), "vote", voteJson(i.id, u), "report", mine == null ? null : reportJson(mine));
    }

    private JSONObject issueJson(Issue i) {
        JSONObject exif = new JSONObject(true);
        for (String m : i.images) {
            Image img = images.get(m);
            if (img != null && img.width > 0) exif.put(m, obj("width", img.width, "height", img.height));
        }
        int count = 0;
        for (Reply r : replies.values()) if (r.issue.equals(i.id)) count++;
        return obj("id", i.id, "user", i.user, "issuedAt", i.at, "geo", obj("lat", i.lat, "lng", i.lng), "text", i.text,
                "attachment", obj("images", new JSONArray(new ArrayList<Object>(i.images)), "exif", exif),
                "topic", i.topic == null ? null : topicJson(topics.get(i.topic)), "votes", score(i.id), "replies", count,
                "poi", i.poi == null || !pois.containsKey(i.poi) ? null : poiJson(pois.get(i.poi), null));
    }

    private JSONObject replyJson(Reply r) {
        return obj("id", r.id, "issue", r.issue, "user", r.user, "avatar", r.user, "repliedAt", r.at, "body", r.body, "votes", score(r.id));
    }

    private JSONObject voteJson(String target, User u) {
        Map<String, Vote> cast = votes.get(target);
        Vote v = cast == null || u == null ? null : cast.get(u.id);
        return v == null ? null : obj("issue", v.target, "user", v.user, "votedAt", v.at, "up", v.up);
    }

    private JSONObject report(User u, String issue, String reply) {
        for (Report r : reports) {
            if (r.user.equals(u.id) && r.issue.equals(issue) && (reply == null ? r.reply == null : reply.equals(r.reply))) {
                // 1: reported before; the parse tasks take it as done
                return obj("error", 1, "report", reportJson(r));
            }
        }
        Report r = new Report();
        r.issue = issue; r.reply = reply; r.user = u.id; r.at = now();
        reports.add(r);
        return ok("report", reportJson(r));
    }

    private JSONObject reportJson(Report r) {
        return obj("issue", r.issue, "reply", r.reply, "user", r.user, "reportedAt", r.at);
    }

    private JSONObject topicJson(Topic t) {
        return obj("id", t.id, "subject", t.subject, "createdAt", t.at, "readonly", false);
    }

    private JSONObject pinJson(Pin p) {
        return obj("id", p.id, "name", p.name, "createdAt", p.at, "user", obj("id", p.user), "geo", obj("lat", p.lat, "lng", p.lng));
    }

    private JSONObject kindJson(String[] k) {
        return obj("id", k[0], "caption", k[1], "synopsis", k[2], "open", true);
    }

    private JSONObject poiJson(Poi p, double[] o) {
        LinkedHashSet<String> authors = new LinkedHashSet<>();
        for (Issue i : issues.values()) if (p.id.equals(i.poi)) authors.add(i.user);
        return obj("id", p.id, "caption", p.caption, "street", p.street, "tel", p.tel, "landscape", p.landscape,
                "geo", obj("lat", p.lat, "lng", p.lng), "kind", kind(p.kind) == null ? null : kindJson(kind(p.kind)),
                "users", authors.size(), "issues", poiIssues(p), "distance", o == null ? null : Math.round(dist(o, p.lat, p.lng)));
    }

    private JSONObject poiPage(Req q, List<Poi> list, double[] o) {
        if (o != null) list.sort(Comparator.comparingDouble(p -> dist(o, p.lat, p.lng)));
        int from = (Math.max(q.i("page", 1), 1) - 1) * PAGE;
        JSONArray a = new JSONArray();
        for (int k = from; k < list.size() && k < from + PAGE; k++) a.add(poiJson(list.get(k), o));
        return ok("pois", a);
    }

    private JSONObject threadAnswer(NoteThread t) {
        JSONArray a = new JSONArray();
        for (String m : t.members) {
            a.add(obj("thread", obj("id", t.id), "user", obj("id", m), "avatar", m,
                    "referer", m.equals(t.creator) ? null : t.creator, "joinedInAt", t.at));
        }
        return ok("thread", obj("id", t.id), "members", a);
    }

    private JSONObject noteJson(Note n) {
        return obj("id", n.id, "thread", obj("id", n.thread), "sender", obj("id", n.sender), "body", n.body, "createdAt", n.at);
    }

    /** A plain square in a colour of the user's own, served as its avatar. */
    private static byte[] avatar(String userId) throws IOException {
        BufferedImage b = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((userId.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int x = 0; x < 80; x++) for (int y = 0; y < 80; y++) b.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(b, "png", out);
        return out.toByteArray();
    }

    // ---- lookups

    private User me(Req q) {
        String token = q.p("token");
        return token == null ? null : users.get(token);
    }

    private User byPhone(String number) {
        for (User u : users.values()) if (number != null && number.equals(u.phone)) return u;
        return null;
    }

    private boolean codeMatches(Req q) {
        String sent = codes.get(q.p("number"));
        return sent != null && sent.equals(q.p("code"));
    }

    /** Replies by others to the user's issues. */
    private List<Reply> received(User u) {
        List<Reply> list = new ArrayList<>();
        for (Reply r : replies.values()) {
            Issue i = issues.get(r.issue);
            if (i != null && i.user.equals(u.id) && !r.user.equals(u.id)) list.add(r);
        }
        return list;
    }

    /** 5 for each issue, 2 for each reply, and the net votes on them. */
    private int credits(User u) {
        int c = 0;
        for (Issue i : issues.values()) if (i.user.equals(u.id)) c += 5 + score(i.id);
        for (Reply r : replies.values()) if (r.user.equals(u.id)) c += 2 + score(r.id);
        return c;
    }

    private int score(String target) {
        int s = 0;
        Map<String, Vote> cast = votes.get(target);
        if (cast != null) for (Vote v : cast.values()) s += v.up ? 1 : -1;
        return s;
    }

    private Topic topicBySubject(String subject) {
        for (Topic t : topics.values()) if (t.subject.equals(subject)) return t;
        Topic t = new Topic();
        t.id = id("t"); t.subject = subject; t.at = now();
        topics.put(t.id, t);
        return t;
    }

    private int topicCount(Topic t) {
        int n = 0;
        for (Issue i : issues.values()) if (i.text != null && i.text.contains("#" + t.subject + "#")) n++;
        return n;
    }

    private int poiIssues(Poi p) {
        int n = 0;
        for (Issue i : issues.values()) if (p.id.equals(i.poi)) n++;
        return n;
    }

    private String[] kind(String id) {
        for (String[] k : kinds) if (k[0].equals(id)) return k;
        return null;
    }

    private List<Poi> matching(String keyword) {
        List<Poi> list = new ArrayList<>();
        for (Poi p : pois.values()) {
            if (empty(keyword) || p.caption.contains(keyword) || (p.street != null && p.street.contains(keyword))) list.add(p);
        }
        return list;
    }

    /** The sender's position: lat and lng, geo.lat and geo.lng, or location "lng,lat". */
    private static double[] origin(Req q) {
        if (q.d("lat") != null && q.d("lng") != null) return new double[]{q.d("lat"), q.d("lng")};
        if (q.d("geo.lat") != null && q.d("geo.lng") != null) return new double[]{q.d("geo.lat"), q.d("geo.lng")};
        try {
            String[] l = q.p("location").split(",");
            return new double[]{Double.parseDouble(l[1]), Double.parseDouble(l[0])};
        } catch (Exception e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double dist(double[] o, double lat, double lng) {
        double dLat = Math.toRadians(lat - o[0]), dLng = Math.toRadians(lng - o[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(o[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String id(String prefix) { return prefix + (++seq); }

    private static long now() { return System.currentTimeMillis(); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    /** An object of the key-value pairs whose value is not null. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null) o.put((String) kv[k], kv[k + 1]);
        return o;
    }

    static JSONObject ok(Object... kv) {
        JSONObject o = obj(kv);
        JSONObject r = obj("error", 0);
        r.putAll(o);
        return r;
    }

    static JSONObject fault(int code, String text) { return obj("error", code, "fault", text); }

    static Answer faults(int status, String field, String text) {
        return new Answer(status, "application/json; charset=UTF-8", bytes(obj("faults", obj(field, text))));
    }

    static byte[] bytes(JSONObject o) { return JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8); }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Req q = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) form(q, query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(q, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (body.length > 0) form(q, new String(body, StandardCharsets.UTF_8));
            answer = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, "application/json; charset=UTF-8", bytes(fault(-1, String.valueOf(e))));
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.body.length);
        ex.getResponseBody().write(answer.body);
        ex.close();
    }

    private synchronized Answer route(String method, String path, Req q) throws Exception {
        String[] parts = path.substring(1).split("/");
        for (Object[] r : routes) {
            String[] pattern = (String[]) r[1];
            if (!r[0].equals(method) || pattern.length != parts.length) continue;
            List<String> vars = new ArrayList<>();
            boolean match = true;
            for (int k = 0; k < parts.length && match; k++) {
                if (pattern[k].equals("{}")) vars.add(URLDecoder.decode(parts[k], "UTF-8"));
                else match = pattern[k].equals(parts[k]);
            }
            if (!match) continue;
            q.vars = vars.toArray(new String[0]);
            Object out = ((Fn) r[2]).run(q);
            return out instanceof Answer ? (Answer) out : new Answer(200, "application/json; charset=UTF-8", bytes((JSONObject) out));
        }
        return new Answer(404, "application/json; charset=UTF-8", bytes(fault(-1, "no such path: " + method + " " + path)));
    }

    private static void form(Req q, String s) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Splits a multipart/form-data body: text parts become parameters, file parts files. */
    private static void multipart(Req q, byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r'; data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (file.find()) {
                Part p = new Part();
                p.filename = file.group(1); p.bytes = content; p.type = type.find() ? type.group(1).trim() : null;
                q.files.add(p);
            } else if (name.find()) {
                q.params.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
