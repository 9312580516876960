// Stand-in for the PACS server's image websocket /studys?checkserialnum=<n>, which can't be had.
// Text frames in and out are JSON (msgtype names of PacsSocketEvent); ws_draw_image is answered with a binary PNG frame.
// Messages are answered one by one in the order they arrive (the app pairs binary frames with its requests FIFO).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import static stub.PacsData.num;
import static stub.PacsData.str;

public final class ViewerSocket extends WebSocketListener {
    /** How many image headers ws_load_series sends; the rest come with ws_load_part. */
    public static final int PART = 10;
    private final PacsData data;
    private final String checkSerialNum;

    public ViewerSocket(PacsData data, String checkSerialNum) { this.data = data; this.checkSerialNum = checkSerialNum; }

    @Override public void onMessage(WebSocket ws, String text) {
        JsonObject m, out;
        try { m = JsonParser.parseString(text).getAsJsonObject(); } catch (Exception e) { reply(ws, "ws_no_data", null); return; }
        String event = str(m, "event"), csn = str(m, "checknum").isEmpty() ? checkSerialNum : str(m, "checknum");
        PacsData.Study st;
        synchronized (data) { st = data.study(csn); }
        // "seriesid" is the series id (ws_load_series) or its uid (the app sends the uid with the other events)
        PacsData.Series s = st == null ? null : st.series.stream().filter(x -> x.id.equals(str(m, "seriesid")) || x.uid.equals(str(m, "seriesid"))).findFirst().orElse(null);
        int pos = num(str(m, "pos"), 0);
        switch (event) {
            case "ws_study" -> {
                if (st == null || st.series.isEmpty()) { reply(ws, "ws_no_data", csn); return; }
                for (PacsData.Series x : st.series) ws.send(series(st, x).toString());
            }
            case "ws_load_series", "ws_load_part" -> {
                if (s == null) { reply(ws, "ws_no_data", csn); return; }
                boolean part = event.equals("ws_load_part");
                int start = part ? num(str(m, "starts_pos"), 0) : 0, count = part ? num(str(m, "image_count"), PART) : PART;
                if (part && "all".equals(str(m, "mode")) || count <= 0) count = s.images;
                ws.send(detail(st, s, event, Math.max(0, start), count).toString());
            }
            case "ws_draw_image" -> {
                if (s == null || pos < 0 || pos >= s.images) { reply(ws, "ws_no_image", csn); return; }
                PacsData.Modality mo = data.modalityOf(st);
                int window = num(str(m, "window"), mo.window), level = num(str(m, "level"), mo.level);
                ws.send(ByteString.of(Pictures.render(s, mo, pos, window == 0 ? mo.window : window, level, num(str(m, "width"), 0), num(str(m, "height"), 0))));
            }
            case "ws_get_value" -> {
                if (s == null || pos < 0 || pos >= s.images) { reply(ws, "ws_no_image", csn); return; }
                PacsData.Modality mo = data.modalityOf(st);
                out = head("ws_get_value", csn, s, st);
                out.addProperty("value", Pictures.pixel(s, mo, pos, Pictures.clamp(num(str(m, "x"), 0), mo), Pictures.clamp(num(str(m, "y"), 0), mo)));
                ws.send(out.toString());
            }
            case "ws_ellipse", "ws_rectangle" -> {
                if (s == null || pos < 0 || pos >= s.images) { reply(ws, "ws_no_image", csn); return; }
                String[] r = Pictures.stats(s, data.modalityOf(st), pos, event.equals("ws_ellipse"),
                    num(str(m, "x0"), 0), num(str(m, "y0"), 0), num(str(m, "x1"), 0), num(str(m, "y1"), 0));
                out = head(event, csn, s, st);
                out.addProperty("min", r[0]); out.addProperty("max", r[1]); out.addProperty("average", r[2]); out.addProperty("area", r[3]);
                ws.send(out.toString());
            }
            case "ws_close" -> ws.close(1000, "closed");
            default -> reply(ws, "ws_no_data", csn);
        }
    }

