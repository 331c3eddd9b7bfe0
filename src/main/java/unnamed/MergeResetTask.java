/*
 * Runs on a worker thread. When clearMerged is set and a context exists, it reads every row of the
 * NAS login table and deletes them through NasLoginInfoSync. It then posts the callback to the
 * main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Background part of DataHolder.resetMergedLoginInfo (kind 1). When clearMerged is set, the NAS
 * logins that were merged from the other apps are deleted, so the next merge starts again from the
 * saved logins. The callback is then told on the main thread.
 */
public final class MergeResetTask implements Runnable {
    public final Context context;
    public final boolean clearMerged;
    public final ResetCallback callback;
    public final int kind;

    public MergeResetTask(Context context, boolean clearMerged, ResetCallback callback, int kind) {
        this.context = context;
        this.clearMerged = clearMerged;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without a context nothing is deleted, but the callback is still told.
        if (clearMerged && context != null) {
            List<NasLoginInfoEntity> merged = com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt.getInstance(context).nasLoginInfoDao().getAll();
            // A null or empty list skips the delete.
            if (merged != null && !merged.isEmpty()) {
                // The delete gets its own copy of the list.
                NasLoginInfoSync.deleteNasLoginInfos(context, new ArrayList(merged));
            }
        }
        if (callback != null) {
            // onReset runs on the UI thread after this run returns. It receives the clearMerged
            // flag, not whether any rows were deleted.
            new Handler(Looper.getMainLooper()).post(() -> callback.onReset(clearMerged));
        }
    }
}
