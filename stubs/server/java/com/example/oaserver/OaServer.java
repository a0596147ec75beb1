// Stand-in for the company's OA server (main API, education API, H5 pages, app updates), not the server's code.
package com.example.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.example.oaserver.OaState.str;

/**
 * The OA server stand-in on the JDK's HTTP server. Main API under /api/, education API under
 * /edu/api/, H5 pages at /edu/ and /safety/. Answers are the app's envelope
 * {"success","message","data"}; a rule's refusal is success=false with its message (HTTP 200), an
 * unknown or missing Authorization token is HTTP 401 with message "Unauthorized".
 * <p>Java API for tests: {@code OaServer s = new OaServer(); int port = s.start(0); s.reset();
 * s.state().hazards ...; s.stop();}. Alone: {@code main(port)}.
 */
public final class OaServer {
    private HttpServer http;
    private volatile OaState state = new OaState();
    private final List<Route> routes = new ArrayList<>();

    /** One request as a route sees it. */
    private static final class Req {
        HttpExchange ex;
        Matcher path;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        JsonObject user;

        String q(String key) { return query.getOrDefault(key, ""); }
        String p(int group) { return path.group(group); }
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Function<Req, Object> handler;

        Route(String method, String regex, boolean auth, Function<Req, Object> handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** Raw bytes answered as they are (file downloads). */
    private static final class Raw {
        final byte[] bytes;
        final String type;
        Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    public OaServer() {
        routeMain();
        routeEducation();
    }

    /** Starts on the port (0: a free one) of 127.0.0.1 and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oa-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** Back to the seed: every token, upload, hazard, application and queue is gone. */
    public void reset() {
        OaState fresh = new OaState();
        synchronized (this) {
            state = fresh;
        }
    }

    /** The live state; lock on it (synchronized (s.state())) while reading what requests change. */
    public OaState state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = new OaServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("OA server stand-in on http://127.0.0.1:" + port + "/  (-Doa.server=http://127.0.0.1:" + port + "/)");
    }

    // ------------------------------------------------------------------ routes of the main API

    private void get(String regex, Function<Req, Object> h) { routes.add(new Route("GET", "/api/" + regex, true, h)); }
    private void post(String regex, Function<Req, Object> h) { routes.add(new Route("POST", "/api/" + regex, true, h)); }
    private void put(String regex, Function<Req, Object> h) { routes.add(new Route("PUT", "/api/" + regex, true, h)); }

    private void routeMain() {
        routes.add(new Route("POST", "/api/user/login", false, this::login));
        get("permission", r -> {
            JsonObject d = new JsonObject();
            d.add("permission", r.user.get("permissions").deepCopy());
            return d;
        });
        get("role/([^/]+)", r -> {
            JsonObject role = state.roles.get(r.p(1));
            if (role == null) throw new OaState.Fail("角色不存在");
            return role;
        });
        // the H5 (education) token of the user, issued at login
        put("user/([^/]+)/login/token", r -> {
            own(r, r.p(1));
            JsonObject d = new JsonObject();
            d.addProperty("token", h5Token(r.user));
            return d;
        });
        get("user", r -> {
            JsonObject v = state.publicUser(state.user(r.q("userId")));
            v.add("roles", state.rolesOf(state.user(r.q("userId"))));
            return v;
        });
        // a user sets only their own signature, to a stored file
        post("user/([^/]+)/signature", r -> {
            own(r, r.p(1));
            if (!state.files.containsKey(r.q("signatureId"))) throw new OaState.Fail("签名文件不存在");
            r.user.addProperty("signature", r.q("signatureId"));
            return null;
        });
        // the old password must match; the new one is needed from the next login on
        put("user/password", r -> {
            JsonObject b = r.json();
            if (!str(r.user, "password").equals(str(b, "oldPass"))) throw new OaState.Fail("原密码错误");
            if (str(b, "newPass").isEmpty()) throw new OaState.Fail("新密码不能为空");
            r.user.addProperty("password", str(b, "newPass"));
            return null;
        });
        // staff of a department and everything under it
        get("user/operator/list", r -> operators(u -> state.orgUnder(str(u, "departmentId"), r.q("deptId"))));
        // 安监部 staff (a role described as 安监部...)
        get("user/safety/operator/list", r -> operators(state::isSafetyStaff));
        post("organization/companyDept", r -> {
            String id = str(r.user, "departmentId");
            while (!str(state.org(id), "parentId").isEmpty()) id = str(state.org(id), "parentId");
            return state.orgView(state.org(id));
        });
        get("organization/([^/]+)/children", r -> {
            state.org(r.p(1));
            JsonArray a = new JsonArray();
            for (JsonObject o : state.orgs.values()) if (str(o, "parentId").equals(r.p(1))) a.add(state.orgView(o));
            return a;
        });
        get("danger/type/code/list", r -> array(state.dangerTypes));
        post("danger", r -> {
            state.reportHazard(r.user, r.json(), OaState.now());
            return null;
        });
        get("danger", r -> state.hazard(r.q("dangerId")));
        put("danger", r -> {
            state.processHazard(r.user, r.json(), OaState.now());
            return null;
        });
        // await: the hazards waiting for this user; list type 1: reported by this user, type 2: by others
        get("danger/await", r -> page(state.hazards, h -> str(h, "latestReceiptUserId").equals(id(r)), r.q("pageNo"), r.q("pageSize"), "createTime", null));
        post("danger/list", r -> {
            JsonObject b = r.json();
            boolean mine = "1".equals(str(b, "type"));
            return page(state.hazards, h -> str(h, "reporterUserId").equals(id(r)) == mine, str(b, "pageNo"), str(b, "pageSize"), "createTime", null);
        });
        get("approve/modeType/search", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : state.approveTypes.values()) if (str(t, "parentId").isEmpty()) a.add(typeTree(t));
            return a;
        });
        get("approve/mode/search/([^/]+)", r -> template(state.templates.get(r.p(1))));
        get("approve/mode/([^/]+)", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : state.templates.values()) if (state.typeUnder(str(t, "approveModeTypeId"), r.p(1))) a.add(template(t));
            return a;
        });
        post("risky", r -> {
            state.apply(r.user, r.json(), OaState.now());
            return null;
        });
        put("risky", r -> {
            JsonObject a = state.decide(r.user, r.json(), OaState.now());
            JsonObject d = new JsonObject();
            d.addProperty("id", str(a, "id"));
            d.addProperty("examineStatus", str(a, "examineStatus"));
            return d;
        });
        // flags: awaitApproveFlag 1 = this user must decide, 2 = this user decided; proposerFlag 1 = this
        // user's own; then dates (createTime's day), status (-1 or empty: any), department and type subtrees
        post("risky/search", r -> {
            JsonObject b = r.json();
            String me = id(r);
            Predicate<JsonObject> p = a -> {
                String day = day(str(a, "createTime"));
                return (!"1".equals(str(b, "awaitApproveFlag")) || OaState.currentApprover(a).equals(me))
                        && (!"2".equals(str(b, "awaitApproveFlag")) || state.decidedBy(a, me))
                        && (!"1".equals(str(b, "proposerFlag")) || str(a, "proposerId").equals(me))
                        && (str(b, "approvalBeginDate").isEmpty() || day.compareTo(day(str(b, "approvalBeginDate"))) >= 0)
                        && (str(b, "approvalEndDate").isEmpty() || day.compareTo(day(str(b, "approvalEndDate"))) <= 0)
                        && (str(b, "examineStatus").isEmpty() || "-1".equals(str(b, "examineStatus")) || str(b, "examineStatus").equals(str(a, "examineStatus")))
                        && (str(b, "departmentId").isEmpty() || state.orgUnder(str(a, "departmentId"), str(b, "departmentId")))
                        && (str(b, "modeTypeId").isEmpty() || state.typeUnder(str(a, "modeTypeId"), str(b, "modeTypeId")));
            };
            return page(state.applications, p, str(b, "pageNo"), str(b, "pageSize"), "createTime", a -> state.applicationView(a, r.user));
        });
        // the header: base score of the user, hazard scores (every source but 3), manual adjustments (3)
        get("integral/manager/one", r -> {
            int danger = 0, manual = 0;
            for (JsonObject s : state.scores) {
                if (!str(s, "userId").equals(id(r))) continue;
                int v = Integer.parseInt(str(s, "updateScore"));
                if ("3".equals(str(s, "scoreSource"))) manual += v; else danger += v;
            }
            int base = r.user.get("baseScore").getAsInt();
            JsonObject d = new JsonObject();
            d.addProperty("baseScore", base);
            d.addProperty("dangerScore", danger);
            d.addProperty("manualScore", manual);
            d.addProperty("sumScore", base + danger + manual);
            return d;
        });
        post("integral", r -> {
            JsonObject b = r.json();
            return page(state.scores, s -> str(s, "userId").equals(id(r)), str(b, "pageNo"), str(b, "pageSize"), "createTime", null);
        });
        // a notice type leaves the queue with each call; nothing queued answers data null
        get("notice/immediateNotice", r -> {
            java.util.Deque<JsonObject> q = state.noticeQueues.get(id(r));
            return q == null ? null : q.poll();
        });
        post("notice/queryCommonNotice", r -> {
            JsonObject b = r.json();
            Predicate<JsonObject> p = n -> str(n, "noticeTitle").contains(str(b, "noticeQueryTitle"))
                    && (str(b, "noticeQueryBeginTime").isEmpty() || str(n, "publishTime").compareTo(str(b, "noticeQueryBeginTime")) >= 0)
                    && (str(b, "noticeQueryEndTime").isEmpty() || day(str(n, "publishTime")).compareTo(day(str(b, "noticeQueryEndTime"))) <= 0);
            return page(state.notices, p, str(b, "pageNo"), str(b, "pageSize"), "publishTime", null);
        });
        get("occupational/report", r -> {
            JsonObject report = state.reports.get(r.q("id"));
            if (report == null) throw new OaState.Fail("暂无体检报告");
            return report;
        });
        post("v1/file/upload", this::upload);
        // downloads need no token: the app's image loader fetches them without one
        routes.add(new Route("GET", "/api/v1/file/download/([^/]+)", false, r -> {
            OaState.StoredFile f = state.files.get(r.p(1));
            if (f == null) throw new OaState.Fail("文件不存在");
            return new Raw(f.bytes, contentType(f.name));
        }));
        // the version record of the app code; its apkFileId is served by the file download above
        routes.add(new Route("POST", "/api/app/checkapp/([^/]+)", false, this::checkApp));
    }

    // ------------------------------------------------------------- the education API and pages

    private void routeEducation() {
        // the education API takes the user's H5 token (face calls) or main token (user?userId=)
        routes.add(new Route("GET", "/edu/api/user", true, r -> {
            JsonObject u = state.user(r.q("userId"));
            JsonObject d = new JsonObject();
            d.addProperty("userId", str(u, "id"));
            d.addProperty("realName", str(u, "realName"));
            d.addProperty("faceToken", state.faceTokens.getOrDefault(str(u, "id"), ""));
            return d;
        }));
        // the image is stored for the user under a new face token
        routes.add(new Route("POST", "/edu/api/face/collect", true, r -> {
            byte[] image = faceImage(r);
            String token = UUID.randomUUID().toString().replace("-", "");
            String old = state.faceTokens.put(id(r), token);
            if (old != null) state.faceImages.remove(old);
            state.faceImages.put(token, image);
            JsonObject d = new JsonObject();
            d.addProperty("faceToken", token);
            return d;
        }));
        // a stored image equal to this one, byte for byte, is the match
        routes.add(new Route("POST", "/edu/api/face/recognition", true, r -> {
            byte[] image = faceImage(r);
            for (Map.Entry<String, byte[]> e : state.faceImages.entrySet()) {
                if (java.util.Arrays.equals(e.getValue(), image)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("candidatesFaceToken", e.getKey());
                    return d;
                }
            }
            throw new OaState.Fail("人脸识别失败");
        }));
        routes.add(new Route("GET", "/edu/(?!api/).*", false, r -> page("中铁工业考试培训系统")));
        routes.add(new Route("GET", "/safety/.*", false, r -> page("安全大数据")));
    }

    private static Raw page(String title) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p id=\"token\"></p><script>document.getElementById('token').textContent=location.hash;</script></body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // --------------------------------------------------------------------------- the handlers

    /** Account and password must match a seeded user; a new token (and H5 token) each time. */
    private Object login(Req r) {
        JsonObject b = r.json();
        JsonObject u = null;
        for (JsonObject c : state.users.values()) if (str(c, "userName").equals(str(b, "account"))) u = c;
        if (u == null || !str(u, "password").equals(str(b, "password"))) throw new OaState.Fail("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, str(u, "id"));
        String h5 = UUID.randomUUID().toString().replace("-", "");
        state.h5Tokens.put(h5, str(u, "id"));
        u.addProperty("h5token", h5);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("h5token", h5);
        d.add("registerReq", state.publicUser(u));
        d.add("roles", state.rolesOf(u));
        d.add("permissions", u.get("permissions").deepCopy());
        return d;
    }

    private String h5Token(JsonObject u) {
        if (str(u, "h5token").isEmpty()) {
            String h5 = UUID.randomUUID().toString().replace("-", "");
            state.h5Tokens.put(h5, str(u, "id"));
            u.addProperty("h5token", h5);
        }
        return str(u, "h5token");
    }

    private Object checkApp(Req r) {
        JsonObject v = state.versions.get(r.p(1));
        if (v == null) throw new OaState.Fail("应用不存在");
        JsonObject d = v.deepCopy();
        String host = r.ex.getRequestHeaders().getFirst("Host");
        d.addProperty("downloadUrl", "http://" + host + "/api/v1/file/download/" + str(v, "apkFileId"));
        return d;
    }

    private Object upload(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (m == null || !m.find()) throw new OaState.Fail("上传格式错误");
        // ISO-8859-1 maps bytes to chars one to one, so positions found in the text cut the bytes
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"file\"(?:; *filename=\"([^\"]*)\")?").matcher(head);
            if (!name.find()) continue;
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            OaState.StoredFile f = state.storeFile(name.group(1) == null ? "file" : name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject d = new JsonObject();
            d.addProperty("fileId", f.id);
            d.addProperty("fileName", f.name);
            return d;
        }
        throw new OaState.Fail("没有文件");
    }

    private byte[] faceImage(Req r) {
        String b64 = str(r.json(), "faceImage");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new OaState.Fail("图片格式错误");
        }
        if (image.length == 0) throw new OaState.Fail("图片为空");
        return image;
    }

    private void own(Req r, String userId) {
        if (!id(r).equals(userId)) throw new OaState.Fail("无权操作其他用户");
    }

    private static String id(Req r) {
        return str(r.user, "id");
    }

    private JsonArray operators(Predicate<JsonObject> p) {
        JsonArray a = new JsonArray();
        for (JsonObject u : state.users.values()) {
            if (!p.test(u)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "userName", "realName", "departmentId", "departmentName"}) o.addProperty(k, str(u, k));
            a.add(o);
        }
        return a;
    }

    private JsonObject typeTree(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonObject c : state.approveTypes.values()) if (str(c, "parentId").equals(str(t, "id"))) children.add(typeTree(c));
        v.add("approveModeNodes", children);
        return v;
    }

    /** A template as the app reads it: the form definition (approveMode) as JSON text. */
    private JsonObject template(JsonObject t) {
        if (t == null) throw new OaState.Fail("审批模板不存在");
        JsonObject v = t.deepCopy();
        v.addProperty("approveMode", OaState.GSON.toJson(t.get("approveMode")));
        v.addProperty("approveModeTypeName", str(state.approveTypes.get(str(t, "approveModeTypeId")), "approveTypeName"));
        return v;
    }

    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** One page (pageNo from 1, pageSize default 20) of the matching records, newest first by the key. */
    private static JsonObject page(List<JsonObject> all, Predicate<JsonObject> p, String pageNo, String pageSize, String key,
                                   Function<JsonObject, JsonObject> view) {
        List<JsonObject> hits = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) if (p.test(all.get(i))) hits.add(all.get(i));
        hits.sort(Comparator.comparing((JsonObject o) -> str(o, key)).reversed());
        int no = pageNo.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNo));
        int size = pageSize.isEmpty() ? 20 : Math.max(1, Integer.parseInt(pageSize));
        JsonArray records = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(hits.size(), no * size); i++) records.add(view == null ? hits.get(i) : view.apply(hits.get(i)));
        JsonObject d = new JsonObject();
        d.addProperty("current", no);
        d.addProperty("size", size);
        d.addProperty("total", hits.size());
        d.addProperty("pages", (hits.size() + size - 1) / size);
        d.addProperty("searchCount", true);
        d.add("records", records);
        return d;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------------------ plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.body = readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
            String path = ex.getRequestURI().getPath();
            Route route = null;
            for (Route c : routes) {
                Matcher m = c.pattern.matcher(path);
                if (c.method.equals(ex.getRequestMethod()) && m.matches()) {
                    route = c;
                    r.path = m;
                    break;
                }
            }
            if (route == null) {
                send(ex, 404, envelope(false, "Not Found", null));
                return;
            }
            Object data;
            synchronized (this) {
                OaState s = state;
                synchronized (s) {
                    if (route.auth) {
                        String token = ex.getRequestHeaders().getFirst("Authorization");
                        String userId = token == null ? null : s.tokens.get(token);
                        if (userId == null && path.startsWith("/edu/") && token != null) userId = s.h5Tokens.get(token);
                        if (userId == null) {
                            send(ex, 401, envelope(false, "Unauthorized", null));
                            return;
                        }
                        r.user = s.users.get(userId);
                    }
                    try {
                        data = route.handler.apply(r);
                    } catch (OaState.Fail f) {
                        send(ex, 200, envelope(false, f.getMessage(), null));
                        return;
                    }
                    if (data instanceof JsonElement) data = ((JsonElement) data).deepCopy();
                }
            }
            if (data instanceof Raw) {
                ex.getResponseHeaders().set("Content-Type", ((Raw) data).type);
                ex.sendResponseHeaders(200, ((Raw) data).bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(((Raw) data).bytes);
                }
            } else {
                send(ex, 200, envelope(true, "成功", (JsonElement) data));
            }
        } catch (RuntimeException e) {
            send(ex, 500, envelope(false, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = new com.google.gson.GsonBuilder().serializeNulls().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
