/*
 * The NAS's camera side (Surveillance Center, "nvr" and "webnvr" paths): the user's privileges,
 * the camera list and states, PTZ moves, presets, manual recording and the live streams. State
 * (PTZ position, presets, record flags) starts from nas-cameras.json and is kept while the
 * stand-in runs, so a second query shows what a command changed.
 */
package standin.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/** Cameras of the stand-in NAS; install(nas) adds their calls. */
public final class CameraCalls {

    private static final Map<NasStandIn, CameraCalls> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());

    /** One camera: its list entry, its colour, PTZ position, presets and record flag. */
    public static final class Camera {
        public final JsonObject entry;
        public final int id;
        public final Color color;
        public int pan;
        public int tilt;
        public int zoom = 1;
        /** Preset index (token) to {Name, Token, pan, tilt, zoom}, in index order. */
        public final Map<String, JsonObject> presets = new LinkedHashMap<>();
        public boolean manualRecord;

        Camera(JsonObject entry) {
            this.entry = entry;
            this.id = entry.get("ID").getAsInt();
            this.color = Color.decode(entry.get("color").getAsString());
            for (JsonElement p : entry.getAsJsonArray("presets")) {
                presets.put(p.getAsJsonObject().get("Token").getAsString(), p.getAsJsonObject());
            }
        }
    }

    private final NasStandIn nas;
    /** The logged-in user's privileges (UserPrivilege); tests may change it like a NAS admin would. */
    public final JsonObject privilege;
    public final Map<Integer, Camera> cameras = new LinkedHashMap<>();
    /** Whether streams break off after their first frame (a camera that drops its connection). */
    public volatile boolean dropStreams;
    /** Peak of the cameras' audio tones. */
    public static final int TONE_PEAK = 8000;

    private CameraCalls(NasStandIn nas, JsonObject data) {
        this.nas = nas;
        this.privilege = data.getAsJsonObject("privilege");
        for (JsonElement e : data.getAsJsonArray("cameras")) {
            Camera c = new Camera(e.getAsJsonObject());
            cameras.put(c.id, c);
        }
    }

    /** The camera state of a stand-in this was installed on. */
    public static CameraCalls of(NasStandIn nas) {
        return INSTALLED.get(nas);
    }

    public static void install(NasStandIn nas) throws IOException {
        CameraCalls calls = new CameraCalls(nas, nas.data("nas-cameras"));
        INSTALLED.put(nas, calls);
        for (String app : new String[] {"nvr", "webnvr"}) {
            String base = "/apps/" + app + "/common/";
            nas.on(base + "privilege.cgi", (p, ex) -> calls.withSession(p, calls::privilege));
            nas.on(base + "camera.cgi", (p, ex) -> calls.withSession(p, calls::camera));
            nas.on(base + "ptz.cgi", (p, ex) -> calls.withSession(p, calls::ptz));
            nas.on(base + "record.cgi", (p, ex) -> calls.withSession(p, calls::record));
            nas.on(base + "streamout.cgi", calls::stream);
            nas.on(base + "streamTranscode.cgi", calls::stream);
        }
        // The app joins its base URL (ending in '/') and "/portal/...", so both forms arrive.
        nas.on("/portal/resources/images/login/logo.jpg", calls::logo);
        nas.on("//portal/resources/images/login/logo.jpg", calls::logo);
    }

    private interface SessionCall {
        JsonObject answer(Map<String, String> p);
    }

    private JsonElement withSession(Map<String, String> p, SessionCall call) {
        if (!nas.hasSession(p.get("sid"))) return nas.noSession();
        synchronized (this) {
            return call.answer(p);
        }
    }

    private JsonObject privilege(Map<String, String> p) {
        if (!"get_user_privilege".equals(p.get("act"))) return NasStandIn.error(5002, "Unknown act");
        return privilege.deepCopy();
    }

    /** act=list: CameraList; act=status: list[] in the same order. */
    private JsonObject camera(Map<String, String> p) {
        JsonObject ok = new JsonObject();
        ok.addProperty("success", 1);
        if ("list".equals(p.get("act"))) {
            JsonArray list = new JsonArray();
            for (Camera c : cameras.values()) {
                JsonObject e = c.entry.deepCopy();
                e.remove("presets");
                e.remove("color");
                list.add(e);
            }
            ok.addProperty("CameraMaxNum", 16);
            ok.add("CameraList", list);
            return ok;
        }
        if ("status".equals(p.get("act"))) {
            JsonArray list = new JsonArray();
            for (Camera c : cameras.values()) {
                JsonObject s = new JsonObject();
                s.addProperty("id", c.id);
                s.addProperty("EnableThisCamera", c.entry.get("EnableThisCamera").getAsInt());
                s.addProperty("cam_status", c.entry.get("Status").getAsInt());
                s.addProperty("manual_rec_btn_status", c.manualRecord ? 1 : 0);
                s.addProperty("rec_status", c.manualRecord ? 1 : 0);
                s.addProperty("md_status", 0);
                list.add(s);
            }
            ok.add("list", list);
            return ok;
        }
        return NasStandIn.error(5002, "Unknown act");
    }

    /** The privilege entry of one camera, or null. */
    private JsonObject cameraPrivilege(int id) {
        for (JsonElement e : privilege.getAsJsonArray("cameras")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Camera camera(String id) {
        try {
            return id == null ? null : cameras.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** mod=preset (act get/set/go) and mod=control (act move/zoom with a direction). */
    private JsonObject ptz(Map<String, String> p) {
        Camera c = camera(p.get("camera_id"));
        if (c == null) return NasStandIn.error(5100, "No such camera");
        JsonObject priv = cameraPrivilege(c.id);
        if (c.entry.get("ptz").getAsInt() == 0) return NasStandIn.error(5101, "Camera has no PTZ");
        if (priv == null || priv.get("ptz").getAsInt() != 1) return NasStandIn.error(5003, "Permission denied");
        String act = p.get("act");
        if ("preset".equals(p.get("mod"))) {
            if ("get".equals(act)) {
                JsonArray list = new JsonArray();
                for (JsonObject preset : c.presets.values()) {
                    JsonObject e = new JsonObject();
                    e.add("Name", preset.get("Name"));
                    e.add("Token", preset.get("Token"));
                    list.add(e);
                }
                JsonObject data = new JsonObject();
                data.addProperty("PresetNum", list.size());
                data.add("PresetList", list);
                JsonObject ok = new JsonObject();
                ok.addProperty("success", 1);
                ok.addProperty("support", 1);
                ok.add("PresetData", data);
                return ok;
            }
            String index = p.get("index");
            if (index == null || index.isEmpty()) return NasStandIn.error(5002, "No preset index");
            if ("set".equals(act)) {
                JsonObject preset = new JsonObject();
                preset.addProperty("Name", p.getOrDefault("name", "Preset " + index));
                preset.addProperty("Token", index);
                preset.addProperty("pan", c.pan);
                preset.addProperty("tilt", c.tilt);
                preset.addProperty("zoom", c.zoom);
                c.presets.put(index, preset);
                return success();
            }
            if ("go".equals(act)) {
                JsonObject preset = c.presets.get(index);
                if (preset == null) return NasStandIn.error(5102, "No such preset");
                c.pan = preset.get("pan").getAsInt();
                c.tilt = preset.get("tilt").getAsInt();
                c.zoom = preset.get("zoom").getAsInt();
                return success();
            }
            return NasStandIn.error(5002, "Unknown act");
        }
        if ("control".equals(p.get("mod"))) {
            String d = p.get("direction");
            if ("move".equals(act) && "left".equals(d)) c.pan--;
            else if ("move".equals(act) && "right".equals(d)) c.pan++;
            else if ("move".equals(act) && "up".equals(d)) c.tilt++;
            else if ("move".equals(act) && "down".equals(d)) c.tilt--;
            else if ("move".equals(act) && "home".equals(d)) c.pan = c.tilt = 0;
            else if ("zoom".equals(act) && "in".equals(d) && c.entry.get("ptz").getAsInt() == 7) c.zoom++;
            else if ("zoom".equals(act) && "out".equals(d) && c.entry.get("ptz").getAsInt() == 7) c.zoom = Math.max(1, c.zoom - 1);
            else return NasStandIn.error(5002, "Unknown PTZ command");
            return success();
        }
        return NasStandIn.error(5002, "Unknown mod");
    }

    /** act=manual_record, status "1" starts and "0" stops recording. */
    private JsonObject record(Map<String, String> p) {
        if (!"manual_record".equals(p.get("act"))) return NasStandIn.error(5002, "Unknown act");
        Camera c = camera(p.get("camera_id"));
        if (c == null) return NasStandIn.error(5100, "No such camera");
        if (privilege.get("manualrecord").getAsInt() != 1) return NasStandIn.error(5003, "Permission denied");
        c.manualRecord = "1".equals(p.get("status"));
        return success();
    }

    private static JsonObject success() {
        JsonObject ok = new JsonObject();
        ok.addProperty("success", 1);
        return ok;
    }

    /**
     * The stream's first parameter is the session id followed by the camera id (the app puts no
     * names in front of them); the named parameters follow.
     */
    private Camera streamCamera(Map<String, String> p) {
        for (String key : p.keySet()) {
            for (Camera c : cameras.values()) {
                String id = String.valueOf(c.id);
                if (key.endsWith(id) && nas.hasSession(key.substring(0, key.length() - id.length()))) return c;
            }
        }
        String sid = p.get("sid");
        return nas.hasSession(sid) ? camera(p.get("camera_id")) : null;
    }

    /**
     * Live video as multipart JPEG: each part "Content-Length: n", a blank line, then a picture in
     * the camera's colour (transcoded streams in the asked size). type=audio: the camera's audio.
     */
    private JsonElement stream(Map<String, String> p, HttpExchange ex) throws IOException {
        Camera c = streamCamera(p);
        if (c == null) {
            NasStandIn.send(ex, 403, nas.noSession());
            return null;
        }
        JsonObject priv = cameraPrivilege(c.id);
        if ("audio".equals(p.get("type"))) return audio(c, priv, ex);
        if (priv == null || priv.get("liveview").getAsInt() != 1 || !"video".equals(p.get("type"))) {
            NasStandIn.send(ex, 403, NasStandIn.error(5003, "Permission denied"));
            return null;
        }
        int width = p.containsKey("width") ? Integer.parseInt(p.get("width")) / 4 : 320;
        int height = p.containsKey("height") ? Integer.parseInt(p.get("height")) / 4 : 240;
        byte[] jpeg = jpeg(c.color, width, height);
        ByteArrayOutputStream part = new ByteArrayOutputStream();
        part.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        part.write(jpeg);
        part.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        serve(ex, "multipart/x-mixed-replace;boundary=frame", part.toByteArray(), 200, c);
        return null;
    }

    /**
     * Live audio of a camera with audio privilege and an audio format that the stand-in encodes
     * (Aformat id 1 G.711 mu-law, 3 G.711 A-law, 8 16-bit PCM): packets of a 40-byte header, whose
     * bytes 8-11 hold the payload length (little-endian), and 40 ms of the camera's own tone
     * (300 + 100 x id Hz, peak TONE_PEAK) at 8 kHz, encoded here. No audio format (id 0) or one it
     * does not encode (G.726, AAC) is refused.
     */
    private JsonElement audio(Camera c, JsonObject priv, HttpExchange ex) throws IOException {
        if (priv == null || priv.get("audio").getAsInt() != 1) {
            NasStandIn.send(ex, 403, NasStandIn.error(5003, "Permission denied"));
            return null;
        }
        int format = c.entry.getAsJsonArray("Aformat").get(0).getAsJsonObject().get("id").getAsInt();
        if (format != 1 && format != 3 && format != 8) {
            NasStandIn.send(ex, 404, NasStandIn.error(5103, "Camera has no audio in a format served here"));
            return null;
        }
        int length = format == 8 ? 640 : 320;
        byte[] packet = new byte[40 + length];
        packet[8] = (byte) length;
        packet[9] = (byte) (length >> 8);
        for (int i = 0; i < 320; i++) {
            int sample = (int) Math.round(TONE_PEAK * Math.sin(2 * Math.PI * (300 + 100 * c.id) * i / 8000.0));
            if (format == 8) {
                packet[40 + 2 * i] = (byte) sample;
                packet[41 + 2 * i] = (byte) (sample >> 8);
            } else {
                packet[40 + i] = format == 1 ? ulaw(sample) : alaw(sample);
            }
        }
        serve(ex, "application/octet-stream", packet, 40, c);
        return null;
    }

    /** G.711 mu-law of a 16-bit sample: sign, 3-bit segment and 4-bit step of |sample| + 0x84, inverted. */
    static byte ulaw(int sample) {
        int magnitude = Math.min(Math.abs(sample), 32635) + 0x84;
        int segment = 7;
        while (segment > 0 && (magnitude & (0x80 << segment)) == 0) segment--;
        int step = (magnitude >> (segment + 3)) & 0x0F;
        return (byte) ~((sample < 0 ? 0x80 : 0) | segment << 4 | step);
    }

    /** G.711 A-law of a 16-bit sample: sign, 3-bit segment and 4-bit step of its top 13 bits, even bits inverted. */
    static byte alaw(int sample) {
        int magnitude = sample >= 0 ? sample >> 3 : (-sample - 1) >> 3;
        int segment = 0;
        while (segment < 8 && magnitude > (0x20 << segment) - 1) segment++;
        int code = segment >= 8 ? 0x7F : segment << 4 | (magnitude >> (segment < 2 ? 1 : segment)) & 0x0F;
        return (byte) (code ^ (sample >= 0 ? 0xD5 : 0x55));
    }

    /**
     * Answers 200 and writes part again and again, pause ms apart, on a thread of its own until
     * the app hangs up, so the stand-in keeps answering other calls meanwhile.
     */
    private void serve(HttpExchange ex, String type, byte[] part, int pause, Camera c) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, 0);
        Thread writer = new Thread(() -> {
            try (OutputStream o = ex.getResponseBody()) {
                do {
                    o.write(part);
                    o.flush();
                    Thread.sleep(pause);
                } while (!dropStreams);
            } catch (IOException | InterruptedException e) {
                // The app hung up.
            }
        }, "standin-stream-" + c.id);
        writer.setDaemon(true);
        writer.start();
    }

    private JsonElement logo(Map<String, String> p, HttpExchange ex) throws IOException {
        byte[] jpeg = jpeg(new Color(0x3C, 0x8C, 0x50), 64, 64);
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, jpeg.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(jpeg);
        }
        return null;
    }

    static byte[] jpeg(Color color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
