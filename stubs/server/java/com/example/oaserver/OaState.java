// Stand-in for the company's OA server (its state and rules), not the server's code.
package com.example.oaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's whole state, in memory, loaded from oa-seed.json on the class path. Records are
 * Gson JsonObjects named as the app's entities name their fields; tests read them directly.
 */
public final class OaState {
    /** Thrown by a rule: the answer is the envelope with success=false and this message. */
    public static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    /** An uploaded or seeded file. */
    public static final class StoredFile {
        public final String id, name;
        public final byte[] bytes;
        StoredFile(String id, String name, byte[] bytes) { this.id = id; this.name = name; this.bytes = bytes; }
    }

    static final Gson GSON = new Gson();
    static final Map<Integer, String> STATUS = new HashMap<>();
    static {
        String[] s = {"1", "待接收", "2", "待指派整改", "3", "整改中", "4", "待提交", "5", "待安监部接收", "6", "安监部已接收",
                "7", "转部门待接收", "8", "待安监部验收", "9", "待复核", "10", "安监部指派整改", "100", "已完成", "101", "已撤销"};
        for (int i = 0; i < s.length; i += 2) STATUS.put(Integer.parseInt(s[i]), s[i + 1]);
    }
    /** User fields that stay on the server (registerReq carries the rest). */
    static final List<String> PRIVATE = Arrays.asList("password", "roles", "permissions", "baseScore", "h5token");

    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> roles = new LinkedHashMap<>();
    public final Map<String, JsonObject> orgs = new LinkedHashMap<>();
    public final List<JsonObject> dangerTypes = new ArrayList<>();
    public final Map<String, JsonObject> approveTypes = new LinkedHashMap<>();
    public final Map<String, JsonObject> templates = new LinkedHashMap<>();
    public final List<JsonObject> hazards = new ArrayList<>();
    public final List<JsonObject> applications = new ArrayList<>();
    public final List<JsonObject> notices = new ArrayList<>();
    public final List<JsonObject> scores = new ArrayList<>();
    public final Map<String, JsonObject> reports = new LinkedHashMap<>();
    public final Map<String, JsonObject> versions = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Push notices waiting per user id, drained one per notice/immediateNotice call. */
    public final Map<String, Deque<JsonObject>> noticeQueues = new HashMap<>();
    /** Main API token and education (H5) token to user id. */
    public final Map<String, String> tokens = new HashMap<>(), h5Tokens = new HashMap<>();
    /** Face token per user id, and the decoded image behind each face token. */
    public final Map<String, String> faceTokens = new HashMap<>();
    public final Map<String, byte[]> faceImages = new HashMap<>();
    private int nextId = 1;

    OaState() {
        JsonObject seed;
        try (InputStream in = OaState.class.getResourceAsStream("/oa-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) put(users, e);
        for (JsonElement e : seed.getAsJsonArray("roles")) roles.put(str(e.getAsJsonObject(), "roleId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("organizations")) put(orgs, e);
        for (JsonElement e : seed.getAsJsonArray("dangerTypes")) dangerTypes.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("approveTypes")) put(approveTypes, e);
        for (JsonElement e : seed.getAsJsonArray("templates")) put(templates, e);
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            byte[] b = f.has("text") ? str(f, "text").getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(str(f, "base64"));
            files.put(str(f, "id"), new StoredFile(str(f, "id"), str(f, "name"), b));
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("noticeEnclosure", n.has("enclosures") ? GSON.toJson(n.remove("enclosures")) : "[]");
            notices.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("scores")) scores.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("reports")) reports.put(str(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("versions").entrySet()) versions.put(e.getKey(), e.getValue().getAsJsonObject());
        // seeded hazards and applications go through the same rules as the app's requests
        for (JsonElement e : seed.getAsJsonArray("hazards")) {
            JsonObject h = e.getAsJsonObject();
            String time = str(h, "createTime");
            JsonObject hazard = reportHazard(user(str(h, "reporter")), h, time);
            hazard.addProperty("id", str(h, "id"));
            for (JsonElement s : h.has("steps") ? h.getAsJsonArray("steps") : new JsonArray()) {
                JsonObject step = s.getAsJsonObject();
                step.addProperty("dangerId", str(h, "id"));
                processHazard(user(str(step, "by")), step, time);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("modeId", str(a, "modeId"));
            bean.addProperty("userDefinedContent", GSON.toJson(a.get("content")));
            JsonObject app = apply(user(str(a, "proposer")), bean, str(a, "createTime"));
            app.addProperty("id", str(a, "id"));
            for (JsonElement d : a.has("decisions") ? a.getAsJsonArray("decisions") : new JsonArray()) {
                JsonArray dec = d.getAsJsonArray();
                JsonObject b = new JsonObject();
                b.addProperty("id", str(a, "id"));
                b.addProperty("examineStatus", dec.get(1).getAsString());
                b.addProperty("approveAdvice", dec.get(2).getAsString());
                decide(user(dec.get(0).getAsString()), b, str(a, "createTime"));
            }
        }
        noticeQueues.clear();
    }

    private static void put(Map<String, JsonObject> map, JsonElement e) {
        map.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    synchronized String newId(String prefix) {
        return prefix + (1000 + nextId++);
    }

    JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    JsonObject org(String id) {
        JsonObject o = orgs.get(id);
        if (o == null) throw new Fail("部门不存在");
        return o;
    }

    /** True when org id is ancestorId or lies under it. */
    boolean orgUnder(String id, String ancestorId) {
        for (JsonObject o = orgs.get(id); o != null; o = orgs.get(str(o, "parentId"))) {
            if (str(o, "id").equals(ancestorId)) return true;
        }
        return false;
    }

    JsonObject orgView(JsonObject o) {
        JsonObject v = o.deepCopy();
        boolean children = false;
        for (JsonObject c : orgs.values()) children |= str(c, "parentId").equals(str(o, "id"));
        v.addProperty("hasChildren", children);
        v.addProperty("managerName", users.containsKey(str(o, "managerId")) ? str(user(str(o, "managerId")), "realName") : "");
        return v;
    }

    /** The user as registerReq / GET user?userId= give it: every column but the private ones. */
    JsonObject publicUser(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : PRIVATE) v.remove(k);
        return v;
    }

    JsonArray rolesOf(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement r : u.getAsJsonArray("roles")) if (roles.containsKey(r.getAsString())) a.add(roles.get(r.getAsString()));
        return a;
    }

    boolean isSafetyStaff(JsonObject u) {
        for (JsonElement r : rolesOf(u)) if (str(r.getAsJsonObject(), "roleDesc").contains("安监部")) return true;
        return false;
    }

    /** Copies the user's id, real name, department id and name under the given keys. */
    private static void person(JsonObject o, JsonObject user, String... keys) {
        String[] from = {"id", "realName", "departmentId", "departmentName"};
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], str(user, from[i]));
    }

