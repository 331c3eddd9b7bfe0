// Stand-in for Google Block Store (not served here).
package com.google.android.gms.auth.blockstore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Answer to a RetrieveBytesRequest: the stored entries by key.
 */
public final class RetrieveBytesResponse {
    /** Entries by key. */
    private final Map<String, BlockstoreData> blockstoreDataMap;

    public RetrieveBytesResponse(Map<String, BlockstoreData> entries) {
        this.blockstoreDataMap = new HashMap<>(entries);
    }

    public Map<String, BlockstoreData> getBlockstoreDataMap() {
        return Collections.unmodifiableMap(blockstoreDataMap);
    }

    /** One stored entry. */
    public static final class BlockstoreData {
        /** The stored bytes. */
        private final byte[] bytes;
        private final String key;

        public BlockstoreData(byte[] bytes, String key) {
            this.bytes = bytes;
            this.key = key;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public String getKey() {
            return key;
        }
    }
}
