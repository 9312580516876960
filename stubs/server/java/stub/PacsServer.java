// Stand-in for the hospital PACS/RIS server, its sign-in (auth) server and the licence server, which can't be had.
// Built on okhttp's MockWebServer with a Dispatcher; data from /pacs-data.json (PacsData), pictures from Pictures,
// the image websocket in ViewerSocket. Start: PacsServer.start(port) or main(port, default 8089).
//
// Paths (all JSON unless said; "Result" = {"status","code","message","detail","data"}):
// Licence server (RegCodeApi): POST /asl/locate, /asl/locate-by-host, anything under /asl/ -> Result status "ng",
//   code "regcode_refused", message "registration code not accepted". Always; no code or key is accepted.
// Sign-in (AuthApi; no token needed; body as form fields or JSON):
//   POST /auth/oauth/token  grant_type=password&username=&password=[&role_id=]     -> Token
//                           grant_type=refresh_token&refresh_token=[&role_id=]      -> Token (new access token for role_id
//                           if it is one of the user's roles, else for the token's current role; same refresh_token)
//                           Token = {access_token, token_type:"bearer", refresh_token, expires_in, scope,
//                                    ext:{default_role_id (the active role), login_id, user_name, permissions:[..]}}
//                           failure: HTTP 400 {"error":"invalid_grant"|"unsupported_grant_type","error_description"}
//   POST /auth/roles        {"loginid"}                                -> bare [{"id","name","roleName"}] (the user's roles)
//   GET  /auth/patientInfo?checkserialnum=                             -> bare {"name","sex","age","patientid",...}; 404 unknown
//   GET  /auth/version?product=com.neusoft.android.mpacs&version=1.0.0 -> Result<Version>, state "newest" or "update"
// PACS (BizApi, base /pacs-mobile/): needs "Authorization: Bearer <access_token>", else HTTP 401.
//   user_permission/* also needs permission M_roleManager, ris_manager/* M_jiShi, reportConfig/addReport M_report (else 403).
//   Open (no token): GET mobile/features -> bare {"features":[..]}; GET mobile/appSettings -> bare AppSettings.
//   SearchCondition list fields (devicetypeid, positiontypeid, checkitemid, hispatienttype, studystatus) take comma-
//   separated ids; page is 1-based (page < 1: start_page is the row offset); sort studytime|patientname|patientnum|
//   checkserialnum, order asc|desc (default studytime desc); dates "yyyy-MM-dd[ HH:mm:ss]"; fuzzy = any of name,
//   patient id, serial number, check item. getDeviceToPositionToCheckitem body {"devicetypeid","positiontypeid"}.
//   reportConfig/reportInformation locks the report for the caller (if it has M_report); others then get editAble "0".
//   addReport with method save and shouldCheck "1" may answer status "ng", code "ifMasculine"|"illegalChecks",
//   message = question, detail = lines, data = {"describe":question,"status":code,"data":[lines]}.
//   ris_manager/updApplicationRegister answers status "1" when registered, "0" otherwise (the app checks "1").
//   addReport: previewSave stores nothing; save on status 2 -> 3 (reported); on 3/4 with M_audit -> 4, or 2 if REFUSESTATE=1.
//   attachment/upload: multipart parts checkSerialNum, attachmentType, and a file part (any name with a filename).
//   Absolute URLs use the request's Host: /files/thumb/<csn>.png, /files/series/<seriesId>.png, /files/attachment/<id>.
// Websocket /studys?checkserialnum=<n> (no token): ViewerSocket. ws_study -> one Series frame per series (ws_no_data when
//   the study has none); ws_load_series -> the first ViewerSocket.PART image headers; ws_load_part -> image_count headers
//   from starts_pos (mode "all": all); ws_draw_image -> binary PNG (width/height 0 = native size); unknown series or pos
//   -> text {"msgtype":"ws_no_image"}. x/y/x0..y1 are native image pixels. ImageInfo JSON names chosen here: index,
//   position (0), phyPos (index in series), partSize (1), sortOrder, imageIndex, frameNumber, uid, sopInstanceUid, width, height,
//   isResized (true: the app then asks for width x height, the native size, so its pixels are the ones measured),
//   imageWidth, imageHeight, pixelSpacing, windowWidth, windowCenter, widthRatio, levelRatio, seriesDescription,
//   seriesNumber, seriesCount, equipment{modality,modelName,description}, studyDate, studyTime, magneticFieldStrength,
//   kvp, ma, fov, sliceThickness, sliceLocation, spacingBetweenSlices, flipAngle, repetitionTime, echoTime,
//   imageOrientationPatient[6], sliceInfo{ordinal,index}.
package stub;

