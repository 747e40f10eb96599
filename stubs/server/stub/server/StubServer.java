// Server stand-in for the app's backend: the HTTP JSON endpoints of http/URL.java (under /api) and STOMP over
// WebSocket at /api/ws/, on 127.0.0.1, with in-memory state seeded from stubs/server/seed.json (read relative to the
// project root). Test source only; never part of the app.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubServer {

    static final String API = "/api";
    static final String SEED = "stubs/server/seed.json";
    static final Gson GSON = new Gson();
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final List<String> CODE_TYPES = Arrays.asList("VERIFICATIONCODE_LOGIN", "RESET_PASSWORD", "BIND_PHONE");
    /** Endpoints answered without a token. */
    private static final List<String> OPEN = Arrays.asList("/login/loginByPasswd", "/login/loginByVerificationCode",
            "/login/loginByWx", "/sms/sendVerificationCode", "/teacher/forgetPassword", "/teacher/bindPhone");

    private final MockWebServer web = new MockWebServer();
    private final Stomp stomp = new Stomp(this);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "StubServer-timer");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private volatile long stepMillis = 200;

    // Catalogue, read from the seed.
    private final JsonArray filterDic;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, List<Chapter>> bookRoots = new HashMap<>();
    private final Map<String, Chapter> chapters = new HashMap<>();
    private final Map<String, JsonObject> modules = new LinkedHashMap<>();
    private final Map<String, JsonObject> library = new LinkedHashMap<>();
    private final Map<String, String> slideOwner = new HashMap<>();
    /** Library courseware id -> tick of its last change (0 = as seeded). */
    private final Map<String, Long> changedAt = new HashMap<>();

    // State.
    private final Map<String, Teacher> teachers = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> expiredTokens = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonObject> pendingWx = new HashMap<>();
    private final Map<String, Stage> stages = new LinkedHashMap<>();
    private final Map<String, Made> made = new LinkedHashMap<>();
    private long seq;
    private long tick;
    private boolean failNext;

    static class Teacher {
        String id, mobile, name, schoolName = "", jobInfo = "", password, currentBookId;
        JsonObject wx;
        final List<String> selectLog = new ArrayList<>();
        final Map<String, String> currentStage = new HashMap<>();
        final Set<String> refSeen = new HashSet<>();
    }

    static class Chapter {
        String id, name, bookId;
        int order;
        Chapter parent;
        JsonObject node;
        final List<Chapter> children = new ArrayList<>();

        Chapter root() {
            return parent == null ? this : parent.root();
        }

        List<String> moduleIds() {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : arr(node, "modules")) ids.add(e.getAsString());
            return ids;
        }
    }

    /** A lesson preparation of one teacher for one chapter. */
    static class Stage {
        String id, teacherId, bookId, chapterId;
        int status;
        JsonObject saved, summary, answerDetail;
        long checkedAt;
        boolean closed;
    }

    /** A courseware the teacher created (history). */
    static class Made {
        String id, teacherId, bookId, chapterId, stageId, name, createTime, updateTime;
        List<String> sourceIds = new ArrayList<>();
        int aiTeacherTotal, generateStatus, progress;
        boolean deleted;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public StubServer() throws IOException {
        WEB_LOG.setLevel(Level.WARNING);
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject st = seed.getAsJsonObject("teacher");
        Teacher t = new Teacher();
        t.id = str(st, "teacherId");
        t.mobile = str(st, "mobile");
        t.password = str(st, "password");
        t.name = str(st, "name");
        t.schoolName = str(st, "schoolName");
        t.jobInfo = str(st, "jobInfo");
        teachers.put(t.id, t);
        for (JsonElement me : arr(seed, "modules")) {
            JsonObject m = me.getAsJsonObject();
            String mid = str(m, "moduleId");
            modules.put(mid, m);
            for (JsonElement ce : arr(m, "coursewares")) {
                JsonObject c = ce.getAsJsonObject();
                String cid = str(c, "coursewareId");
                c.addProperty("moduleId", mid);
                library.put(cid, c);
                changedAt.put(cid, 0L);
                for (JsonElement se : arr(c, "slides")) {
                    JsonObject s = se.getAsJsonObject();
                    s.addProperty("moduleId", mid);
                    s.addProperty("coursewareId", cid);
                    if (!s.has("videoList")) s.add("videoList", new JsonArray());
                    slideOwner.put(str(s, "slideId"), cid);
                }
            }
        }
        filterDic = arr(seed, "catalogue").deepCopy();
        for (JsonElement se : filterDic) {
            JsonObject stage = se.getAsJsonObject();
            for (JsonElement ge : arr(stage, "gradeList")) {
                JsonObject grade = ge.getAsJsonObject();
                for (JsonElement sue : arr(grade, "subjectList")) {
                    JsonObject subject = sue.getAsJsonObject();
                    for (JsonElement be : arr(subject, "bookVersionList")) {
                        JsonObject book = be.getAsJsonObject();
                        String bookId = str(book, "bookId");
                        JsonObject info = new JsonObject();
                        info.addProperty("bookId", bookId);
                        info.addProperty("stageName", str(stage, "stageName"));
                        info.addProperty("grade", str(grade, "grade"));
                        info.addProperty("gradeName", str(grade, "gradeName"));
                        info.addProperty("subjectId", str(subject, "subjectId"));
                        info.addProperty("subjectName", str(subject, "subjectName"));
                        info.addProperty("bookVolume", str(book, "bookVolume"));
                        info.addProperty("bookVolumeName", str(book, "bookVolumeName"));
                        info.addProperty("publisherId", str(book, "publisherId"));
                        info.addProperty("publisherName", str(book, "publisherName"));
                        info.addProperty("bookVersion", str(book, "publisherName"));
                        info.addProperty("publisherVersionName", str(book, "publisherName"));
                        books.put(bookId, info);
                        List<Chapter> roots = new ArrayList<>();
                        for (JsonElement ch : arr(book, "chapters")) roots.add(addChapter(ch.getAsJsonObject(), bookId, null, roots.size()));
                        bookRoots.put(bookId, roots);
                        book.remove("chapters");
                    }
                }
            }
        }
    }

    private Chapter addChapter(JsonObject node, String bookId, Chapter parent, int order) {
        Chapter c = new Chapter();
        c.id = str(node, "chapterId");
        c.name = str(node, "chapterName");
        c.bookId = bookId;
        c.parent = parent;
        c.order = order;
        c.node = node;
        chapters.put(c.id, c);
        for (JsonElement e : arr(node, "children")) c.children.add(addChapter(e.getAsJsonObject(), bookId, c, c.children.size()));
        return c;
    }

    // ---- lifecycle and test hooks ----

    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest req) {
                return s.handle(req);
            }
        });
        // MockWebServer binds port 0 without SO_REUSEADDR, so a later restart on the same port would fail while the
        // first run's connections linger; a free port is taken here instead.
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = probe.getLocalPort();
            }
        }
        s.web.start(InetAddress.getByName("127.0.0.1"), port);
        s.timer.scheduleAtFixedRate(s.stomp::heartBeat, 10, 10, TimeUnit.SECONDS);
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.web.getPort() + "  (goodlesson.service=" + s.url() + ")");
    }

    /** Base URL for the app's SERVICE (system property goodlesson.service). */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + API;
    }

    public void shutdown() throws IOException {
        timer.shutdownNow();
        stomp.closeAll();
        web.shutdown();
    }

    /** The last SMS code sent to mobile for type, or null. */
    public synchronized String lastCode(String mobile, String type) {
        return lastCodes.get(mobile + "|" + type);
    }

    /** Marks a library courseware as changed now, so save/create of a stage that uses it answer 5002. */
    public synchronized void touchCourseware(String coursewareId) {
        JsonObject c = library.get(coursewareId);
        if (c == null) throw new IllegalArgumentException("unknown courseware " + coursewareId);
        changedAt.put(coursewareId, ++tick);
        c.addProperty("updateTime", now());
    }

    /** Sends body as a message on the teacher's STOMP topic, as the backend would; returns to how many subscriptions. */
    public int publish(String teacherId, String body) {
        return stomp.publish(teacherId, "/topic/" + teacherId, body);
    }

    /** The next generation started fails part way (progress -1, generateStatus 2). */
    public synchronized void failNextGeneration() {
        failNext = true;
    }

    /** The token now answers -1101. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
        expiredTokens.add(token);
    }

    /** Delay between two generation progress steps. */
    public void setStepMillis(long millis) {
        stepMillis = millis;
    }

    /** What the H5 pre-class test page's submit does: the stage records the result and gets status 2. */
    public synchronized void answerPreClassTest(String coursewareStageId, int questionTotal, String credit) {
        Stage s = stages.get(coursewareStageId);
        if (s == null) throw new IllegalArgumentException("unknown stage " + coursewareStageId);
        s.answerDetail = new JsonObject();
        s.answerDetail.addProperty("questionTotal", questionTotal);
        s.answerDetail.addProperty("credit", credit);
        s.status = 2;
    }

    // ---- HTTP ----

    private MockResponse handle(RecordedRequest req) {
        String path = req.getPath() == null ? "" : req.getPath();
        if (path.indexOf('?') >= 0) path = path.substring(0, path.indexOf('?'));
        if (path.equals(API + "/ws") || path.equals(API + "/ws/")) return stomp.upgrade(req);
        try {
            if (!path.startsWith(API + "/")) throw new Fail(4004, "接口不存在");
            String text = req.getBody().readUtf8().trim();
            JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!body.isJsonObject()) throw new Fail(4000, "请求体必须是JSON对象");
            Object data;
            synchronized (this) {
                data = route(path.substring(API.length()), req.getHeader("Authorization"), body.getAsJsonObject());
            }
            return reply(0, "success", data instanceof String ? new JsonPrimitive((String) data) : (JsonElement) data);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return reply(4000, "请求参数错误：" + e, null);
        }
    }

    static MockResponse reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(o));
    }

    private Object route(String ep, String authorization, JsonObject b) {
        switch (ep) {
            case "/login/loginByPasswd": {
                Teacher t = byMobile(str(b, "mobile"));
                if (t == null || t.password == null || !t.password.equals(str(b, "password"))) throw new Fail(4002, "手机号或密码错误");
                return login(t);
            }
            case "/login/loginByVerificationCode": {
                String mobile = str(b, "mobile");
                useCode(mobile, "VERIFICATIONCODE_LOGIN", str(b, "verificationCode"));
                Teacher t = byMobile(mobile);
                return login(t != null ? t : newTeacher(mobile));
            }
            case "/login/loginByWx": {
                JsonObject wx = wx(b);
                for (Teacher t : teachers.values()) {
                    if (t.wx != null && str(t.wx, "openId").equals(str(wx, "openId"))) return login(t);
                }
                pendingWx.put(str(wx, "openId"), wx);
                JsonObject o = new JsonObject();
                o.addProperty("token", "");
                o.addProperty("needBindPhone", true);
                o.addProperty("openId", str(wx, "openId"));
                return o;
            }
            case "/sms/sendVerificationCode":
                return sendCode(str(b, "mobile"), str(b, "type"));
            case "/teacher/forgetPassword": {
                Teacher t = byMobile(str(b, "mobile"));
                if (t == null) throw new Fail(4004, "该手机号未注册");
                useCode(t.mobile, "RESET_PASSWORD", str(b, "verificationCode"));
                if (str(b, "password").isEmpty()) throw new Fail(4000, "请输入新密码");
                t.password = str(b, "password");
                return "ok";
            }
            case "/teacher/bindPhone": {
                JsonObject wx = pendingWx.get(str(b, "openId"));
                if (wx == null) throw new Fail(4004, "微信授权已失效，请重新登录");
                String phone = str(b, "phone");
                useCode(phone, "BIND_PHONE", str(b, "verificationCode"));
                Teacher t = byMobile(phone);
                if (t == null) t = newTeacher(phone);
                if (t.wx != null && !str(t.wx, "openId").equals(str(wx, "openId"))) throw new Fail(4000, "该手机号已绑定其他微信");
                t.wx = wx;
                pendingWx.remove(str(wx, "openId"));
                return login(t);
            }
            default:
        }
        Teacher t = auth(authorization);
        if (ep.startsWith("/teacher/unbindWxOauth")) {
            t.wx = null;
            return "ok";
        }
        switch (ep) {
            case "/teacher/updatePassword": {
                if (t.password != null && !t.password.equals(str(b, "oldPassword"))) throw new Fail(4002, "原密码错误");
                String pw = str(b, "newPassword");
                if (pw.isEmpty()) throw new Fail(4000, "请输入新密码");
                if (!pw.equals(str(b, "confirmPassword"))) throw new Fail(4000, "两次输入的密码不一致");
                t.password = pw;
                return "ok";
            }
            case "/teacher/bindWxOauth": {
                JsonObject wx = wx(b);
                for (Teacher o : teachers.values()) {
                    if (o != t && o.wx != null && str(o.wx, "openId").equals(str(wx, "openId"))) throw new Fail(4000, "该微信已绑定其他账号");
                }
                t.wx = wx;
                return "ok";
            }
            case "/book/filterDic":
                return filterDic.deepCopy();
            case "/book/chooseBook": {
                String bookId = bookId(b);
                t.selectLog.remove(bookId);
                t.selectLog.add(0, bookId);
                if (bool(b, "choose", true)) t.currentBookId = bookId;
                return books.get(bookId).deepCopy();
            }
            case "/book/listBoolSelectLog": {
                JsonArray all = new JsonArray();
                for (String id : t.selectLog) all.add(books.get(id).deepCopy());
                return page(all, b);
            }
            case "/book/clearBoolSelectLog": {
                String bookId = str(b, "bookId");
                if (bookId.isEmpty()) t.selectLog.retainAll(Collections.singleton(t.currentBookId));
                else t.selectLog.remove(bookId);
                return "ok";
            }
            case "/chapter/list": {
                JsonArray list = new JsonArray();
                for (Chapter c : bookRoots.get(bookId(b))) list.add(chapterJson(t, c));
                return list;
            }
            case "/chapter/choose": {
                Chapter c = chapter(b);
                if (c.moduleIds().isEmpty()) throw new Fail(4000, "该章节暂无备课资源");
                Stage s = openStage(t, c.bookId, c.id);
                if (s == null) {
                    s = new Stage();
                    s.id = "st" + (++seq);
                    s.teacherId = t.id;
                    s.bookId = c.bookId;
                    s.chapterId = c.id;
                    s.checkedAt = ++tick;
                    stages.put(s.id, s);
                }
                t.currentStage.put(c.bookId, s.id);
                t.currentBookId = c.bookId;
                return stageJson(s);
            }
            case "/teacherCoursewareStage/find":
                return find(t, b);
            case "/module/list":
                return moduleList(t, b);
            case "/courseware/list": {
                JsonArray list = new JsonArray();
                JsonObject m = modules.get(str(b, "id"));
                if (m != null) for (JsonElement c : arr(m, "coursewares")) list.add(coursewareJson(str(c.getAsJsonObject(), "coursewareId")));
                return list;
            }
            case "/teacherCourseware/save": {
                Stage s = stage(t, str(b, "coursewareStageId"));
                if (s.closed) throw new Fail(4000, "该备课已生成课件");
                int slides = 0;
                for (JsonElement e : arr(b, "moduleContentList")) slides += arr(e.getAsJsonObject(), "slideContentList").size();
                if (slides == 0) throw new Fail(4000, "未选择课件，无法保存");
                if (!bool(b, "ignoreChange", false) && changed(b, s.checkedAt)) throw new Fail(5002, "课件资源已更新");
                s.saved = b.deepCopy();
                s.summary = new JsonObject();
                s.summary.addProperty("moduleTotal", num(b, "moduleTotal", 0));
                s.summary.addProperty("slideTotal", slides);
                s.summary.addProperty("aiTeacherTotal", num(b, "aiTeacherTotal", 0));
                s.status = Math.max(s.status, 1);
                s.checkedAt = ++tick;
                return s.id;
            }
            case "/teacherCourseware/reset": {
                Stage s = stage(t, str(b, "coursewareStageId"));
                if (s.closed) throw new Fail(4000, "该备课已生成课件");
                s.saved = null;
                s.summary = null;
                s.status = s.answerDetail != null ? 2 : 0;
                return "ok";
            }
            case "/teacherCourseware/create":
                return create(t, b);
            case "/teacherCourseware/count": {
                int total = 0, creating = 0;
                for (Made m : mine(t)) {
                    total++;
                    if (m.generateStatus == 0) creating++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("total", total);
                o.addProperty("creatingTotal", creating);
                return o;
            }
            case "/teacherCourseware/listForApp":
                return listForApp(t, str(b, "bookId"), str(b, "name"));
            case "/teacherCourseware/search": {
                JsonArray all = new JsonArray();
                for (Made m : mine(t)) if (m.name.contains(str(b, "coursewareName"))) all.add(item(m));
                return page(all, b).get("records");
            }
            case "/teacherCourseware/renameById": {
                Made m = made(t, str(b, "id"));
                String name = str(b, "name").trim();
                if (name.isEmpty()) throw new Fail(4000, "请输入课件名称");
                m.name = name;
                m.updateTime = now();
                return "ok";
            }
            case "/teacherCourseware/deleteById":
                made(t, str(b, "id")).deleted = true;
                return "ok";
            case "/teacherCourseware/shareById": {
                Made m = made(t, str(b, "id"));
                if (m.generateStatus != 1) throw new Fail(4000, "课件尚未生成完成，暂不能分享");
                JsonObject o = new JsonObject();
                o.addProperty("name", m.name);
                o.addProperty("downloadUrl", "http://127.0.0.1:" + web.getPort() + "/download/" + m.id + ".pptx");
                return o;
            }
            case "/bookShelf/queryList":
                return page(shelf(t), b);
            case "/bookShelf/deleteBook": {
                String bookId = str(b, "bookId");
                for (Made m : mine(t)) if (m.bookId.equals(bookId)) m.deleted = true;
                return "ok";
            }
            case "/video/famousTeacherVideoList": {
                Chapter c = chapters.get(str(b, "chapterId"));
                JsonArray all = new JsonArray();
                if (c != null) {
                    for (JsonElement e : arr(c.node, "famousVideos")) {
                        JsonObject v = e.getAsJsonObject().deepCopy();
                        v.addProperty("name", str(v, "videoName"));
                        v.addProperty("thumbnailUrl", str(v, "videoThumbnailUrl"));
                        v.addProperty("chapterId", c.id);
                        v.addProperty("orderNum", all.size() + 1);
                        all.add(v);
                    }
                }
                return page(all, b).get("records");
            }
            case "/video/aiTeacherVideoList":
                return aiVideos(strings(arr(b, "coursewareIds")));
            case "/video/aiTeacherVideoListByModule":
            case "/video/listByModule": {
                List<String> ids = new ArrayList<>();
                for (String mid : strings(arr(b, ep.equals("/video/listByModule") ? "ids" : "moduleIds"))) {
                    JsonObject m = modules.get(mid);
                    if (m != null) for (JsonElement c : arr(m, "coursewares")) ids.add(str(c.getAsJsonObject(), "coursewareId"));
                }
                return aiVideos(ids);
            }
            case "/teachingReference/queryByChapter": {
                Chapter c = chapter(b);
                JsonArray list = new JsonArray();
                for (JsonElement e : arr(c.node, "references")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("chapterId", c.id);
                    list.add(r);
                }
                JsonObject o = new JsonObject();
                o.addProperty("showTeachingReferences", t.refSeen.add(c.id));
                o.add("teachingReferenceList", list);
                return o;
            }
            default:
                throw new Fail(4004, "接口不存在");
        }
    }

    // ---- accounts ----

    private Teacher auth(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        if (expiredTokens.contains(token)) throw new Fail(-1101, "登录已过期，请重新登录");
        Teacher t = teachers.get(tokens.get(token));
        if (t == null) throw new Fail(-1100, "请先登录");
        return t;
    }

    /** Teacher id of a valid token, or null (used by the STOMP upgrade). */
    synchronized String teacherOf(String authorization) {
        try {
            return auth(authorization).id;
        } catch (Fail f) {
            return null;
        }
    }

    private Teacher byMobile(String mobile) {
        for (Teacher t : teachers.values()) if (t.mobile.equals(mobile)) return t;
        return null;
    }

    private Teacher newTeacher(String mobile) {
        Teacher t = new Teacher();
        t.id = "t" + (teachers.size() + 1);
        t.mobile = mobile;
        t.name = "老师" + mobile.substring(Math.max(0, mobile.length() - 4));
        teachers.put(t.id, t);
        return t;
    }

    private JsonObject login(Teacher t) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("teacherId", t.id);
        o.addProperty("teacherName", t.name);
        o.addProperty("phone", t.mobile);
        o.addProperty("schoolName", t.schoolName);
        o.addProperty("jobInfo", t.jobInfo);
        o.addProperty("hasPassword", t.password != null);
        o.addProperty("bindWxOauth", t.wx != null);
        o.addProperty("vxNickname", t.wx == null ? "" : str(t.wx, "nickname"));
        o.addProperty("needBindPhone", false);
        o.addProperty("openId", t.wx == null ? "" : str(t.wx, "openId"));
        return o;
    }

    private JsonObject wx(JsonObject b) {
        if (str(b, "openId").isEmpty()) throw new Fail(4000, "微信授权信息不完整");
        JsonObject wx = new JsonObject();
        for (String k : Arrays.asList("appId", "openId", "unionId", "nickname", "icon")) wx.addProperty(k, str(b, k));
        return wx;
    }

    private String sendCode(String mobile, String type) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(4000, "请输入正确的手机号");
        if (!CODE_TYPES.contains(type)) throw new Fail(4000, "验证码类型错误");
        if (type.equals("RESET_PASSWORD") && byMobile(mobile) == null) throw new Fail(4004, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        lastCodes.put(mobile + "|" + type, code);
        System.out.println("SMS " + type + " " + mobile + " " + code);
        return "验证码已发送";
    }

    /** A code is good for one successful check. */
    private void useCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code.isEmpty() || !code.equals(codes.get(key))) throw new Fail(4001, "验证码错误或已失效");
        codes.remove(key);
    }

    // ---- books, chapters, stages ----

    private String bookId(JsonObject b) {
        String bookId = str(b, "bookId");
        if (!books.containsKey(bookId)) throw new Fail(4004, "教材不存在");
        return bookId;
    }

    private Chapter chapter(JsonObject b) {
        Chapter c = chapters.get(str(b, "chapterId"));
        if (c == null || !c.bookId.equals(bookId(b))) throw new Fail(4004, "章节不存在");
        return c;
    }

    private JsonObject chapterJson(Teacher t, Chapter c) {
        JsonObject o = new JsonObject();
        o.addProperty("chapterId", c.id);
        o.addProperty("chapterName", c.name);
        o.addProperty("hasModule", !c.moduleIds().isEmpty());
        int total = 0;
        for (Made m : mine(t)) {
            for (Chapter p = chapters.get(m.chapterId); p != null; p = p.parent) if (p == c) total++;
        }
        o.addProperty("coursewareTotal", total);
        JsonArray children = new JsonArray();
        for (Chapter k : c.children) children.add(chapterJson(t, k));
        o.add("children", children);
        return o;
    }

    private Stage openStage(Teacher t, String bookId, String chapterId) {
        for (Stage s : stages.values()) {
            if (!s.closed && s.teacherId.equals(t.id) && s.bookId.equals(bookId) && s.chapterId.equals(chapterId)) return s;
        }
        return null;
    }

    private Stage stage(Teacher t, String id) {
        Stage s = stages.get(id);
        if (s == null || !s.teacherId.equals(t.id)) throw new Fail(4004, "备课记录不存在");
        return s;
    }

    private JsonObject stageJson(Stage s) {
        Chapter c = chapters.get(s.chapterId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("bookId", s.bookId);
        o.addProperty("chapterId", s.chapterId);
        o.addProperty("chapterName", c.name);
        o.addProperty("parentChapterName", c.parent == null ? "" : c.parent.name);
        o.addProperty("status", s.status);
        if (s.summary != null) o.add("courseware", s.summary.deepCopy());
        if (s.answerDetail != null) o.add("answerDetail", s.answerDetail.deepCopy());
        return o;
    }

    private JsonObject find(Teacher t, JsonObject b) {
        String bookId = str(b, "bookId");
        if (bookId.isEmpty()) bookId = t.currentBookId;
        JsonObject o = new JsonObject();
        if (bookId == null) return o;
        if (!books.containsKey(bookId)) throw new Fail(4004, "教材不存在");
        t.currentBookId = bookId;
        o.add("bookInfo", books.get(bookId).deepCopy());
        String chapterId = str(b, "chapterId");
        Stage s = chapterId.isEmpty() ? stages.get(t.currentStage.get(bookId)) : openStage(t, bookId, chapterId);
        if (s != null && !s.closed) {
            t.currentStage.put(bookId, s.id);
            o.add("coursewareStage", stageJson(s));
        }
        return o;
    }

    // ---- modules and library coursewares ----

    private JsonObject coursewareJson(String cid) {
        JsonObject c = library.get(cid);
        JsonObject o = new JsonObject();
        o.addProperty("coursewareId", cid);
        o.addProperty("coursewareName", str(c, "coursewareName"));
        o.addProperty("moduleId", str(c, "moduleId"));
        o.addProperty("aiTeacherTotal", c.has("aiVideo") ? 1 : 0);
        o.addProperty("updateTime", str(c, "updateTime"));
        o.add("slideContentList", arr(c, "slides").deepCopy());
        return o;
    }

    /** A module with its current selection: the picked slides, or (picked == null) the first courseware whole. */
    private JsonObject moduleJson(String mid, Set<String> picked) {
        JsonObject m = modules.get(mid);
        JsonObject o = new JsonObject();
        o.addProperty("moduleId", mid);
        o.addProperty("modelId", mid);
        o.addProperty("moduleName", str(m, "moduleName"));
        int ai = 0;
        JsonArray selection = new JsonArray();
        for (JsonElement e : arr(m, "coursewares")) {
            JsonObject cw = coursewareJson(str(e.getAsJsonObject(), "coursewareId"));
            ai += num(cw, "aiTeacherTotal", 0);
            if (picked == null) {
                if (selection.size() == 0) selection.add(cw);
                continue;
            }
            JsonArray slides = new JsonArray();
            for (JsonElement s : arr(cw, "slideContentList")) if (picked.contains(str(s.getAsJsonObject(), "slideId"))) slides.add(s);
            if (slides.size() > 0) {
                cw.add("slideContentList", slides);
                selection.add(cw);
            }
        }
        o.addProperty("resourceTotal", arr(m, "coursewares").size());
        o.addProperty("aiTeacherTotal", ai);
        o.add("coursewareList", selection);
        return o;
    }

    private JsonObject moduleList(Teacher t, JsonObject b) {
        Chapter c = chapter(b);
        String sid = str(b, "coursewareStageId");
        Stage s = sid.isEmpty() ? null : stage(t, sid);
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        if (s == null || s.saved == null) {
            for (String mid : c.moduleIds()) list.add(moduleJson(mid, null));
        } else {
            Map<String, Set<String>> picked = new HashMap<>();
            for (JsonElement e : arr(s.saved, "moduleContentList")) {
                for (JsonElement sl : arr(e.getAsJsonObject(), "slideContentList")) {
                    String mid = str(sl.getAsJsonObject(), "moduleId");
                    if (mid.isEmpty()) mid = str(e.getAsJsonObject(), "moduleId");
                    picked.computeIfAbsent(mid, k -> new HashSet<>()).add(str(sl.getAsJsonObject(), "slideId"));
                }
            }
            Set<String> order = new LinkedHashSet<>();
            for (JsonElement e : arr(s.saved, "moduleList")) order.add(str(e.getAsJsonObject(), "moduleId"));
            order.addAll(c.moduleIds());
            for (String mid : order) if (modules.containsKey(mid)) list.add(moduleJson(mid, picked.getOrDefault(mid, Collections.emptySet())));
            JsonObject saved = s.summary.deepCopy();
            saved.add("moduleContentList", arr(s.saved, "moduleContentList").deepCopy());
            saved.add("moduleList", list.deepCopy());
            saved.add("coursewareList", arr(s.saved, "coursewareList").deepCopy());
            o.add("savedCourseware", saved);
        }
        if (s != null) s.checkedAt = ++tick;
        o.add("moduleList", list);
        return o;
    }

    /** True when a library courseware used by the save body changed (or vanished) after tick since. */
    private boolean changed(JsonObject body, long since) {
        Set<String> used = new HashSet<>();
        for (JsonElement e : arr(body, "coursewareList")) used.add(str(e.getAsJsonObject(), "coursewareId"));
        for (JsonElement e : arr(body, "moduleContentList")) {
            for (JsonElement s : arr(e.getAsJsonObject(), "slideContentList")) {
                String owner = slideOwner.get(str(s.getAsJsonObject(), "slideId"));
                used.add(owner == null ? "" : owner);
            }
        }
        for (String cid : used) {
            Long at = changedAt.get(cid);
            if (at == null || at > since) return true;
        }
        return false;
    }

    private JsonArray aiVideos(List<String> coursewareIds) {
        JsonArray list = new JsonArray();
        for (String cid : coursewareIds) {
            JsonObject c = library.get(cid);
            if (c == null || !c.has("aiVideo")) continue;
            JsonObject v = c.getAsJsonObject("aiVideo").deepCopy();
            v.addProperty("coursewareId", cid);
            v.addProperty("coursewareName", str(c, "coursewareName"));
            v.add("slideContentList", arr(c, "slides").deepCopy());
            list.add(v);
        }
        return list;
    }

    // ---- created coursewares ----

    private Object create(Teacher t, JsonObject b) {
        Stage s = stage(t, str(b, "coursewareStageId"));
        if (s.closed) {
            for (Made m : mine(t)) {
                if (s.id.equals(m.stageId) && m.generateStatus == 2) {
                    m.generateStatus = 0;
                    m.progress = 0;
                    m.updateTime = now();
                    generate(m);
                    return m.id;
                }
            }
            throw new Fail(4000, "该备课已生成课件");
        }
        if (s.summary == null) throw new Fail(4000, "请先完成模块化备课");
        if (!bool(b, "ignoreChange", false) && changed(s.saved, s.checkedAt)) throw new Fail(5002, "课件资源已更新");
        Chapter c = chapters.get(s.chapterId);
        Made m = new Made();
        m.id = "tc" + (++seq);
        m.teacherId = t.id;
        m.bookId = s.bookId;
        m.chapterId = s.chapterId;
        m.stageId = s.id;
        int n = 1;
        for (Made o : made.values()) if (o.teacherId.equals(t.id) && o.chapterId.equals(c.id)) n++;
        m.name = c.name + "（" + n + "）";
        for (JsonElement e : arr(s.saved, "coursewareList")) {
            String cid = str(e.getAsJsonObject(), "coursewareId");
            if (!m.sourceIds.contains(cid)) m.sourceIds.add(cid);
        }
        m.aiTeacherTotal = num(s.summary, "aiTeacherTotal", 0);
        m.createTime = m.updateTime = now();
        made.put(m.id, m);
        s.closed = true;
        t.currentStage.remove(s.bookId, s.id);
        generate(m);
        return m.id;
    }

    /** Pushes progress in steps of 20 over STOMP; 100 -> generateStatus 1, or -1 -> 2 after 40 when failing. */
    private void generate(Made m) {
        boolean fail = failNext;
        failNext = false;
        timer.schedule(() -> step(m, fail), stepMillis, TimeUnit.MILLISECONDS);
    }

    private void step(Made m, boolean fail) {
        int progress;
        synchronized (this) {
            if (fail && m.progress >= 40) {
                m.generateStatus = 2;
                progress = -1;
            } else {
                m.progress = Math.min(100, m.progress + 20);
                progress = m.progress;
                if (progress == 100) m.generateStatus = 1;
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("coursewareId", m.id);
        payload.addProperty("progress", progress);
        JsonObject msg = new JsonObject();
        msg.addProperty("messageType", "GENERATE_COURSEWARE_PROGRESS");
        msg.add("payload", payload);
        stomp.publish(m.teacherId, "/topic/" + m.teacherId, GSON.toJson(msg));
        if (progress >= 0 && progress < 100) timer.schedule(() -> step(m, fail), stepMillis, TimeUnit.MILLISECONDS);
    }

    /** The teacher's non-deleted coursewares, newest first. */
    private List<Made> mine(Teacher t) {
        List<Made> list = new ArrayList<>();
        for (Made m : made.values()) if (m.teacherId.equals(t.id) && !m.deleted) list.add(0, m);
        return list;
    }

    private Made made(Teacher t, String id) {
        Made m = made.get(id);
        if (m == null || m.deleted || !m.teacherId.equals(t.id)) throw new Fail(4004, "课件不存在");
        return m;
    }

    private JsonObject item(Made m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("coursewareId", m.id);
        o.addProperty("name", m.name);
        o.addProperty("stageId", m.stageId);
        o.addProperty("bookId", m.bookId);
        o.addProperty("chapterId", m.chapterId);
        o.addProperty("chapterName", chapters.get(m.chapterId).name);
        o.addProperty("aiTeacherTotal", m.aiTeacherTotal);
        o.addProperty("planWordUrl", str(chapters.get(m.chapterId).node, "planWordUrl"));
        o.addProperty("docTitle", str(chapters.get(m.chapterId).node, "docTitle"));
        o.add("coursewareIdList", GSON.toJsonTree(m.sourceIds));
        o.addProperty("generateStatus", m.generateStatus);
        o.addProperty("generateProgressValue", m.progress);
        o.addProperty("createTime", m.createTime);
        o.addProperty("updateTime", m.updateTime);
        return o;
    }

    private JsonArray listForApp(Teacher t, String bookId, String name) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Made m : mine(t)) {
            if (!bookId.isEmpty() && !m.bookId.equals(bookId) || !m.name.contains(name)) continue;
            Chapter root = chapters.get(m.chapterId).root();
            JsonObject g = groups.get(root.id);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("rootChapterId", root.id);
                g.addProperty("rootChapterName", root.name);
                g.addProperty("orderNum", root.order + 1);
                g.addProperty("updateTime", m.updateTime);
                g.addProperty("planWordUrl", str(root.node, "planWordUrl"));
                g.addProperty("docTitle", str(root.node, "docTitle"));
                g.add("coursewareVoList", new JsonArray());
                groups.put(root.id, g);
            }
            if (m.updateTime.compareTo(str(g, "updateTime")) > 0) g.addProperty("updateTime", m.updateTime);
            g.getAsJsonArray("coursewareVoList").add(item(m));
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) list.add(g);
        return list;
    }

    /** Books with at least one courseware, most recently used first. */
    private JsonArray shelf(Teacher t) {
        Map<String, JsonObject> recs = new LinkedHashMap<>();
        for (Made m : mine(t)) {
            JsonObject r = recs.get(m.bookId);
            if (r == null) {
                r = books.get(m.bookId).deepCopy();
                String name = str(r, "gradeName") + str(r, "subjectName") + str(r, "bookVolumeName");
                r.addProperty("name", name);
                r.addProperty("shareContent", name + "（" + str(r, "publisherName") + "）课件");
                r.addProperty("coursewareTotal", 0);
                recs.put(m.bookId, r);
            }
            r.addProperty("coursewareTotal", num(r, "coursewareTotal", 0) + 1);
            r.addProperty("createTime", m.createTime);
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : recs.values()) list.add(r);
        return list;
    }

    // ---- helpers ----

    private String now() {
        return timeFormat.format(new Date());
    }

    /** Page {records, total, size, current, pages} of all, by the body's page (1-based) and pageSize. */
    private static JsonObject page(JsonArray all, JsonObject b) {
        int page = Math.max(1, num(b, "page", 1));
        int size = Math.max(1, num(b, "pageSize", 10));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", all.size());
        o.addProperty("size", size);
        o.addProperty("current", page);
        o.addProperty("pages", (all.size() + size - 1) / size);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        return s.isEmpty() ? def : (int) Double.parseDouble(s);
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        String s = str(o, key);
        return s.isEmpty() ? def : Boolean.parseBoolean(s);
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsString());
        return list;
    }
}
