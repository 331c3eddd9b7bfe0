/*
 * Content provider that maps each URI to a table by its last path segment, then runs the query,
 * insert, update or delete directly on that table. Two SQLite helpers back it: tables sync and
 * login go to the first database file, and nas_login_info goes to the second. The helpers are
 * created in onCreate, and each database is opened by the first call that touches it.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * This app's share of the login store that the Velveza apps read from each other
 * (authority "&lt;package&gt;.login.provider", see LoginRepository4): table "sync" (the server sync
 * setting) and table "nas_login_info" (logins as JSON with their showFlag), both kept by
 * LoginDatabaseHelper (kind 0: login and sync, version 3; kind 1: nas_login_info).
 */
public class LoginProvider extends ContentProvider {
    public static final String DB_LOGIN = "login_share.db";
    public static final String DB_NAS_LOGIN_INFO = "nas_login_share.db";

    /**
     * Holds the sync and login tables; it is built in onCreate, which runs before any other
     * provider call.
     */
    private LoginDatabaseHelper loginHelper;
    private LoginDatabaseHelper nasLoginInfoHelper;

    @Override
    public boolean onCreate() {
        loginHelper = new LoginDatabaseHelper(getContext(), databaseName(DB_LOGIN), null, 3, 0);
        nasLoginInfoHelper = new LoginDatabaseHelper(getContext(), databaseName(DB_NAS_LOGIN_INFO), null, 1, 1);
        return true;
    }

    /** The file of each store; null keeps it in memory. */
    protected String databaseName(String name) {
        return name;
    }

    /** The table named by the uri's path, and the database that holds it. */
    private SQLiteDatabase database(Uri uri) {
        String table = table(uri);
        if (LoginRepository4.TABLE_SYNC.equals(table) || "login".equals(table)) {
            return loginHelper.getWritableDatabase();
        }
        if (LoginRepository4.TABLE_NAS_LOGIN_INFO.equals(table)) {
            return nasLoginInfoHelper.getWritableDatabase();
        }
        // Any other segment, including a URI with no path at all, is rejected here before any
        // database is opened.
        throw new IllegalArgumentException("Unknown table " + uri);
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // selection and its arguments pass through unchanged; grouping and having are not used.
        return database(uri).query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database(uri).insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which gives null here; otherwise the new
        // row id is appended, for example .../nas_login_info/7.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database(uri).update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database(uri).delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // A URI ending in nas_login_info gives "vnd.android.cursor.dir/nas_login_info"; the table
        // name is not checked here.
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
