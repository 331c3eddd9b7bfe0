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
    public final Map<String, BlockstoreData> q;

    public RetrieveBytesResponse(Map<String, BlockstoreData> entries) {
        this.q = new HashMap<>(entries);
    }

    public Map<String, BlockstoreData> getBlockstoreDataMap() {
        return Collections.unmodifiableMap(q);
    }

    /** One stored entry. */
    public static final class BlockstoreData {
        /** The stored bytes. */
        public final byte[] o;
        public final String key;

        public BlockstoreData(byte[] bytes, String key) {
            this.o = bytes;
            this.key = key;
        }

        public byte[] getBytes() {
            return o;
        }

        public String getKey() {
            return key;
        }
    }
}
