/*
 * Searches every array value of the JSON reply for a share whose filename equals the record path
 * and turns the outcome into a pair. Example: recordPath "rec" and an entry {"filename":"rec"}
 * give (true, "/rec"); no match gives (false, null).
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import kotlin.Pair;

/**
 * Maps the share-folder list of the NAS to (surveillanceFolderAvailable, recordDirectory): the
 * record folder is available when a share named like the last part of recpath is listed.
 */
public final class RecordListMapper {
    private final String recordPath;

    public RecordListMapper(String recordPath) {
        this.recordPath = recordPath;
    }

    /** The share list is the JSON array whose entries carry a "filename". */
    public Pair<Boolean, String> map(JSONObject json) {
        // A null or empty path means no record folder, without reading the reply.
        if (recordPath == null || recordPath.isEmpty()) {
            return new Pair<>(false, null);
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            JSONArray shares = json.optJSONArray(keys.next());
            // Keys whose value is not an array are skipped.
            if (shares == null) {
                continue;
            }
            for (int i = 0; i < shares.length(); i++) {
                JSONObject share = shares.optJSONObject(i);
                // Entries that are not objects, or that lack filename and so read as an empty
                // string, never match, since the path is non-empty here.
                if (share == null || !recordPath.equals(share.optString("filename"))) {
                    continue;
                }
                // The download paths start at the share: /<share>/<camera>/...
                return new Pair<>(true, "/" + recordPath);
            }
        }
        return new Pair<>(false, null);
    }
}
