/*
 * The NAS's recordings side (Surveillance Center playback): the day lists of each camera's
 * recordings, the record settings and volume state, the share folders, and the recordings
 * themselves (PbMkvStream.cgi, or the file explorer's download.cgi inside the record share).
 * Recordings come from nas-recordings.json; each is served as the real clip nas-clip.mkv, or while
 * mulaw is set as nas-clip-mulaw.mkv, its G.711 mu-law twin (both written by make-clip.py). Days
 * are given relative to today so that the calendar always shows some: month_offset months back,
 * then day of month (day <= 0: that many days before today).
 */
package standin.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Recordings of the stand-in NAS; install(nas) adds their calls. */
public final class PlaybackCalls {

    private static final Map<NasStandIn, PlaybackCalls> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One recording: camera, day folder and file name (yyyyMMdd-HHmmss-<seconds>.mkv). */
    public static final class Recording {
        public final String camera;
        public final String day;
        public final String file;

        Recording(String camera, String day, String file) {
            this.camera = camera;
            this.day = day;
            this.file = file;
        }

        /** The FilePath the list call reports: /<day>/<file>. */
        public String filePath() {
            return "/" + day + "/" + file;
        }
    }

    private final NasStandIn nas;
    private final byte[] clip;
    private final byte[] mulawClip;
    /** While set, every recording is served as the G.711 mu-law clip. */
    public volatile boolean mulaw;
    /** The record directory (recpath); its last part is the share holding the recordings. */
    public volatile String recordPath;
    /** Non-empty while the record directory is being moved to another volume. */
    public volatile String volumeStatus;
    public final List<String> shares = new ArrayList<>();
    public final List<Recording> recordings = new ArrayList<>();

    private PlaybackCalls(NasStandIn nas, JsonObject data) throws IOException {
        this.nas = nas;
        this.clip = file(data, "clip");
        this.mulawClip = file(data, "mulaw_clip");
        this.recordPath = data.get("record_path").getAsString();
        this.volumeStatus = data.get("volume_status").getAsString();
        for (JsonElement s : data.getAsJsonArray("shares")) shares.add(s.getAsString());
        int seconds = data.get("clip_seconds").getAsInt();
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("recordings")) {
            JsonObject r = e.getAsJsonObject();
            int day = r.get("day").getAsInt();
            LocalDate date = today.minusMonths(-r.get("month_offset").getAsInt());
            date = day <= 0 ? date.plusDays(day) : date.withDayOfMonth(Math.min(day, date.lengthOfMonth()));
            String dayText = date.format(DAY);
            for (JsonElement t : r.getAsJsonArray("times")) {
                recordings.add(new Recording(r.get("camera").getAsString(), dayText,
                        dayText + "-" + t.getAsString() + "-" + seconds + ".mkv"));
            }
        }
    }

    private static byte[] file(JsonObject data, String name) throws IOException {
        return Files.readAllBytes(NasStandIn.DEFAULT_DATA.toAbsolutePath().getParent().resolve(data.get(name).getAsString()));
    }

    /** The recordings state of a stand-in this was installed on. */
    public static PlaybackCalls of(NasStandIn nas) {
        return INSTALLED.get(nas);
    }

    public static void install(NasStandIn nas) throws IOException {
        PlaybackCalls calls = new PlaybackCalls(nas, nas.data("nas-recordings"));
        INSTALLED.put(nas, calls);
        for (String app : new String[] {"nvr", "webnvr"}) {
            String base = "/apps/" + app + "/common/";
            nas.on(base + "playback.cgi", (p, ex) -> nas.hasSession(p.get("sid")) ? calls.list(p) : nas.noSession());
            nas.on(base + "setting.cgi", (p, ex) -> nas.hasSession(p.get("sid")) ? calls.setting(p) : nas.noSession());
            nas.on(base + "PbMkvStream.cgi", calls::stream); // EventCalls installs its own and hands day recordings here
        }
        nas.on("/portal/apis/fileExplorer/fileExplorer.cgi",
                (p, ex) -> nas.hasSession(p.get("sid")) ? calls.fileList(p) : nas.noSession());
        nas.on("/portal/apis/fileExplorer/download.cgi", calls::download);
    }

    /** act=list: the FilePaths of one camera's recordings on one day (an empty list if none). */
    private JsonObject list(Map<String, String> p) {
        if (!"list".equals(p.get("act"))) return NasStandIn.error(5002, "Unknown act");
        JsonArray list = new JsonArray();
        for (Recording r : recordings) {
            if (r.camera.equals(p.get("camera_title")) && r.day.equals(p.get("date"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("FilePath", r.filePath());
                list.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("PlaybackList", list);
        return reply;
    }

    /** act=get_volume_status (a move of the record directory) or act=get_advance_setting. */
    private JsonObject setting(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        if ("get_volume_status".equals(p.get("act"))) {
            reply.addProperty("canceling", 0);
            reply.addProperty("percentage", volumeStatus.isEmpty() ? 0 : 40);
            reply.addProperty("status", volumeStatus);
        } else if ("get_advance_setting".equals(p.get("act"))) {
            reply.addProperty("recpath", recordPath);
            reply.addProperty("smbpath", "\\\\NAS\\" + recordPath.substring(recordPath.lastIndexOf('/') + 1));
            reply.addProperty("showStorageUsage", true);
        } else {
            return NasStandIn.error(5002, "Unknown act");
        }
        return reply;
    }

    /** act=file_list of node "share": the share folders. */
    private JsonObject fileList(Map<String, String> p) {
        if (!"file_list".equals(p.get("act")) || !"share".equals(p.get("node"))) {
            return NasStandIn.error(5002, "Unknown folder");
        }
        JsonArray children = new JsonArray();
        for (String share : shares) {
            JsonObject folder = new JsonObject();
            folder.addProperty("filename", share);
            folder.addProperty("is_dir", true);
            children.add(folder);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("children", children);
        return reply;
    }

    /** PbMkvStream.cgi?sid&camera_title&file=<FilePath>&start_time: the recording. */
    JsonElement stream(Map<String, String> p, HttpExchange ex) throws IOException {
        if (!nas.hasSession(p.get("sid"))) return nas.noSession();
        for (Recording r : recordings) {
            if (r.camera.equals(p.get("camera_title")) && r.filePath().equals(p.get("file"))) return send(ex);
        }
        NasStandIn.send(ex, 404, NasStandIn.error(5004, "No such recording"));
        return null;
    }

    /** download.cgi?act=download&path=/<share>/<camera>/<day>&file=<name>: the recording file. */
    private JsonElement download(Map<String, String> p, HttpExchange ex) throws IOException {
        if (!nas.hasSession(p.get("sid"))) return nas.noSession();
        String share = "/" + recordPath.substring(recordPath.lastIndexOf('/') + 1);
        for (Recording r : recordings) {
            if ((share + "/" + r.camera + "/" + r.day).equals(p.get("path")) && r.file.equals(p.get("file"))) {
                return send(ex);
            }
        }
        NasStandIn.send(ex, 404, NasStandIn.error(5004, "No such file"));
        return null;
    }

    /** Sends the clip, or the byte range a player asks for after a seek. */
    private JsonElement send(HttpExchange ex) throws IOException {
        byte[] clip = mulaw ? mulawClip : this.clip;
        int from = 0;
        int to = clip.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0]);
            if (ends.length > 1 && !ends[1].isEmpty()) to = Math.min(to, Integer.parseInt(ends[1]));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + clip.length);
        }
        ex.getResponseHeaders().set("Content-Type", "video/x-matroska");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(clip, from, to - from + 1);
        }
        return null;
    }
}
