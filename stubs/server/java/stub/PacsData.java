// Stand-in for the hospital PACS/RIS server, which can't be had: the data it serves (loaded from /pacs-data.json)
// and the state it keeps (report values, locks, registrations, roles, bindings, attachments, unlocks).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;

public final class PacsData {
    public static final class User { public String userid, loginid, username, password, defaultRole; public List<String> roles = new ArrayList<>(); }
    public static final class Role { public String id, name, description, creator; public List<String> permissions = new ArrayList<>(); }
    public static final class Patient { public String id, name, sex, phone, address, societyid, folk; public int age; }
    public static final class Modality { public int size, min, max, window, level; public double spacing; public String model, kvp, ma, field, thickness; }
    public static final class Series { public String desc, id, uid; public int images, number; }
    public static final class Study {
        public String checkserialnum, patient, checkitemid, infotypeid, status, emergency, time, operator, department, lockedBy;
        public int daysAgo;
        public List<Series> series = new ArrayList<>();
        public Map<String, String> form = new LinkedHashMap<>(), report = new LinkedHashMap<>();
        public String studytime() { return LocalDate.now().minusDays(daysAgo) + " " + time; }
        public String studyUid() { return "1.2.826.0.1.3680043.2.1125." + checkserialnum; }
        public boolean registered() { return !"0".equals(status); }
    }
    /** An uploaded attachment; served at /files/attachment/{id}. */
    public static final class Attachment {
        public final String id, checkSerialNum, type, fileName, contentType; public final byte[] bytes;
        Attachment(String id, String csn, String type, String fileName, String contentType, byte[] bytes) {
            this.id = id; this.checkSerialNum = csn; this.type = type; this.fileName = fileName; this.contentType = contentType; this.bytes = bytes;
        }
    }

    public List<User> users; public List<Role> roles; public List<JsonObject> permissions; public List<String> features;
    public JsonObject appSettings, version, menu; public Map<String, JsonArray> windowLevels, templateContents;
    public Map<String, Modality> modalities; public List<Patient> patients; public List<Study> studies;
    public List<JsonObject> reportItems; public Map<String, List<String>> sexTerms; public JsonArray templates;
    /** State: uploaded attachments (in upload order) and recorded report unlocks ("checkserialnum:loginid"). */
    public final List<Attachment> attachments = new ArrayList<>();
    public final List<String> unlocks = new ArrayList<>();

    public static PacsData load() {
        try (Reader r = new InputStreamReader(PacsData.class.getResourceAsStream("/pacs-data.json"), StandardCharsets.UTF_8)) {
            PacsData d = new Gson().fromJson(r, PacsData.class);
            for (Study st : d.studies) for (int i = 0; i < st.series.size(); i++) {
                Series s = st.series.get(i);
                s.number = i + 1; s.id = st.checkserialnum + "-" + s.number; s.uid = st.studyUid() + "." + s.number;
            }
            return d;
        } catch (Exception e) { throw new IllegalStateException("cannot load /pacs-data.json", e); }
    }