    void queue(String userId, String type, String title, String text) {
        if (userId.isEmpty()) return;
        JsonObject n = new JsonObject();
        n.addProperty("noticeType", type);
        n.addProperty("noticeTitle", title);
        n.addProperty("userDefinedContext", text);
        noticeQueues.computeIfAbsent(userId, k -> new ArrayDeque<>()).add(n);
    }

    // ---------------------------------------------------------------- hazards

    JsonObject hazard(String id) {
        for (JsonObject h : hazards) if (str(h, "id").equals(id)) return h;
        throw new Fail("隐患不存在");
    }

    private void setReceiver(JsonObject h, String userId) {
        h.addProperty("latestReceiptUserId", userId);
        h.addProperty("latestReceiptRealName", userId.isEmpty() ? "" : str(user(userId), "realName"));
    }

    private JsonObject step(JsonObject actor, int status, String time) {
        JsonObject s = new JsonObject();
        person(s, actor, "receiptUserId", "receiptRealName", "receiptDeptId", "receiptDeptName");
        s.addProperty("statusCode", status);
        s.addProperty("handleContent", status == 1 ? "上报隐患" : STATUS.getOrDefault(status, String.valueOf(status)));
        s.addProperty("createTime", time);
        s.addProperty("eightDuty", 1);
        s.add("images", new JsonArray());
        s.add("files", new JsonArray());
        return s;
    }

    /**
     * POST danger: stores every field sent, the reporter from the token, status 1, and the chosen
     * department's area manager as the one who must receive it next.
     */
    JsonObject reportHazard(JsonObject reporter, JsonObject bean, String time) {
        JsonObject dept = org(str(bean, "departmentId"));
        JsonObject manager = user(str(dept, "managerId"));
        JsonObject h = new JsonObject();
        for (Map.Entry<String, JsonElement> e : bean.entrySet()) h.add(e.getKey(), e.getValue());
        h.remove("reporter");
        h.remove("steps");
        h.addProperty("id", newId("h"));
        h.addProperty("departmentName", str(dept, "orgName"));
        if (!h.has("images") || h.get("images").isJsonNull()) h.add("images", new JsonArray());
        h.addProperty("selectSecure", h.has("selectSecure") ? h.get("selectSecure").getAsInt() : 1);
        h.addProperty("bySecure", h.has("bySecure") ? h.get("bySecure").getAsInt() : 1);
        h.addProperty("companyId", str(reporter, "companyId"));
        person(h, reporter, "reporterUserId", "reporterRealName", "reporterDeptId", "reporterDeptName");
        h.addProperty("areaManagerId", str(manager, "id"));
        h.addProperty("areaManagerRealName", str(manager, "realName"));
        h.addProperty("statusCode", 1);
        h.addProperty("statusDesc", STATUS.get(1));
        h.addProperty("createTime", time);
        h.addProperty("updateTime", time);
        setReceiver(h, str(manager, "id"));
        JsonObject first = step(reporter, 1, time);
        first.add("images", h.get("images").deepCopy());
        first.addProperty("nextUserId", str(manager, "id"));
        JsonArray steps = new JsonArray();
        steps.add(first);
        h.add("processes", steps);
        hazards.add(h);
        queue(str(manager, "id"), "DANGER", "隐患待接收", str(reporter, "realName") + "上报了隐患：" + str(h, "dangerDesc"));
        return h;
    }

