package unnamed;

import android.content.Context;

import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;

import java.util.Collections;

/**
 * Stand-in for Google Block Store (not served here): the Block Store client. It holds nothing:
 * retrieveBytes answers with no entries, storeBytes succeeds and the bytes are lost.
 */
public final class BlockStoreApiClient implements BlockstoreClient {
    /** Identifies the Block Store API (stand-in for the Play services Api object). */
    public static final Object API = "Blockstore.API";

    public final Context context;

    public BlockStoreApiClient(Context context, Object api, ApiOptionsHolder options, ApiSettings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public PendingTask<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request) {
        return PendingTask.forResult(new RetrieveBytesResponse(Collections.emptyMap()));
    }

    @Override
    public PendingTask<Integer> storeBytes(StoreBytesData data) {
        byte[] bytes = data.getBytes();
        return PendingTask.forResult(bytes != null ? bytes.length : 0);
    }
}
