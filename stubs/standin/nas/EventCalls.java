/*
 * The NAS's event side (Surveillance Center, "nvr" and "webnvr" paths): the dates that have
 * events with their counts, the events of a date or of a search (camera, date, event-type bit
 * mask), each event's clip (a recording served by PlaybackCalls), and the event log with its keyword search. Events and log entries
 * start from nas-events.json and are kept while the stand-in runs (tests may add or remove some,
 * as cameras would).
 */
package standin.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Events of the stand-in NAS; install(nas) adds their calls. */
public final class EventCalls {

    private static final Map<NasStandIn, EventCalls> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter FILE = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

    private final NasStandIn nas;
    private final JsonObject types;
    /** The recorded events ({ID, StartDate, CameraID, CameraName, TypeID, Duration}). */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** The event log ({Type, Name, Time, Description}), oldest last. */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();

    private EventCalls(NasStandIn nas, JsonObject data) {
        this.nas = nas;
        this.types = data.getAsJsonObject("types");
        for (JsonElement e : data.getAsJsonArray("events")) events.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("logs")) logs.add(e.getAsJsonObject());
    }

    /** The event state of a stand-in this was installed on. */
    public static EventCalls of(NasStandIn nas) {
        return INSTALLED.get(nas);
    }

    public static void install(NasStandIn nas) throws IOException {
        EventCalls calls = new EventCalls(nas, nas.data("nas-events"));
        INSTALLED.put(nas, calls);
        for (String app : new String[] {"nvr", "webnvr"}) {
            String base = "/apps/" + app + "/common/";
            nas.on(base + "event.cgi", (p, ex) -> nas.hasSession(p.get("sid")) ? calls.event(p) : nas.noSession());
            nas.on(base + "log.cgi", (p, ex) -> nas.hasSession(p.get("sid")) ? calls.log(p) : nas.noSession());
        }
        // Each event's clip is a recording of its camera: PlaybackCalls serves it (PbMkvStream.cgi
        // and the file explorer's download.cgi), as the NAS serves any recording.
        PlaybackCalls recordings = PlaybackCalls.of(nas);
        for (JsonObject e : calls.events) {
            String path = clipPath(e);
            recordings.recordings.add(new PlaybackCalls.Recording(e.get("CameraName").getAsString(),
                    path.substring(1, 9), path.substring(10)));
        }
    }

    private static LocalDateTime start(JsonObject e) {
        return LocalDateTime.parse(e.get("StartDate").getAsString(), TEXT);
    }

    /** The clip path of an event (PushURL), in the camera's record folder: /<yyyyMMdd>/<yyyyMMdd-HHmmss>-<seconds>.mkv. */
    public static String clipPath(JsonObject e) {
        LocalDateTime s = start(e);
        return "/" + s.format(DateTimeFormatter.BASIC_ISO_DATE) + "/"
                + s.format(FILE) + "-" + e.get("Duration").getAsInt() + ".mkv";
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> out = new ArrayList<>(events);
        out.sort((a, b) -> start(b).compareTo(start(a)));
        return out;
    }

    /** act=get_event_date: dates with events, newest first; act=get_event_list: one date's or a search's events. */
    private JsonObject event(Map<String, String> p) {
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        ok.addProperty("api_version", "1.0");
        if ("get_event_date".equals(p.get("act"))) {
            TreeMap<String, Integer> counts = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject e : events) counts.merge(e.get("StartDate").getAsString().substring(0, 10), 1, Integer::sum);
            JsonArray dates = new JsonArray();
            counts.forEach((date, n) -> {
                JsonObject d = new JsonObject();
                d.addProperty("Date", date);
                d.addProperty("EventCount", n);
                dates.add(d);
            });
            ok.add("EventDateList", dates);
            ok.addProperty("TotalEventDate", dates.size());
            return ok;
        }
        if (!"get_event_list".equals(p.get("act"))) return NasStandIn.error(5002, "Unknown act");
        String date = p.getOrDefault("date", "");
        String camera = p.getOrDefault("camera_id", "");
        String type = p.getOrDefault("event_type", "");
        int mask;
        try {
            mask = type.isEmpty() ? -1 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return NasStandIn.error(5002, "Bad event_type");
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : newestFirst()) {
            if (!date.isEmpty() && !e.get("StartDate").getAsString().startsWith(date)) continue;
            if (!camera.isEmpty() && !camera.equals(e.get("CameraID").getAsString())) continue;
            if ((e.get("TypeID").getAsInt() & mask) == 0) continue;
            list.add(describe(e));
        }
        ok.addProperty("TotalEvent", list.size());
        ok.add("EventList", list);
        return ok;
    }

    private JsonObject describe(JsonObject e) {
        LocalDateTime s = start(e);
        LocalDateTime end = s.plusSeconds(e.get("Duration").getAsInt());
        JsonObject o = e.deepCopy();
        o.addProperty("StartUTC", s.toEpochSecond(ZoneOffset.UTC));
        o.addProperty("EndDate", end.format(TEXT));
        o.addProperty("EndUTC", end.toEpochSecond(ZoneOffset.UTC));
        o.addProperty("Type", types.get(e.get("TypeID").getAsString()).getAsString());
        o.addProperty("PBFlag", 1);
        o.addProperty("PushFlag", 1);
        o.addProperty("DST", 0);
        o.addProperty("PushURL", clipPath(e));
        return o;
    }

    /** act=list: log entries whose name or description holds keyword, from start (1-based), at most limit. */
    private JsonObject log(Map<String, String> p) {
        if (!"list".equals(p.get("act"))) return NasStandIn.error(5002, "Unknown act");
        String key = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : logs) {
            String text = (l.get("Name").getAsString() + " " + l.get("Description").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(key)) found.add(l);
        }
        int from = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1"))) - 1;
        int limit = Integer.parseInt(p.getOrDefault("limit", "50"));
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && page.size() < limit; i++) page.add(found.get(i));
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        ok.addProperty("TotalLog", found.size());
        ok.add("LogList", page);
        return ok;
    }

}