import com.google.gson.*;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.PacsData.ids;
import static stub.PacsData.str;

public final class PacsServer {
    public static final int EXPIRES_IN = 7200;
    /** A signed-in session: who, in which role, until when (ms). */
    public static final class Session {
        public final String loginid; public String roleId; final long expires;
        Session(String loginid, String roleId, long expires) { this.loginid = loginid; this.roleId = roleId; this.expires = expires; }
    }
    private final MockWebServer server = new MockWebServer();
    private final PacsData data = PacsData.load();
    private final Map<String, Session> tokens = new HashMap<>(), refreshTokens = new HashMap<>();

    public static PacsServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        PacsServer s = new PacsServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest req) { return s.dispatch(req); }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        return s;
    }
    public String host() { return "127.0.0.1:" + port(); }
    public int port() { return server.getPort(); }
    /** Closes the port; connections a client still keeps open (keep-alive, a websocket) end with it. */
    public void shutdown() { try { server.shutdown(); } catch (IOException e) { /* the executor outlived its wait; the port is closed */ } }
    /** The data and stored state (report values, roles, bindings, attachments, registrations, unlocks). */
    public PacsData data() { return data; }
    public MockWebServer mockWebServer() { return server; }
    /** Makes every access token issued so far invalid (refresh tokens stay valid): for testing the 401 refresh. */
    public void expireAccessTokens() { synchronized (data) { tokens.clear(); } }

    public static void main(String[] args) throws Exception {
        PacsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("PACS stand-in server on http://" + s.host() + "/ (users admin/admin123, doctor/doctor123, tech/tech123, wang/wang123)");
        Thread.currentThread().join();
    }

    MockResponse dispatch(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        String path = url.encodedPath();
        try {
            // The upgrade is answered after 100 ms, as over a network: Scarlet starts the socket before it listens to it, and an
            // answer from this machine at once could come between the two and be lost (the viewer would wait for ever).
            if (path.equals("/studys")) return new MockResponse().withWebSocketUpgrade(new ViewerSocket(data, url.queryParameter("checkserialnum")))
                .setHeadersDelay(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (path.startsWith("/asl/")) return json(200, result("ng", "regcode_refused", "registration code not accepted", JsonNull.INSTANCE));
            synchronized (data) {
                String base = "http://" + Optional.ofNullable(req.getHeader("Host")).orElse(host());
                if (path.startsWith("/files/")) return file(path.substring(7));
                if (path.startsWith("/auth/")) return auth(path.substring(6), req, url, base);
                if (path.startsWith("/pacs-mobile/")) return biz(path.substring(13), req, url, base);
            }
            return json(404, result("ng", "404", "no such path: " + path, JsonNull.INSTANCE));
        } catch (Exception e) {
            return json(400, result("ng", "400", "bad request: " + e, JsonNull.INSTANCE));
        }
    }

    // ---- helpers
    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
    static JsonObject result(String status, String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status); o.addProperty("code", code); o.addProperty("message", message); o.add("detail", JsonNull.INSTANCE); o.add("data", data);
        return o;
    }
    static MockResponse ok(JsonElement data) { return json(200, result("ok", "200", "", data)); }
    static MockResponse ng(String code, String message) { return json(200, result("ng", code, message, JsonNull.INSTANCE)); }
    static MockResponse notFound(String what) { return json(404, result("ng", "404", "not found: " + what, JsonNull.INSTANCE)); }
    static MockResponse image(byte[] bytes, String type) { return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes)); }

    /** Request parameters: the query, plus the body as JSON or form fields. */
    static JsonObject params(RecordedRequest req, HttpUrl url) {
        JsonObject o = new JsonObject();
        for (String n : url.queryParameterNames()) o.addProperty(n, url.queryParameter(n));
        String type = Optional.ofNullable(req.getHeader("Content-Type")).orElse(""), body = req.getBody().clone().readUtf8().trim();
        if (body.startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        else if (type.startsWith("application/x-www-form-urlencoded") && !body.isEmpty()) {
            HttpUrl form = HttpUrl.get("http://x/?" + body);
            for (String n : form.queryParameterNames()) o.addProperty(n, form.queryParameter(n));
        }
        return o;
    }
    static JsonArray array(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement e ? e : new JsonPrimitive(String.valueOf(i)));
        return a;
    }
    private Set<String> permissions(String roleId) { PacsData.Role r = data.role(roleId); return r == null ? Set.of() : new LinkedHashSet<>(r.permissions); }

    // ---- /files/
    private MockResponse file(String path) {
        String name = path.substring(path.indexOf('/') + 1).replaceFirst("\\.png$", "");
        if (path.startsWith("thumb/")) {
            PacsData.Study st = data.study(name);
            if (st == null || st.series.isEmpty()) return notFound(path);
            return image(Pictures.thumbnail(st.series.get(0), data.modalityOf(st), st.checkserialnum), "image/png");
        }
        if (path.startsWith("series/")) {
            PacsData.Series s = data.series(name);
            if (s == null) return notFound(path);
            return image(Pictures.thumbnail(s, data.modalityOf(data.studyOf(s)), s.desc), "image/png");
        }
        for (PacsData.Attachment a : data.attachments) if (path.equals("attachment/" + a.id)) return image(a.bytes, a.contentType);
        return notFound(path);
    }

    // ---- /auth/
    private MockResponse auth(String path, RecordedRequest req, HttpUrl url, String base) {
        JsonObject p = params(req, url);
        switch (path) {
            case "oauth/token": {
                String grant = str(p, "grant_type"), role = str(p, "role_id");
                if (grant.equals("password")) {
                    PacsData.User u = data.user(str(p, "username"));
                    if (u == null || !u.password.equals(str(p, "password"))) return oauthError("invalid_grant", "用户名或密码错误");
                    String refresh = UUID.randomUUID().toString();
                    refreshTokens.put(refresh, new Session(u.loginid, u.roles.contains(role) ? role : u.defaultRole, Long.MAX_VALUE));
                    return json(200, token(refresh));
                }
                if (grant.equals("refresh_token")) {
                    Session r = refreshTokens.get(str(p, "refresh_token"));
                    if (r == null) return oauthError("invalid_grant", "invalid refresh token");
                    if (data.user(r.loginid).roles.contains(role)) r.roleId = role;
                    return json(200, token(str(p, "refresh_token")));
                }
                return oauthError("unsupported_grant_type", "unsupported grant type: " + grant);
            }
            case "roles": {
                PacsData.User u = data.user(str(p, "loginid"));
                JsonArray a = new JsonArray();
                if (u != null) for (String id : u.roles) {
                    PacsData.Role r = data.role(id);
                    if (r == null) continue;
                    JsonObject o = new JsonObject(); o.addProperty("id", r.id); o.addProperty("name", r.name); o.addProperty("roleName", r.name);
                    a.add(o);
                }
                return json(200, a);
            }
            case "patientInfo": {
                PacsData.Study st = data.study(str(p, "checkserialnum"));
                if (st == null) return notFound("study " + str(p, "checkserialnum"));
                JsonObject ps = data.patientStudy(st, ""), o = new JsonObject();
                PacsData.Patient pt = data.patient(st);
                String[][] f = {{"name", pt.name}, {"sex", pt.sex}, {"age", pt.age + "岁"}, {"patientid", pt.id}, {"checkserialnum", st.checkserialnum},
                    {"studytime", st.studytime()}, {"devicetypename", str(ps, "devicetypename")}, {"studyscription", str(ps, "studyscription")}};
                for (String[] kv : f) o.addProperty(kv[0], kv[1]);
                return json(200, o);
            }
            case "version": {
                JsonObject v = data.version;
                if (!str(v, "product").equals(str(p, "product"))) return ng("unknown_product", "unknown product: " + str(p, "product"));
                boolean newest = compareVersions(str(p, "version"), str(v, "currentVersion")) >= 0;
                JsonObject o = new JsonObject();
                o.addProperty("currentVersion", str(v, "currentVersion")); o.addProperty("message", str(v, "message"));
                o.addProperty("state", newest ? "newest" : "update"); o.addProperty("versionUrl", (str(v, "versionUrl").startsWith("/") ? base : "") + str(v, "versionUrl"));
                return ok(o);
            }
            default: return notFound("/auth/" + path);
        }
    }
    static MockResponse oauthError(String error, String description) {
        JsonObject o = new JsonObject(); o.addProperty("error", error); o.addProperty("error_description", description);
        return json(400, o);
    }
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? PacsData.num(x[i], 0) : 0, i < y.length ? PacsData.num(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
    private JsonObject token(String refresh) {
        Session r = refreshTokens.get(refresh);
        String access = UUID.randomUUID().toString();
        tokens.put(access, new Session(r.loginid, r.roleId, System.currentTimeMillis() + EXPIRES_IN * 1000L));
        JsonObject ext = new JsonObject(), o = new JsonObject();
        ext.addProperty("default_role_id", r.roleId); ext.addProperty("login_id", r.loginid);
        ext.addProperty("user_name", data.user(r.loginid).username); ext.add("permissions", array(permissions(r.roleId)));
        o.addProperty("access_token", access); o.addProperty("token_type", "bearer"); o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", EXPIRES_IN); o.addProperty("scope", "server"); o.add("ext", ext);
        return o;
    }

    // ---- /pacs-mobile/
    private MockResponse biz(String path, RecordedRequest req, HttpUrl url, String base) throws IOException {
        if (path.equals("mobile/features")) { JsonObject o = new JsonObject(); o.add("features", array(data.features)); return json(200, o); }
        if (path.equals("mobile/appSettings")) return json(200, data.appSettings);
        String auth = Optional.ofNullable(req.getHeader("Authorization")).orElse("");
        Session se = tokens.get(auth.replaceFirst("^(?i)bearer\\s+", ""));
        if (se == null || se.expires < System.currentTimeMillis()) return json(401, result("ng", "401", "unauthorized", JsonNull.INSTANCE));
        Set<String> perms = permissions(se.roleId);
        String need = path.startsWith("user_permission/") ? "M_roleManager" : path.startsWith("ris_manager/") ? "M_jiShi"
            : path.equals("reportConfig/addReport") ? "M_report" : null;
        if (need != null && !perms.contains(need)) return json(403, result("ng", "403", "no permission " + need, JsonNull.INSTANCE));
        PacsData.User me = data.user(se.loginid);
        JsonObject p = path.equals("attachment/upload") ? new JsonObject() : params(req, url);
        String csn = str(p, "checkserialnum").isEmpty() ? str(p, "checkSerialNum") : str(p, "checkserialnum");
        PacsData.Study st = data.study(csn);
        switch (path) {
            case "mobile/getAllList": return json(200, data.menu);
            case "mobile/getAllOptList": {
                JsonObject m = data.menu.deepCopy();
                for (String list : new String[]{"deviceTypeList", "checkitemList"}) m.getAsJsonArray(list).asList().removeIf(e -> !"1".equals(str(e.getAsJsonObject(), "isavailable")));
                return json(200, m);
            }
            case "mobile/getDeviceToPositionToCheckitem": {
                Set<String> devices = ids(str(p, "devicetypeid")), positions = ids(str(p, "positiontypeid"));
                Set<String> pos = new LinkedHashSet<>(), items = new LinkedHashSet<>();
                for (JsonElement e : data.menu.getAsJsonArray("checkitemList")) {
                    JsonObject ci = e.getAsJsonObject();
                    if (!devices.isEmpty() && !devices.contains(str(ci, "devicetypeid"))) continue;
                    pos.add(str(ci, "positiontypeid"));
                    if (positions.isEmpty() || positions.contains(str(ci, "positiontypeid"))) items.add(str(ci, "checkitemid"));
                }
                JsonObject o = new JsonObject(); o.add("checkitemList", array(items)); o.add("positionTypeList", array(pos));
                return json(200, o);
            }
            case "mobile/getPatientStudyList": case "ris_manager/getPatientStudyList": {
                JsonArray a = new JsonArray();
                for (PacsData.Study s : data.search(p)) a.add(path.startsWith("ris") ? data.technician(s, base) : data.patientStudy(s, base));
                return json(200, a);
            }
            case "mobile/wl": {
                for (JsonElement e : data.menu.getAsJsonArray("deviceTypeList")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(p, "modality").equalsIgnoreCase(str(d, "devicetypename")) || str(p, "modality").equalsIgnoreCase(str(d, "modality")))
                        return json(200, data.windowLevels.getOrDefault(str(d, "modality"), new JsonArray()));
                }
                return json(200, new JsonArray());
            }
            case "user_permission/users": {
                JsonArray a = new JsonArray();
                for (PacsData.User u : data.users) {
                    JsonObject o = new JsonObject(); o.addProperty("loginid", u.loginid); o.addProperty("userid", u.userid); o.addProperty("username", u.username);
                    a.add(o);
                }
                return ok(a);
            }
            case "user_permission/permissions": {
                JsonArray a = new JsonArray();
                for (JsonObject pm : data.permissions) { JsonObject o = pm.deepCopy(); o.addProperty("code", str(pm, "id")); a.add(o); }
                return ok(a);
            }
            case "user_permission/roles": {
                PacsData.User u = data.userById(str(p, "userId"));
                if (u == null) return ng("no_user", "no such user: " + str(p, "userId"));
                JsonObject o = new JsonObject(); JsonArray list = new JsonArray();
                for (PacsData.Role r : data.roles) { JsonObject ro = new JsonObject(); ro.addProperty("id", r.id); ro.addProperty("name", r.name); list.add(ro); }
                o.addProperty("id", u.defaultRole); o.addProperty("name", data.role(u.defaultRole).name); o.add("roleList", list);
                return ok(o);
            }
            case "user_permission/bindRole": {
                PacsData.User u = data.userById(str(p, "userId"));
                PacsData.Role r = data.role(str(p, "roleId"));
                if (u == null || r == null) return ng("no_user_or_role", "no such user or role");
                if (!u.roles.contains(r.id)) u.roles.add(r.id);
                u.defaultRole = r.id;
                return ok(new JsonObject());
            }
            case "user_permission/addRole": {
                String name = str(p, "roleName").trim(), id = str(p, "roleId").trim();
                if (name.isEmpty()) return ng("no_name", "role name is empty");
                if (id.isEmpty()) id = "R_" + (data.roles.size() + 1);
                for (PacsData.Role r : data.roles) if (r.id.equals(id) || r.name.equals(name)) return ng("exists", "role exists: " + name);
                PacsData.Role r = new PacsData.Role();
                r.id = id; r.name = name; r.description = str(p, "roleDescription");
                r.creator = str(p, "creator").isEmpty() ? str(p, "loginId") : str(p, "creator");
                for (JsonElement e : p.has("permissions") && p.get("permissions").isJsonArray() ? p.getAsJsonArray("permissions") : new JsonArray())
                    for (JsonObject pm : data.permissions)
                        if (e.getAsString().equals(str(pm, "id")) || e.getAsString().equals(str(pm, "name"))) r.permissions.add(str(pm, "id"));
                data.roles.add(r);
                PacsData.User u = data.userById(str(p, "userId"));
                if (u != null && !u.roles.contains(id)) u.roles.add(id);
                JsonObject o = new JsonObject(); o.addProperty("id", id);
                return ok(o);
            }
            case "attachment/upload": return upload(req, base);
            case "attachment/get": {
                if (st == null) return notFound("study " + csn);
                JsonArray a = new JsonArray();
                for (PacsData.Attachment at : data.attachments(csn, str(p, "attachmentType"))) a.add(base + "/files/attachment/" + at.id);
                return ok(a);
            }
            case "template/getContent": return ok(data.templateContents.getOrDefault(str(p, "contentId"), new JsonArray()));
            default: break;
        }
        if (st == null) return notFound("study " + csn);
        switch (path) {
            case "mobile/getStudyRelationList": {
                JsonArray a = new JsonArray();
                data.studies.stream().filter(s -> s.patient.equals(st.patient) && s != st).sorted(Comparator.comparing(PacsData.Study::studytime).reversed())
                    .forEach(s -> a.add(data.patientStudy(s, base)));
                return json(200, a);
            }
            case "mobile/getElectronicApp": return json(200, data.applicationForm(st));
            case "mobile/thumbnailurl": { JsonObject o = new JsonObject(); o.addProperty("thumbnailurl", data.thumbnailUrl(st, base)); return json(200, o); }
            case "ris_manager/updApplicationRegister": {
                if (st.registered()) return json(200, result("0", "registered", "该检查已登记", JsonNull.INSTANCE));
                st.status = "1";
                if (st.operator.isEmpty()) st.operator = me.username;
                return json(200, result("1", "200", "登记成功", JsonNull.INSTANCE));
            }
            case "template/getTemplate": {
                JsonArray a = new JsonArray();
                for (JsonElement e : data.templates) {
                    String m = str(e.getAsJsonObject(), "modality");
                    if (m.isEmpty() || m.equals(data.modality(st))) a.add(e);
                }
                return ok(a);
            }
            case "reportConfig/getConfig": {
                JsonObject o = new JsonObject();
                o.add("jpgFileData", array(List.of(reportPicture(st, data.currentReport(st)))));
                o.addProperty("jpgFileName", st.checkserialnum + ".jpg");
                return ok(o);
            }
            case "reportConfig/reportInformation": {
                if (st.lockedBy == null && perms.contains("M_report")) st.lockedBy = se.loginid;
                boolean mine = se.loginid.equals(st.lockedBy);
                Map<String, String> v = data.currentReport(st);
                JsonArray a = new JsonArray();
                for (JsonObject def : data.reportItems) {
                    JsonObject o = def.deepCopy();
                    String key = str(def, "configKey");
                    o.addProperty("data", v.get(key));
                    if (def.has("selectData")) o.addProperty("defaultSelect", v.get(key));
                    if (!mine) o.addProperty("editAble", "0");
                    a.add(o);
                }
                JsonObject r = result("ok", "200", mine ? "" : lockMessage(st), a);
                return json(200, r);
            }
            case "reportConfig/addReport": return addReport(st, p, se, me, perms);
            case "reportConfig/unlockReport": {
                if (st.lockedBy != null && !st.lockedBy.equals(se.loginid)) return ng("locked", lockMessage(st));
                st.lockedBy = null;
                data.unlocks.add(st.checkserialnum + ":" + se.loginid);
                return ok(new JsonObject());
            }
            default: return notFound("/pacs-mobile/" + path);
        }
    }

    private String lockMessage(PacsData.Study st) {
        PacsData.User u = data.user(st.lockedBy);
        return "报告已被" + (u == null ? st.lockedBy : u.username) + "锁定";
    }

    private String reportPicture(PacsData.Study st, Map<String, String> v) {
        PacsData.Patient pt = data.patient(st);
        List<String> lines = new ArrayList<>(List.of("PACS REPORT  No. " + st.checkserialnum,
            "Patient " + pt.id + "  " + pt.name + "  " + pt.sex + "  " + pt.age, "Exam " + str(data.checkItem(st), "checkitem") + "  " + st.studytime(),
            "Status " + st.status, ""));
        for (JsonObject def : data.reportItems) {
            String key = str(def, "configKey");
            lines.add(key + " " + str(def, "configName") + ": " + data.display(key, v.getOrDefault(key, "")));
        }
        return Base64.getEncoder().encodeToString(Pictures.report(lines));
    }

    private MockResponse addReport(PacsData.Study st, JsonObject p, Session se, PacsData.User me, Set<String> perms) {
        String method = str(p, "method");
        if (!List.of("previewSave", "temporarySave", "save").contains(method)) return ng("bad_method", "unknown method: " + method);
        if (st.lockedBy != null && !st.lockedBy.equals(se.loginid)) return ng("locked", lockMessage(st));
        if (!method.equals("previewSave") && !st.registered() || st.status.equals("1") && method.equals("save"))
            return ng("not_examined", "检查尚未完成，不能提交报告");
        Map<String, String> v = data.currentReport(st);
        for (JsonObject def : data.reportItems) {
            String key = str(def, "configKey"), value = str(p, key);
            if (!p.has(key) || !"1".equals(str(def, "editAble"))) continue;
            if (def.has("selectData") && !value.isEmpty() && PacsData.find(def.get("selectData"), "code", value) == null)
                return ng("invalid_value", "invalid value for " + key + ": " + value);
            v.put(key, value);
        }
        if (method.equals("save") && "1".equals(str(p, "shouldCheck"))) {
            List<String> q = data.check(st, v);
            if (q != null) {
                JsonArray lines = array(q.subList(2, q.size()));
                JsonObject d = new JsonObject(); d.addProperty("describe", q.get(1)); d.addProperty("status", q.get(0)); d.add("data", lines);
                JsonObject r = result("ng", q.get(0), q.get(1), d); r.add("detail", lines);
                return json(200, r);
            }
        }
        if (method.equals("save")) {
            v.put("REPORTDOCTOR", me.username);
            v.put("REPORTTIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            if (st.status.equals("2")) st.status = "3";
            else if (perms.contains("M_audit")) st.status = "1".equals(v.get("REFUSESTATE")) ? "2" : "4";
        }
        if (!method.equals("previewSave")) { st.report.clear(); st.report.putAll(v); }
        JsonObject d = new JsonObject();
        d.addProperty("describe", method.equals("previewSave") ? "预览" : method.equals("save") ? "提交成功" : "暂存成功");
        d.addProperty("status", method); d.add("data", array(List.of(reportPicture(st, v))));
        return ok(d);
    }

    private static final Pattern DISPOSITION = Pattern.compile("(?:^|[;\\s])(name|filename)=\"([^\"]*)\"");
    private MockResponse upload(RecordedRequest req, String base) throws IOException {
        MediaType type = MediaType.parse(Optional.ofNullable(req.getHeader("Content-Type")).orElse(""));
        if (type == null || type.parameter("boundary") == null) return ng("not_multipart", "multipart body expected");
        Map<String, String> fields = new HashMap<>();
        String fileName = null, fileType = null; byte[] bytes = null;
        try (MultipartReader r = new MultipartReader(req.getBody().clone(), type.parameter("boundary"))) {
            for (MultipartReader.Part part; (part = r.nextPart()) != null; ) {
                Map<String, String> cd = new HashMap<>();
                Matcher m = DISPOSITION.matcher(Optional.ofNullable(part.headers().get("Content-Disposition")).orElse(""));
                while (m.find()) cd.put(m.group(1), m.group(2));
                if (cd.containsKey("filename")) {
                    fileName = cd.get("filename"); bytes = part.body().readByteArray();
                    fileType = Optional.ofNullable(part.headers().get("Content-Type")).orElse(fileName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
                } else fields.put(cd.getOrDefault("name", ""), part.body().readUtf8().trim().replaceAll("^\"|\"$", ""));
            }
        }
        String csn = fields.getOrDefault("checkSerialNum", fields.getOrDefault("checkserialnum", ""));
        if (data.study(csn) == null) return ng("no_study", "no such study: " + csn);
        if (bytes == null || bytes.length == 0) return ng("no_file", "no file part");
        String id = (data.attachments.size() + 1) + fileName.replaceAll("^.*(\\.[A-Za-z0-9]+)$|^.*$", "$1");
        data.attachments.add(new PacsData.Attachment(id, csn, fields.getOrDefault("attachmentType", ""), fileName, fileType, bytes));
        JsonObject o = new JsonObject(); o.addProperty("url", base + "/files/attachment/" + id);
        return ok(o);
    }
}
