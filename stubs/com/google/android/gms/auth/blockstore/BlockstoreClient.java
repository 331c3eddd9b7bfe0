// Stand-in for Google Block Store (not served here).
package com.google.android.gms.auth.blockstore;

import unnamed.PendingTask;

/**
 * Block Store client: stores a few bytes per key and reads them back.
 */
public interface BlockstoreClient {
    PendingTask<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request);

    PendingTask<Integer> storeBytes(StoreBytesData data);
}