    // ---- look-ups
    public User user(String loginid) { return users.stream().filter(u -> u.loginid.equals(loginid)).findFirst().orElse(null); }
    public User userById(String userid) { return users.stream().filter(u -> u.userid.equals(userid)).findFirst().orElse(null); }
    public Role role(String id) { return roles.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null); }
    public Patient patient(Study st) { return patients.stream().filter(p -> p.id.equals(st.patient)).findFirst().orElse(null); }
    public Study study(String csn) { return studies.stream().filter(s -> s.checkserialnum.equals(csn)).findFirst().orElse(null); }
    public Map<String, String> reportValues(String csn) { Study s = study(csn); return s == null ? null : s.report; }
    public List<Attachment> attachments(String csn, String type) {
        List<Attachment> out = new ArrayList<>();
        for (Attachment a : attachments) if (a.checkSerialNum.equals(csn) && (type == null || type.equals(a.type))) out.add(a);
        return out;
    }
    static JsonObject find(JsonElement list, String key, String value) {
        for (JsonElement e : list.getAsJsonArray()) if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }
    public JsonObject checkItem(Study st) { return find(menu.get("checkitemList"), "checkitemid", st.checkitemid); }
    public JsonObject deviceType(Study st) { return find(menu.get("deviceTypeList"), "devicetypeid", str(checkItem(st), "devicetypeid")); }
    public String modality(Study st) { return str(deviceType(st), "modality"); }
    public Modality modalityOf(Study st) { return modalities.get(modality(st)); }
    public String positionName(Study st) {
        return str(find(menu.get("positionTypeList"), "positionTypeId", str(checkItem(st), "positiontypeid")), "positionTypeName");
    }
    String statusName(Study st) { return str(find(menu.get("studyStatusesList"), "studystatusid", st.status), "studystatusname"); }
    String infoType(Study st) { return str(find(menu.get("hisInfoTypesList"), "infotypeid", st.infotypeid), "infotype"); }
    public Series series(String seriesId) {
        for (Study st : studies) for (Series s : st.series) if (s.id.equals(seriesId)) return s;
        return null;
    }
    public Study studyOf(Series s) { return studies.stream().filter(st -> st.series.contains(s)).findFirst().orElse(null); }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static Set<String> ids(String v) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : v.split("[,;|]")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }
    static int num(String v, int dflt) { try { return (int) Double.parseDouble(v.trim()); } catch (Exception e) { return dflt; } }

    // ---- study search (SearchCondition); list fields take comma-separated ids
    public List<Study> search(JsonObject c) {
        List<Study> out = new ArrayList<>();
        for (Study st : studies) if (matches(st, c)) out.add(st);
        String sort = str(c, "sort"), order = str(c, "order");
        Comparator<Study> cmp = switch (sort) {
            case "patientname" -> Comparator.comparing((Study s) -> patient(s).name);
            case "patientnum", "patientid" -> Comparator.comparing((Study s) -> s.patient);
            case "checkserialnum" -> Comparator.comparing((Study s) -> s.checkserialnum);
            default -> Comparator.comparing(Study::studytime);
        };
        boolean desc = order.isEmpty() ? sort.isEmpty() || sort.equals("studytime") : order.equalsIgnoreCase("desc");
        out.sort(desc ? cmp.reversed() : cmp);
        int rows = num(str(c, "rows"), 20), page = num(str(c, "page"), 1);
        if (rows <= 0) rows = 20;
        int from = page >= 1 ? (page - 1) * rows : Math.max(0, num(str(c, "start_page"), 0));
        return from >= out.size() ? new ArrayList<>() : new ArrayList<>(out.subList(from, Math.min(out.size(), from + rows)));
    }

    boolean matches(Study st, JsonObject c) {
        Patient p = patient(st);
        JsonObject item = checkItem(st);
        String fuzzy = str(c, "fuzzy").trim(), sex = str(c, "sex").trim();
        if (!str(c, "patientname").isBlank() && !p.name.contains(str(c, "patientname").trim())) return false;
        if (!str(c, "patientid").isBlank() && !p.id.toLowerCase().contains(str(c, "patientid").trim().toLowerCase())) return false;
        if (!fuzzy.isEmpty() && !(p.name + "|" + p.id + "|" + st.checkserialnum + "|" + str(item, "checkitem")).toLowerCase().contains(fuzzy.toLowerCase())) return false;
        if (!sex.isEmpty() && !sex.equals(p.sex) && !(sex.equalsIgnoreCase("M") && p.sex.equals("男")) && !(sex.equalsIgnoreCase("F") && p.sex.equals("女"))) return false;
        if (p.age < num(str(c, "startage"), Integer.MIN_VALUE) || p.age > num(str(c, "endage"), Integer.MAX_VALUE)) return false;
        String t = st.studytime(), start = str(c, "starttime").trim(), end = str(c, "endtime").trim();
        if (!start.isEmpty() && t.compareTo(start.length() == 10 ? start + " 00:00:00" : start) < 0) return false;
        if (!end.isEmpty() && t.compareTo(end.length() == 10 ? end + " 23:59:59" : end) > 0) return false;
        if (!in(c, "devicetypeid", str(item, "devicetypeid")) || !in(c, "positiontypeid", str(item, "positiontypeid"))) return false;
        if (!in(c, "checkitemid", st.checkitemid) || !in(c, "hispatienttype", st.infotypeid) || !in(c, "studystatus", st.status)) return false;
        if (!str(c, "ifemergency").isBlank() && !str(c, "ifemergency").trim().equals(st.emergency)) return false;
        return str(c, "operatorName").isBlank() || st.operator.contains(str(c, "operatorName").trim());
    }
    private static boolean in(JsonObject c, String key, String value) { Set<String> s = ids(str(c, key)); return s.isEmpty() || s.contains(value); }

    // ---- JSON shapes the app reads
    public JsonObject patientStudy(Study st, String base) {
        Patient p = patient(st);
        JsonObject o = new JsonObject();
        o.addProperty("checkserialnum", st.checkserialnum);
        o.addProperty("devicetypename", str(deviceType(st), "devicetypename"));
        o.addProperty("ifemergency", st.emergency);
        o.addProperty("iflock", st.lockedBy == null ? "0" : "1");
        o.addProperty("patientname", p.name);
        o.addProperty("patientnum", p.id);
        o.addProperty("patienttype", infoType(st));
        o.addProperty("sex", p.sex);
        o.addProperty("studyage", p.age + "岁");
        o.addProperty("studyscription", str(checkItem(st), "checkitem"));
        o.addProperty("studystatusCN", statusName(st));
        o.addProperty("studytime", st.studytime());
        o.addProperty("thumbnailurl", thumbnailUrl(st, base));
        return o;
    }
    public String thumbnailUrl(Study st, String base) { return st.series.isEmpty() ? "" : base + "/files/thumb/" + st.checkserialnum + ".png"; }

    public JsonObject technician(Study st, String base) {
        JsonObject o = patientStudy(st, base);
        o.addProperty("departmentname", st.department);
        o.addProperty("operatorName", st.operator);
        o.addProperty("studystatus", st.status);
        o.addProperty("studyId", "S" + st.checkserialnum);
        o.addProperty("ifRegister", st.registered());
        return o;
    }

    public JsonObject applicationForm(Study st) {
        Patient p = patient(st);
        JsonObject o = new JsonObject();
        String[][] f = {{"address", p.address}, {"age", "" + p.age}, {"ageunit", "岁"}, {"diagid", "A" + st.checkserialnum},
            {"clinicpatientid", "1".equals(st.infotypeid) || "3".equals(st.infotypeid) ? "MZ" + p.id : ""},
            {"departmentname", st.department}, {"devicetypename", str(deviceType(st), "devicetypename")}, {"folk", p.folk},
            {"hischeckitem", str(checkItem(st), "checkitem")}, {"ifemergency", st.emergency}, {"infotype", infoType(st)},
            {"infeepatientid", "2".equals(st.infotypeid) ? "ZY" + p.id : ""}, {"patientname", p.name}, {"phonenumber", p.phone},
            {"remark", ""}, {"sex", p.sex}, {"sickbed", ""}, {"sickroom", ""}, {"societyid", p.societyid},
            {"studyscription", str(checkItem(st), "checkitem")}, {"abstracthistory", ""}, {"prediagnose", ""}, {"doctorcode", ""}};
        for (String[] kv : f) o.addProperty(kv[0], kv[1]);
        st.form.forEach(o::addProperty);
        o.addProperty("checkserialnum", st.checkserialnum);
        o.addProperty("ifRegister", st.registered());
        return o;
    }

    // ---- report
    /** The report's current values: stored ones, else the item defaults. */
    public Map<String, String> currentReport(Study st) {
        Map<String, String> v = new LinkedHashMap<>();
        for (JsonObject it : reportItems) v.put(str(it, "configKey"), st.report.getOrDefault(str(it, "configKey"), str(it, "defaultSelect")));
        return v;
    }
    public JsonObject reportItem(String key) { return reportItems.stream().filter(i -> str(i, "configKey").equals(key)).findFirst().orElse(null); }
    /** Display text of a value (the name of a select code). */
    public String display(String key, String value) {
        JsonObject it = reportItem(key);
        if (it != null && it.has("selectData")) { JsonObject o = find(it.get("selectData"), "code", value); if (o != null) return str(o, "name"); }
        return value;
    }

    /** The confirmation questions of a submit: {code, title, lines...} or null. */
    public List<String> check(Study st, Map<String, String> v) {
        Patient p = patient(st);
        String text = v.getOrDefault("SEEING", "") + "\n" + v.getOrDefault("CONCLUSION", "");
        List<String> lines = new ArrayList<>();
        for (String term : sexTerms.getOrDefault(p.sex, List.of())) if (text.contains(term)) lines.add("报告中出现“" + term + "”，患者性别为" + p.sex);
        if (!lines.isEmpty()) { lines.add(0, "报告内容与患者性别不符，是否继续提交？"); lines.add(0, "ifMasculine"); return lines; }
        String own = positionName(st);
        for (JsonElement e : menu.getAsJsonArray("positionTypeList")) {
            String name = str(e.getAsJsonObject(), "positionTypeName");
            if (!name.equals(own) && text.contains(name)) lines.add("报告中出现“" + name + "”，本检查部位为“" + own + "”");
        }
        if ("1".equals(v.get("CRITICAL")) && !"1".equals(v.get("POSITIVE"))) lines.add("危急值报告应为阳性");
        if (v.getOrDefault("CONCLUSION", "").isBlank()) lines.add("诊断意见为空");
        if (lines.isEmpty()) return null;
        lines.add(0, "报告存在以下问题，是否继续提交？"); lines.add(0, "illegalChecks");
        return lines;
    }
}
