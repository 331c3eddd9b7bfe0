/*
 * Creates and upgrades SQLite tables for stored logins, with kind choosing the schema. Kind 0 owns
 * the login and sync tables and migrates login between versions by rebuilding it; every other kind
 * owns only nas_login_info and never migrates it. SQLiteOpenHelper calls onCreate when the
 * database is first created and onUpgrade when the stored version is below the one given to the
 * constructor, so the version passed in decides which migration branch runs.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LoginDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Selects the schema in onCreate and onUpgrade; only 0 is special, and every other value
     * behaves alike.
     */
    public final int kind;
    
    public LoginDatabaseHelper
    (
        final Context context,
        final String name,
        final SQLiteDatabase.CursorFactory cursorFactory,
        final int version,
        final int kind
    )
    {
        super(context, name, cursorFactory, version);
        this.kind = kind;
    }
    
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        switch (this.kind) {
            default: {
                // Throws when db is null; the kind-0 branch has no such check and would fail at
                // execSQL instead.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqLiteDatabase, "db");
                // The composite key with ON CONFLICT IGNORE makes SQLite skip, without error, any
                // insert whose account and hostId pair already exists.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS nas_login_info ( account TEXT NOT NULL,hostId TEXT NOT NULL,nasLoginInfo TEXT DEFAULT '',showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0',PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);");
                return;
            }
            case 0: {
                // Both tables use IF NOT EXISTS, so running this on an existing database changes
                // nothing. This login definition must stay identical to the two in onUpgrade, or
                // new and upgraded databases will differ.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS login ( host TEXT NOT NULL,account TEXT NOT NULL,password TEXT DEFAULT '',port TEXT DEFAULT '',description TEXT DEFAULT '',isUseHttps BOOLEAN DEFAULT '',identifyMessage TEXT DEFAULT NULL,identifyPassport TEXT DEFAULT NULL,passport TEXT DEFAULT NULL,cloudId TEXT DEFAULT '',ddns TEXT DEFAULT '',hostId TEXT DEFAULT '',portHttp TEXT DEFAULT '',portHttps TEXT DEFAULT '',macArray TEXT DEFAULT '',ipArray TEXT DEFAULT '',wanIp TEXT DEFAULT '',serverName TEXT DEFAULT '',isAdministrators TEXT DEFAULT '',isAdminGroup TEXT DEFAULT '',osbit TEXT DEFAULT '',canHotPlug TEXT DEFAULT '',canSuspend TEXT DEFAULT '',hasLastState TEXT DEFAULT '',hasLcm TEXT DEFAULT '',hasMyArchive TEXT DEFAULT '',hasOtBackup TEXT DEFAULT '',model TEXT DEFAULT '',serial TEXT DEFAULT '',version TEXT DEFAULT '',platform TEXT DEFAULT '',lanPort TEXT DEFAULT '',sataPort TEXT DEFAULT '',sataBay TEXT DEFAULT '',isFromLocal TEXT DEFAULT '',isLocal TEXT DEFAULT NULL,chassis TEXT DEFAULT '',wowUserName TEXT DEFAULT '',wowPwd TEXT DEFAULT '',wowDevices TEXT DEFAULT '',enableWow TEXT DEFAULT '',showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0',status TEXT DEFAULT '',PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS sync ( syncSetting TEXT DEFAULT '');");
                return;
            }
        }
    }
    
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        switch (this.kind) {
            default: {
                // Other kinds have no migrations: nas_login_info keeps its created schema whatever
                // the versions are.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqLiteDatabase, "db");
                return;
            }
            case 0: {
                // Only three exact version pairs are handled; any other pair, such as 1 to 4,
                // falls through and changes nothing. Each step checks db for null and is skipped
                // when it is.
                if (oldVersion == 1 && newVersion == 2) {
                    if (sqLiteDatabase != null) {
                        // Renaming first frees the name login; otherwise the following CREATE
                        // TABLE IF NOT EXISTS would find the old table and do nothing.
                        sqLiteDatabase.execSQL("ALTER TABLE login RENAME TO old_login;");
                    }
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS login ( host TEXT NOT NULL,account TEXT NOT NULL,password TEXT DEFAULT '',port TEXT DEFAULT '',description TEXT DEFAULT '',isUseHttps BOOLEAN DEFAULT '',identifyMessage TEXT DEFAULT NULL,identifyPassport TEXT DEFAULT NULL,passport TEXT DEFAULT NULL,cloudId TEXT DEFAULT '',ddns TEXT DEFAULT '',hostId TEXT DEFAULT '',portHttp TEXT DEFAULT '',portHttps TEXT DEFAULT '',macArray TEXT DEFAULT '',ipArray TEXT DEFAULT '',wanIp TEXT DEFAULT '',serverName TEXT DEFAULT '',isAdministrators TEXT DEFAULT '',isAdminGroup TEXT DEFAULT '',osbit TEXT DEFAULT '',canHotPlug TEXT DEFAULT '',canSuspend TEXT DEFAULT '',hasLastState TEXT DEFAULT '',hasLcm TEXT DEFAULT '',hasMyArchive TEXT DEFAULT '',hasOtBackup TEXT DEFAULT '',model TEXT DEFAULT '',serial TEXT DEFAULT '',version TEXT DEFAULT '',platform TEXT DEFAULT '',lanPort TEXT DEFAULT '',sataPort TEXT DEFAULT '',sataBay TEXT DEFAULT '',isFromLocal TEXT DEFAULT '',isLocal TEXT DEFAULT NULL,chassis TEXT DEFAULT '',wowUserName TEXT DEFAULT '',wowPwd TEXT DEFAULT '',wowDevices TEXT DEFAULT '',enableWow TEXT DEFAULT '',showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0',status TEXT DEFAULT '',PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);");
                    }
                    if (sqLiteDatabase != null) {
                        // SELECT * copies by column position, so old_login must have exactly as
                        // many columns as the new table or SQLite rejects the insert; rows
                        // repeating an account and hostId pair are dropped by the key's IGNORE
                        // rule.
                        sqLiteDatabase.execSQL("INSERT INTO login SELECT * FROM old_login;");
                    }
                    if (sqLiteDatabase != null) {
                        // Dropped only after the copy, so the rows exist in one of the two tables
                        // at each step.
                        sqLiteDatabase.execSQL("DROP TABLE old_login;");
                    }
                }
                else if (oldVersion == 1 && newVersion == 3) {
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.execSQL("ALTER TABLE login RENAME TO old_login;");
                    }
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS login ( host TEXT NOT NULL,account TEXT NOT NULL,password TEXT DEFAULT '',port TEXT DEFAULT '',description TEXT DEFAULT '',isUseHttps BOOLEAN DEFAULT '',identifyMessage TEXT DEFAULT NULL,identifyPassport TEXT DEFAULT NULL,passport TEXT DEFAULT NULL,cloudId TEXT DEFAULT '',ddns TEXT DEFAULT '',hostId TEXT DEFAULT '',portHttp TEXT DEFAULT '',portHttps TEXT DEFAULT '',macArray TEXT DEFAULT '',ipArray TEXT DEFAULT '',wanIp TEXT DEFAULT '',serverName TEXT DEFAULT '',isAdministrators TEXT DEFAULT '',isAdminGroup TEXT DEFAULT '',osbit TEXT DEFAULT '',canHotPlug TEXT DEFAULT '',canSuspend TEXT DEFAULT '',hasLastState TEXT DEFAULT '',hasLcm TEXT DEFAULT '',hasMyArchive TEXT DEFAULT '',hasOtBackup TEXT DEFAULT '',model TEXT DEFAULT '',serial TEXT DEFAULT '',version TEXT DEFAULT '',platform TEXT DEFAULT '',lanPort TEXT DEFAULT '',sataPort TEXT DEFAULT '',sataBay TEXT DEFAULT '',isFromLocal TEXT DEFAULT '',isLocal TEXT DEFAULT NULL,chassis TEXT DEFAULT '',wowUserName TEXT DEFAULT '',wowPwd TEXT DEFAULT '',wowDevices TEXT DEFAULT '',enableWow TEXT DEFAULT '',showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0',status TEXT DEFAULT '',PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);");
                    }
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.execSQL("INSERT INTO login SELECT * FROM old_login;");
                    }
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.execSQL("DROP TABLE old_login;");
                    }
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS sync ( syncSetting TEXT DEFAULT '');");
                    }
                }
                else if (oldVersion == 2 && newVersion == 3 && sqLiteDatabase != null) {
                    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS sync ( syncSetting TEXT DEFAULT '');");
                }
                return;
            }
        }
    }
}