    /**
     * PUT danger. Only the user the hazard waits for may act, and not on a closed hazard (100, 101).
     * The step records who, when and every field sent; the status becomes the one sent. Who acts
     * next: the chosen handler (operatorId); else the transfer department's manager (the hazard
     * moves there); else, on receipt (from 1, 5 or 7), the one who received it; else nobody once
     * closed; else, for a status the hazard had before (a rejection), whoever acted on it then;
     * else the area manager.
     */
    JsonObject processHazard(JsonObject actor, JsonObject bean, String time) {
        JsonObject h = hazard(str(bean, "dangerId"));
        if (!str(h, "latestReceiptUserId").equals(str(actor, "id"))) throw new Fail("当前用户无权处理该隐患");
        if (h.get("statusCode").getAsInt() >= 100) throw new Fail("隐患已结束");
        int status;
        try {
            status = Integer.parseInt(str(bean, "statusCode"));
        } catch (NumberFormatException e) {
            throw new Fail("状态错误");
        }
        JsonObject s = step(actor, status, time);
        for (Map.Entry<String, JsonElement> e : bean.entrySet()) {
            if (!Arrays.asList("dangerId", "statusCode", "createTime", "by").contains(e.getKey()) && !e.getValue().isJsonNull()) s.add(e.getKey(), e.getValue());
        }
        s.addProperty("eightDuty", str(bean, "eightDuty").isEmpty() ? 1 : Integer.parseInt(str(bean, "eightDuty")));
        String next;
        if (!str(bean, "operatorId").isEmpty()) {
            next = str(user(str(bean, "operatorId")), "id");
        } else if (!str(bean, "transmitDeptId").isEmpty()) {
            JsonObject dept = org(str(bean, "transmitDeptId"));
            next = str(user(str(dept, "managerId")), "id");
            h.addProperty("departmentId", str(dept, "id"));
            h.addProperty("departmentName", str(dept, "orgName"));
            h.addProperty("areaManagerId", next);
            h.addProperty("areaManagerRealName", str(user(next), "realName"));
        } else if (Arrays.asList(1, 5, 7).contains(h.get("statusCode").getAsInt())) {
            next = str(actor, "id");
        } else if (status >= 100) {
            next = "";
        } else {
            next = str(h, "areaManagerId");
            for (JsonElement p : h.getAsJsonArray("processes")) {
                if (p.getAsJsonObject().get("statusCode").getAsInt() == status) next = str(p.getAsJsonObject(), "nextUserId");
            }
        }
        s.addProperty("nextUserId", next);
        h.getAsJsonArray("processes").add(s);
        for (String k : new String[]{"requireContent", "requireFrom", "requireTo", "operatorId", "operatorName"}) {
            if (!str(bean, k).isEmpty()) h.addProperty(k, str(bean, k));
        }
        h.addProperty("statusCode", status);
        h.addProperty("statusDesc", STATUS.getOrDefault(status, String.valueOf(status)));
        h.addProperty("updateTime", time);
        setReceiver(h, next);
        if (!next.equals(str(actor, "id"))) queue(next, "DANGER", "隐患" + str(h, "statusDesc"), str(h, "dangerTypeName") + "：" + str(h, "dangerDesc"));
        return h;
    }

    // ---------------------------------------------------------------- approvals

    JsonObject application(String id) {
        for (JsonObject a : applications) if (str(a, "id").equals(id)) return a;
        throw new Fail("申请不存在");
    }

    /** True when type id is ancestorId or lies under it in the approval type tree. */
    boolean typeUnder(String id, String ancestorId) {
        for (JsonObject t = approveTypes.get(id); t != null; t = approveTypes.get(str(t, "parentId"))) {
            if (str(t, "id").equals(ancestorId)) return true;
        }
        return false;
    }