    @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); }
    @Override public void onFailure(WebSocket ws, Throwable t, Response response) { }

    private static void reply(WebSocket ws, String msgtype, String csn) {
        JsonObject o = new JsonObject(); o.addProperty("msgtype", msgtype); o.addProperty("checknum", csn); ws.send(o.toString());
    }

    private static JsonObject head(String msgtype, String csn, PacsData.Series s, PacsData.Study st) {
        JsonObject o = new JsonObject();
        o.addProperty("msgtype", msgtype); o.addProperty("checknum", csn); o.addProperty("seriesid", s.id); o.addProperty("studyuid", st.studyUid());
        return o;
    }

    private JsonObject patient(PacsData.Study st) {
        PacsData.Patient p = data.patient(st);
        JsonObject o = new JsonObject();
        o.addProperty("age", p.age + "岁"); o.addProperty("name", p.name); o.addProperty("patientid", p.id); o.addProperty("sex", p.sex);
        return o;
    }

    /** The ws_study reply for one series (model Series). */
    JsonObject series(PacsData.Study st, PacsData.Series s) {
        JsonObject o = new JsonObject();
        o.addProperty("msgtype", "ws_study"); o.addProperty("checknum", st.checkserialnum);
        o.addProperty("devicename", PacsData.str(data.deviceType(st), "devicetypename"));
        o.addProperty("id", s.id); o.addProperty("idx", "" + (s.number - 1)); o.addProperty("modality", data.modality(st));
        o.addProperty("num", "" + s.number); o.add("patient", patient(st)); o.addProperty("seriesNum", "" + s.number);
        o.addProperty("seriescount", "" + st.series.size()); o.addProperty("seriesdescript", s.desc); o.addProperty("seriesuid", s.uid);
        o.addProperty("src", "/files/series/" + s.id + ".png"); o.addProperty("studytime", st.studytime());
        o.addProperty("studyuid", st.studyUid()); o.addProperty("totalNum", s.images);
        return o;
    }

    /** The ws_load_series / ws_load_part reply (model SeriesDetail) with image headers [start, start + count). */
    JsonObject detail(PacsData.Study st, PacsData.Series s, String msgtype, int start, int count) {
        JsonObject o = new JsonObject(), series = new JsonObject(), study = new JsonObject();
        JsonArray im = new JsonArray();
        for (int i = start; i < Math.min(s.images, start + count); i++) im.add(image(st, s, i));
        o.addProperty("msgtype", msgtype); o.add("im", im); o.add("patient", patient(st));
        series.addProperty("id", s.id); series.addProperty("num", "" + s.number); series.addProperty("uid", s.uid); o.add("series", series);
        o.addProperty("sizeZ", "" + s.images);
        study.addProperty("id", st.checkserialnum); study.addProperty("uid", st.studyUid()); study.addProperty("studytime", st.studytime());
        o.add("study", study);
        return o;
    }

    /** One image header (model ImageInfo; its JSON names are this stand-in's choice, see PacsServer's header comment). */
    JsonObject image(PacsData.Study st, PacsData.Series s, int i) {
        PacsData.Modality m = data.modalityOf(st);
        String modality = data.modality(st), date = st.studytime().substring(0, 10);
        JsonObject o = new JsonObject(), eq = new JsonObject(), slice = new JsonObject();
        o.addProperty("index", i); o.addProperty("position", 0); o.addProperty("phyPos", i); o.addProperty("partSize", 1);
        o.addProperty("sortOrder", i + 1); o.addProperty("imageIndex", i); o.addProperty("frameNumber", 0);
        o.addProperty("uid", s.uid + "." + (i + 1)); o.addProperty("sopInstanceUid", s.uid + "." + (i + 1));
        o.addProperty("width", m.size); o.addProperty("height", m.size); o.addProperty("isResized", true);
        o.addProperty("imageWidth", "" + m.size); o.addProperty("imageHeight", "" + m.size); o.addProperty("pixelSpacing", m.spacing);
        o.addProperty("windowWidth", m.window); o.addProperty("windowCenter", m.level);
        o.addProperty("widthRatio", (double) (m.max - m.min)); o.addProperty("levelRatio", (double) (m.max - m.min)); // a 200 px drag: the whole range
        o.addProperty("seriesDescription", s.desc); o.addProperty("seriesNumber", "" + s.number); o.addProperty("seriesCount", "" + st.series.size());
        eq.addProperty("modality", modality); eq.addProperty("modelName", m.model); eq.addProperty("description", "Neusoft Medical"); o.add("equipment", eq);
        o.addProperty("studyDate", date); o.addProperty("studyTime", st.time);
        o.addProperty("magneticFieldStrength", m.field == null ? "" : m.field); o.addProperty("kvp", m.kvp == null ? "" : m.kvp);
        o.addProperty("ma", m.ma == null ? "" : m.ma); o.addProperty("fov", String.format("%.0f", m.size * m.spacing));
        o.addProperty("sliceThickness", m.thickness == null ? "" : m.thickness);
        o.addProperty("sliceLocation", String.format("%.1f", i * (m.thickness == null ? 1.0 : Double.parseDouble(m.thickness))));
        o.addProperty("spacingBetweenSlices", m.thickness == null ? "" : m.thickness);
        o.addProperty("flipAngle", "MR".equals(modality) ? "90" : ""); o.addProperty("repetitionTime", "MR".equals(modality) ? "2500" : "");
        o.addProperty("echoTime", "MR".equals(modality) ? "100" : "");
        JsonArray orientation = new JsonArray(); for (int v : new int[]{1, 0, 0, 0, 1, 0}) orientation.add(v);
        o.add("imageOrientationPatient", orientation);
        slice.addProperty("ordinal", 0); slice.addProperty("index", i); o.add("sliceInfo", slice);
        return o;
    }
}
