// Stand-in for Google Block Store (not served here).
package com.google.android.gms.auth.blockstore;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for the Block Store entries stored under the given keys (or all entries).
 */
public final class RetrieveBytesRequest {
    private final List<String> keys;
    private final boolean retrieveAll;

    public RetrieveBytesRequest(List<String> keys, boolean retrieveAll) {
        this.keys = keys != null ? new ArrayList<>(keys) : new ArrayList<>();
        this.retrieveAll = retrieveAll;
    }

    public List<String> getKeys() {
        return keys;
    }

    public boolean getRetrieveAll() {
        return retrieveAll;
    }
}