    /**
     * POST risky: the proposer from the token, the template (modeId) with its approvers in order,
     * the form content as sent (JSON text), status 1 审批中, waiting for the first approver.
     */
    JsonObject apply(JsonObject proposer, JsonObject bean, String time) {
        JsonObject t = templates.get(str(bean, "modeId"));
        if (t == null) throw new Fail("审批模板不存在");
        JsonObject a = new JsonObject();
        a.addProperty("id", newId("a"));
        a.addProperty("modeId", str(t, "id"));
        a.addProperty("modeTypeId", str(t, "approveModeTypeId"));
        a.addProperty("approveName", str(t, "approveName"));
        person(a, proposer, "proposerId", "proposerName", "departmentId", "departmentName");
        a.addProperty("userDefinedContent", str(bean, "userDefinedContent"));
        a.addProperty("examineStatus", "1");
        a.addProperty("createTime", time);
        a.addProperty("updateTime", time);
        a.add("approvers", t.getAsJsonArray("approvers").deepCopy());
        a.addProperty("approverIndex", 0);
        a.add("approveTrack", new JsonArray());
        applications.add(a);
        queue(currentApprover(a), "RISKY", "审批提醒", str(a, "proposerName") + "的" + str(a, "approveName") + "待您审批");
        return a;
    }

    /** The user who must decide now, or "" when the application is rejected or done. */
    static String currentApprover(JsonObject a) {
        int i = a.get("approverIndex").getAsInt();
        JsonArray list = a.getAsJsonArray("approvers");
        return "1".equals(str(a, "examineStatus")) && i < list.size() ? list.get(i).getAsString() : "";
    }

    /**
     * PUT risky: only the current approver decides. examineStatus "1" agrees (next approver, or 2
     * 已完成 after the last), "0" rejects (status 0 驳回); the decision joins the trail.
     */
    JsonObject decide(JsonObject approver, JsonObject bean, String time) {
        JsonObject a = application(str(bean, "id"));
        if (!currentApprover(a).equals(str(approver, "id"))) throw new Fail("当前用户无需审批该申请");
        boolean agree = "1".equals(str(bean, "examineStatus"));
        if (!agree && !"0".equals(str(bean, "examineStatus"))) throw new Fail("审批状态错误");
        JsonObject t = new JsonObject();
        t.addProperty("resolveUserId", str(approver, "id"));
        t.addProperty("resolveUserName", str(approver, "realName"));
        t.addProperty("examineStatus", agree ? "1" : "0");
        t.addProperty("approveDescription", str(approver, "realName") + (agree ? "同意" : "拒绝"));
        t.addProperty("approveAdvice", str(bean, "approveAdvice"));
        t.addProperty("updateTime", time);
        a.getAsJsonArray("approveTrack").add(t);
        a.addProperty("updateTime", time);
        if (agree) {
            int i = a.get("approverIndex").getAsInt() + 1;
            a.addProperty("approverIndex", i);
            if (i >= a.getAsJsonArray("approvers").size()) a.addProperty("examineStatus", "2");
            else queue(currentApprover(a), "RISKY", "审批提醒", str(a, "proposerName") + "的" + str(a, "approveName") + "待您审批");
        } else {
            a.addProperty("examineStatus", "0");
        }
        return a;
    }

    /** An application as a risky/search row for this user (isApprove "1" while they must decide). */
    JsonObject applicationView(JsonObject a, JsonObject me) {
        JsonObject v = a.deepCopy();
        v.addProperty("isApprove", currentApprover(a).equals(str(me, "id")) ? "1" : "0");
        return v;
    }

    boolean decidedBy(JsonObject a, String userId) {
        for (JsonElement t : a.getAsJsonArray("approveTrack")) if (str(t.getAsJsonObject(), "resolveUserId").equals(userId)) return true;
        return false;
    }

    // ---------------------------------------------------------------- files, faces, notices

    /** Stores bytes under a new file id (uploads; tests may add attachments this way). */
    public synchronized StoredFile storeFile(String name, byte[] bytes) {
        StoredFile f = new StoredFile(UUID.randomUUID().toString().replace("-", ""), name, bytes);
        files.put(f.id, f);
        return f;
    }

    /** A new published notice (optionally with attachments): listed first and pushed to every user. */
    public synchronized JsonObject publishNotice(String title, String content, StoredFile... attachments) {
        JsonObject n = new JsonObject();
        String time = now().replace('T', ' ');
        n.addProperty("id", newId("n"));
        n.addProperty("noticeTitle", title);
        n.addProperty("noticeContent", content);
        n.addProperty("publishTime", time);
        n.addProperty("createTime", time);
        n.addProperty("updateTime", time);
        JsonArray enclosures = new JsonArray();
        for (StoredFile f : attachments) {
            JsonObject e = new JsonObject();
            e.addProperty("fileId", f.id);
            e.addProperty("enclosureTitle", f.name);
            enclosures.add(e);
        }
        n.addProperty("noticeEnclosure", GSON.toJson(enclosures));
        notices.add(n);
        for (String id : users.keySet()) queue(id, "PUBLISH", title, content);
        return n;
    }
}
