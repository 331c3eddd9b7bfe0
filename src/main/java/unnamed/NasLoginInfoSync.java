/*
 * Static writers for the NAS login table. Each one skips a null or empty list and otherwise runs
 * its DAO calls inside one shared lock, so batches from different threads do not interleave.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.List;

/**
 * Writes the merged logins into this app's NAS login table (LoginDatabaseKt, table_nas_login_info).
 * The merge in MultiActionRunnable kind 4 deletes, inserts and updates under lock.
 */
public final class NasLoginInfoSync {
    /**
     * Shared monitor of all three writers; holding it keeps one batch from mixing with another.
     */
    public static final Object lock = new Object();

    private NasLoginInfoSync() {
    }

    public static void deleteNasLoginInfos(Context context, List<NasLoginInfoEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (lock) {
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao().delete(entities);
        }
    }

    public static void insertNasLoginInfos(Context context, List<NasLoginInfoEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (lock) {
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao().insertAll(entities);
        }
    }

    public static void updateNasLoginInfos(Context context, List<NasLoginInfoEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (lock) {
            for (NasLoginInfoEntity entity : entities) {
                // Each row is updated on its own. A login whose key is not saved is left out
                // rather than inserted.
                LoginDatabaseKt.getInstance(context).nasLoginInfoDao().update(entity);
            }
        }
    }
}
