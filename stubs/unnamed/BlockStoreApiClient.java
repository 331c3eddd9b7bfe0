// Stand-in for Google Block Store (a Play services store, not served here): the Block Store client.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The Block Store client. storeBytes keeps the bytes under their key and retrieveBytes reads them
 * back (the asked keys, or all with retrieveAll). As Block Store keeps them in Play services, not
 * in the app, the entries are files of a folder beside the app's data folder ("blockstore"), so
 * they outlive the app's own data (preferences, databases) as across a reinstall.
 */
public final class BlockStoreApiClient implements BlockstoreClient {
    /** Identifies the Block Store API (stand-in for the Play services Api object). */
    public static final Object API = "Blockstore.API";

    public final Context context;

    public BlockStoreApiClient(Context context, Object api, ApiOptionsHolder options, ApiSettings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The store's folder: beside the app's data folder, one per app package. */
    private File folder() {
        return new File(context.getDataDir().getParentFile(), "blockstore/" + context.getPackageName());
    }

    @Override
    public PendingTask<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request) {
        Map<String, RetrieveBytesResponse.BlockstoreData> entries = new HashMap<>();
        try {
            File[] files = folder().listFiles();
            for (File file : files != null ? files : new File[0]) {
                String key = URLDecoder.decode(file.getName(), StandardCharsets.UTF_8.name());
                if (request.getRetrieveAll() || request.getKeys().contains(key)) {
                    entries.put(key, new RetrieveBytesResponse.BlockstoreData(Files.readAllBytes(file.toPath()), key));
                }
            }
        } catch (IOException e) {
            return PendingTask.forException(e);
        }
        return PendingTask.forResult(new RetrieveBytesResponse(entries));
    }

    @Override
    public PendingTask<Integer> storeBytes(StoreBytesData data) {
        byte[] bytes = data.getBytes() != null ? data.getBytes() : new byte[0];
        try {
            File folder = folder();
            folder.mkdirs();
            // Entries are kept only as files in this folder on the device. Nothing here copies
            // them to the cloud or to a new device, as Google Block Store does during cloud backup
            // or device-to-device transfer, so they are lost with this folder.
            Files.write(new File(folder, URLEncoder.encode(data.getKey(), StandardCharsets.UTF_8.name())).toPath(), bytes);
        } catch (IOException e) {
            return PendingTask.forException(e);
        }
        return PendingTask.forResult(bytes.length);
    }
}
