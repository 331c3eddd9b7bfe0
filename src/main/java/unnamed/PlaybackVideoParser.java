/*
 * Turns a JSON reply into PlaybackVideo entries by reading the start time and length packed into
 * each entry's FilePath. A reply with a "success" key gives an empty list. Otherwise a
 * "PlaybackList" array is required, and getJSONArray throws JSONException without one. Each entry
 * is matched, its date part parsed and its seconds read. An entry that fails any step is dropped
 * rather than failing the whole list, so the result can be shorter than the array.
 */
package unnamed;

import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain-call form of PlaybackListParser's rules, for PlaybackViewModel's day requests: each
 * "PlaybackList" FilePath holds yyyyMMdd-HHmmss-<seconds>; entries that do not parse are skipped.
 */
public final class PlaybackVideoParser {
    /**
     * Group 1 is the date-time part and group 2 the length in seconds; find() accepts a match
     * anywhere in the path, so leading directories do not matter.
     */
    private static final Pattern FILE_TIME = Pattern.compile("([0-9]+-[0-9]+)-([0-9]+)");

    private PlaybackVideoParser() {
    }

    /** A reply carrying "success" (an error) or an empty list gives an empty list. */
    public static List<PlaybackVideo> parse(JSONObject json) throws org.json.JSONException {
        if (json.has("success")) {
            return Collections.emptyList();
        }
        JSONArray list = json.getJSONArray("PlaybackList");
        // A new SimpleDateFormat per call, because that class is not thread-safe and must not be
        // shared between concurrent calls; it parses in the device's default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        List<PlaybackVideo> videos = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            String filePath = entry == null ? "" : entry.optString("FilePath");
            Matcher matcher = FILE_TIME.matcher(filePath);
            if (filePath.isEmpty() || !matcher.find()) {
                continue;
            }
            Date start;
            int seconds;
            try {
                start = dateFormat.parse(matcher.group(1));
                seconds = Integer.parseInt(matcher.group(2));
            } catch (Exception e) {
                continue;
            }
            // A length of zero or less would put the end at or before the start (seconds 0 gives
            // end = start - 999 ms), so such entries are skipped.
            if (start == null || seconds <= 0) {
                continue;
            }
            // Same bounds as PlaybackListParser: start + 1 ms, end = start + seconds * 1000 - 1000.
            long startMillis = start.getTime() + 1L;
            PlaybackVideo video = new PlaybackVideo();
            video.setFilePath(filePath);
            video.setStartMillisecond(startMillis);
            // Example: a path ending HHmmss-60 with parsed start T gives start T+1 ms and end
            // 60000 + T+1 - 1000 = T+59001 ms.
            video.setEndMillisecond(seconds * 1000L + startMillis - 1000L);
            videos.add(video);
        }
        return videos;
    }
}
