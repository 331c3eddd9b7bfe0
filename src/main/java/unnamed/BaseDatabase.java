package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room database whose file is opened through a DatabaseOpenDelegate. onConnectionOpened does what
 * Room 2.6 expects of a database once its file is open: keep the file, start change tracking and
 * run the builder's open callbacks.
 */
public abstract class BaseDatabase extends RoomDatabase {

    /** Called by the open delegate when the file is open. */
    public void onConnectionOpened(ResolvedTarget connection) {
        SupportSQLiteDatabase db = connection.db;
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (RoomDatabase.Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }
}
