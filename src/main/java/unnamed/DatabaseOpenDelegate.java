package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velveza.aisecure.plus.event.log.filter.database.RecordDatabase_Impl;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Opens, creates, drops and validates one of four databases. The constructor used fixes `variant`,
 * and every override branches on it, so the four schemas never mix.
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    // 0: LoginDatabaseKt, 1: LoginDatabase, 2: ReceiverDatabase, otherwise RecordDatabase
    public final int variant;
    /**
     * Each constructor sets this together with `variant`, so the casts in onOpen always match the
     * concrete type.
     */
    public final RoomDatabase database;
    /** Identity hash of the current schema and the legacy hash also accepted on open. */
    public final String identityHash, legacyHash;

    public DatabaseOpenDelegate(ReceiverDatabase_Impl impl) {
        // The second argument must equal the hash that createAllTables writes into
        // room_master_table for variant 2; change both together.
        super(1); this.identityHash = "b8542564a783a4a9d45886ffd09062b4"; this.legacyHash = "f7f72d3b2e24b4d89fa7ef5a8631815f";
        this.variant = 2;
        this.database = impl;
    }

    public DatabaseOpenDelegate(RecordDatabase_Impl impl) {
        // The second argument must equal the hash that the default branch of createAllTables
        // writes into room_master_table.
        super(1); this.identityHash = "feb58a4530ee37001b988c999a29cd1a"; this.legacyHash = "e4109081299d7d308cd8557121c5b18f";
        this.variant = 3;
        this.database = impl;
    }

    public DatabaseOpenDelegate(LoginDatabase_Impl impl) {
        // The second argument must equal the hash that createAllTables writes for variant 1.
        super(1); this.identityHash = "c410a28438ea9c2d52b282f64340051d"; this.legacyHash = "d7027a3fc787d6427d208ca7b006cf62";
        this.variant = 1;
        this.database = impl;
    }

    public DatabaseOpenDelegate(LoginDatabaseKt_Impl impl) {
        // The first argument is 3 here and 1 in the other constructors. The second argument must
        // equal the hash that createAllTables writes for variant 0.
        super(3); this.identityHash = "ef7e93a4a51bb7d91228553d03412ef0"; this.legacyHash = "cdadb516bced9581e84dc0a1d2299e82";
        this.variant = 0;
        this.database = impl;
    }

    /** Builds the open helper of the database's file with this delegate and its two hashes. */
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, this, identityHash, legacyHash);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase connection) {
        // Every statement uses IF NOT EXISTS or OR REPLACE, so running this again on an existing
        // file changes nothing but the stored hash. Column types, NOT NULL flags and primary key
        // order here must match what onValidateSchema expects, or validation fails.
        switch (this.variant) {
            case 0: {
                // The primary key is (hostId, account), so the same host may hold several accounts
                // but each pair appears once. Both key columns are NOT NULL, as are isUseHttps and
                // enableWol.
                String query = "CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))";
                connection.execSQL(query);
                query = "CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))";
                connection.execSQL(query);
                // The bookkeeping table is created after the entity tables and written last.
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                connection.execSQL(query);
                // The fixed id 42 with OR REPLACE keeps exactly one row, and a rerun overwrites
                // it. This hash must equal the second constructor argument.
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')";
                connection.execSQL(query);
                return;
            }
            case 1: {
                // hostId is declared after account here, yet the key still lists hostId first.
                // That key order is what onValidateSchema checks.
                String query = "CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))";
                connection.execSQL(query);
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                connection.execSQL(query);
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')";
                connection.execSQL(query);
                return;
            }
            case 2: {
                String query = "CREATE TABLE IF NOT EXISTS `table_receiver` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`hostId`, `account`))";
                connection.execSQL(query);
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                connection.execSQL(query);
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8542564a783a4a9d45886ffd09062b4')";
                connection.execSQL(query);
                return;
            }
            default: {
                // Any variant other than 0, 1 or 2 ends here, including 3 from the RecordDatabase
                // constructor.
                String query = "CREATE TABLE IF NOT EXISTS `record` (`content` TEXT NOT NULL, `type` TEXT NOT NULL, `accessTime` TEXT, PRIMARY KEY(`content`, `type`))";
                connection.execSQL(query);
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                connection.execSQL(query);
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'feb58a4530ee37001b988c999a29cd1a')";
                connection.execSQL(query);
                return;
            }
        }
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase connection) {
        // Only the entity tables are dropped. room_master_table is left in place, and
        // createAllTables overwrites its single row afterwards.
        switch (this.variant) {
            case 0: {
                String query = "DROP TABLE IF EXISTS `table_nas_login_info`";
                connection.execSQL(query);
                query = "DROP TABLE IF EXISTS `table_nas_info`";
                connection.execSQL(query);
                return;
            }
            case 1: {
                String query = "DROP TABLE IF EXISTS `table_loginInfo`";
                connection.execSQL(query);
                return;
            }
            case 2: {
                String query = "DROP TABLE IF EXISTS `table_receiver`";
                connection.execSQL(query);
                return;
            }
            default: {
                String query = "DROP TABLE IF EXISTS `record`";
                connection.execSQL(query);
                return;
            }
        }
    }

    private final void onConfigure(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase connection) {
        // Hands the opened connection to the database object of the matching type. The cast relies
        // on the constructor pairing of `variant` and `database`.
        switch (this.variant) {
            case 0: {
                ((LoginDatabaseKt_Impl) this.database).onConnectionOpened(connection);
                return;
            }
            case 1: {
                ((LoginDatabase_Impl) this.database).onConnectionOpened(connection);
                return;
            }
            case 2: {
                ((ReceiverDatabase_Impl) this.database).onConnectionOpened(connection);
                return;
            }
            default: {
                ((RecordDatabase_Impl) this.database).onConnectionOpened(connection);
                return;
            }
        }
    }

    private final void onReset(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase connection) {
        // All four variants run the same preparation. The branches differ only in which variant
        // reaches them.
        switch (this.variant) {
            case 0: {
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            }
            case 1: {
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            }
            case 2: {
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            }
            default: {
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            }
        }
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase connection) {
        // Builds the schema each table should have and compares it with the schema read from the
        // connection. The first mismatch returns false with both schemas in the message. A full
        // match returns true with a null message.
        switch (this.variant) {
            case 0: {
                Map columns = new LinkedHashMap<>();
                // The first argument is the column's position in the primary key: 1 for hostId and
                // 2 for account, matching PRIMARY KEY(hostId, account). Non-key columns get 0. The
                // last argument mirrors NOT NULL.
                TableInfo.Column column = new TableInfo.Column("hostId", "TEXT", true, 1, null, 1);
                columns.put("hostId", column);
                column = new TableInfo.Column("account", "TEXT", true, 2, null, 1);
                columns.put("account", column);
                column = new TableInfo.Column("ipv6Local", "TEXT", false, 0, null, 1);
                columns.put("ipv6Local", column);
                column = new TableInfo.Column("ipv6Global", "TEXT", false, 0, null, 1);
                columns.put("ipv6Global", column);
                column = new TableInfo.Column("host", "TEXT", false, 0, null, 1);
                columns.put("host", column);
                column = new TableInfo.Column("password", "TEXT", false, 0, null, 1);
                columns.put("password", column);
                column = new TableInfo.Column("port", "TEXT", false, 0, null, 1);
                columns.put("port", column);
                column = new TableInfo.Column("description", "TEXT", false, 0, null, 1);
                columns.put("description", column);
                column = new TableInfo.Column("isUseHttps", "INTEGER", true, 0, null, 1);
                columns.put("isUseHttps", column);
                column = new TableInfo.Column("identifyMessage", "TEXT", false, 0, null, 1);
                columns.put("identifyMessage", column);
                column = new TableInfo.Column("identifyPassport", "TEXT", false, 0, null, 1);
                columns.put("identifyPassport", column);
                column = new TableInfo.Column("passport", "TEXT", false, 0, null, 1);
                columns.put("passport", column);
                column = new TableInfo.Column("cloudId", "TEXT", false, 0, null, 1);
                columns.put("cloudId", column);
                column = new TableInfo.Column("ddns", "TEXT", false, 0, null, 1);
                columns.put("ddns", column);
                column = new TableInfo.Column("portHttp", "TEXT", false, 0, null, 1);
                columns.put("portHttp", column);
                column = new TableInfo.Column("portHttps", "TEXT", false, 0, null, 1);
                columns.put("portHttps", column);
                column = new TableInfo.Column("macArray", "TEXT", false, 0, null, 1);
                columns.put("macArray", column);
                column = new TableInfo.Column("ipArray", "TEXT", false, 0, null, 1);
                columns.put("ipArray", column);
                column = new TableInfo.Column("wanIp", "TEXT", false, 0, null, 1);
                columns.put("wanIp", column);
                column = new TableInfo.Column("serverName", "TEXT", false, 0, null, 1);
                columns.put("serverName", column);
                column = new TableInfo.Column("serial", "TEXT", false, 0, null, 1);
                columns.put("serial", column);
                column = new TableInfo.Column("wowUserName", "TEXT", false, 0, null, 1);
                columns.put("wowUserName", column);
                column = new TableInfo.Column("wowPwd", "TEXT", false, 0, null, 1);
                columns.put("wowPwd", column);
                column = new TableInfo.Column("wowDevices", "TEXT", false, 0, null, 1);
                columns.put("wowDevices", column);
                column = new TableInfo.Column("enableWow", "TEXT", false, 0, null, 1);
                columns.put("enableWow", column);
                column = new TableInfo.Column("enableWol", "TEXT", true, 0, null, 1);
                columns.put("enableWol", column);
                column = new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1);
                columns.put("modifyTime", column);
                Set foreignKeys = new LinkedHashSet();
                Set indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("table_nas_login_info", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(connection, "table_nas_login_info");
                // A mismatch here returns at once, so table_nas_info is not checked.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_nas_login_info(com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                Map infoColumns = new LinkedHashMap<>();
                column = new TableInfo.Column("hostId", "TEXT", true, 1, null, 1);
                infoColumns.put("hostId", column);
                column = new TableInfo.Column("account", "TEXT", true, 2, null, 1);
                infoColumns.put("account", column);
                column = new TableInfo.Column("version", "TEXT", false, 0, null, 1);
                infoColumns.put("version", column);
                column = new TableInfo.Column("data", "TEXT", false, 0, null, 1);
                infoColumns.put("data", column);
                Set infoForeignKeys = new LinkedHashSet();
                Set infoIndices = new LinkedHashSet();
                TableInfo expectedInfo = new TableInfo("table_nas_info", infoColumns, infoForeignKeys, infoIndices);
                TableInfo foundInfo = TableInfo.read(connection, "table_nas_info");
                // Reached only when table_nas_login_info matched. Both tables must match for a
                // true result.
                return !expectedInfo.equals(foundInfo) ? new RoomOpenHelper.ValidationResult(false, "table_nas_info(com.velveza.libraryasustorlogin.login.database.NasInfoEntity).\n Expected:\n" + expectedInfo + "\n Found:\n" + foundInfo) : new RoomOpenHelper.ValidationResult(true, null);
            }
            case 1: {
                Map columns = new LinkedHashMap<>();
                // host is nullable and not part of the key, so it gets position 0 even though it
                // is the first column.
                TableInfo.Column column = new TableInfo.Column("host", "TEXT", false, 0, null, 1);
                columns.put("host", column);
                column = new TableInfo.Column("account", "TEXT", true, 2, null, 1);
                columns.put("account", column);
                column = new TableInfo.Column("password", "TEXT", false, 0, null, 1);
                columns.put("password", column);
                column = new TableInfo.Column("port", "TEXT", false, 0, null, 1);
                columns.put("port", column);
                column = new TableInfo.Column("description", "TEXT", false, 0, null, 1);
                columns.put("description", column);
                column = new TableInfo.Column("isUseHttps", "INTEGER", true, 0, null, 1);
                columns.put("isUseHttps", column);
                column = new TableInfo.Column("identifyMessage", "TEXT", false, 0, null, 1);
                columns.put("identifyMessage", column);
                column = new TableInfo.Column("identifyPassport", "TEXT", false, 0, null, 1);
                columns.put("identifyPassport", column);
                column = new TableInfo.Column("passport", "TEXT", false, 0, null, 1);
                columns.put("passport", column);
                column = new TableInfo.Column("cloudId", "TEXT", false, 0, null, 1);
                columns.put("cloudId", column);
                column = new TableInfo.Column("ddns", "TEXT", false, 0, null, 1);
                columns.put("ddns", column);
                // hostId is put after account, but its key position stays 1 and account's stays 2,
                // following the PRIMARY KEY clause rather than column order.
                column = new TableInfo.Column("hostId", "TEXT", true, 1, null, 1);
                columns.put("hostId", column);
                column = new TableInfo.Column("portHttp", "TEXT", false, 0, null, 1);
                columns.put("portHttp", column);
                column = new TableInfo.Column("portHttps", "TEXT", false, 0, null, 1);
                columns.put("portHttps", column);
                column = new TableInfo.Column("macArray", "TEXT", false, 0, null, 1);
                columns.put("macArray", column);
                column = new TableInfo.Column("ipArray", "TEXT", false, 0, null, 1);
                columns.put("ipArray", column);
                column = new TableInfo.Column("wanIp", "TEXT", false, 0, null, 1);
                columns.put("wanIp", column);
                column = new TableInfo.Column("serverName", "TEXT", false, 0, null, 1);
                columns.put("serverName", column);
                column = new TableInfo.Column("isAdministrators", "TEXT", false, 0, null, 1);
                columns.put("isAdministrators", column);
                column = new TableInfo.Column("isAdminGroup", "TEXT", false, 0, null, 1);
                columns.put("isAdminGroup", column);
                column = new TableInfo.Column("osbit", "TEXT", false, 0, null, 1);
                columns.put("osbit", column);
                column = new TableInfo.Column("canHotPlug", "TEXT", false, 0, null, 1);
                columns.put("canHotPlug", column);
                column = new TableInfo.Column("canSuspend", "TEXT", false, 0, null, 1);
                columns.put("canSuspend", column);
                column = new TableInfo.Column("hasLastState", "TEXT", false, 0, null, 1);
                columns.put("hasLastState", column);
                column = new TableInfo.Column("hasLcm", "TEXT", false, 0, null, 1);
                columns.put("hasLcm", column);
                column = new TableInfo.Column("hasMyArchive", "TEXT", false, 0, null, 1);
                columns.put("hasMyArchive", column);
                column = new TableInfo.Column("hasOtBackup", "TEXT", false, 0, null, 1);
                columns.put("hasOtBackup", column);
                column = new TableInfo.Column("model", "TEXT", false, 0, null, 1);
                columns.put("model", column);
                column = new TableInfo.Column("serial", "TEXT", false, 0, null, 1);
                columns.put("serial", column);
                column = new TableInfo.Column("version", "TEXT", false, 0, null, 1);
                columns.put("version", column);
                column = new TableInfo.Column("platform", "TEXT", false, 0, null, 1);
                columns.put("platform", column);
                column = new TableInfo.Column("lanPort", "TEXT", false, 0, null, 1);
                columns.put("lanPort", column);
                column = new TableInfo.Column("sataPort", "TEXT", false, 0, null, 1);
                columns.put("sataPort", column);
                column = new TableInfo.Column("sataBay", "TEXT", false, 0, null, 1);
                columns.put("sataBay", column);
                column = new TableInfo.Column("isFromLocal", "TEXT", false, 0, null, 1);
                columns.put("isFromLocal", column);
                column = new TableInfo.Column("isLocal", "TEXT", false, 0, null, 1);
                columns.put("isLocal", column);
                column = new TableInfo.Column("chassis", "TEXT", false, 0, null, 1);
                columns.put("chassis", column);
                column = new TableInfo.Column("wowUserName", "TEXT", false, 0, null, 1);
                columns.put("wowUserName", column);
                column = new TableInfo.Column("wowPwd", "TEXT", false, 0, null, 1);
                columns.put("wowPwd", column);
                column = new TableInfo.Column("wowDevices", "TEXT", false, 0, null, 1);
                columns.put("wowDevices", column);
                column = new TableInfo.Column("enableWow", "TEXT", false, 0, null, 1);
                columns.put("enableWow", column);
                column = new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1);
                columns.put("modifyTime", column);
                Set foreignKeys = new LinkedHashSet();
                Set indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("table_loginInfo", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(connection, "table_loginInfo");
                return !expected.equals(found) ? new RoomOpenHelper.ValidationResult(false, "table_loginInfo(com.velveza.libraryasustorlogin.login.database.LoginInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new RoomOpenHelper.ValidationResult(true, null);
            }
            case 2: {
                // This branch uses HashMap and HashSet where the others use the linked variants,
                // so only iteration order differs.
                HashMap columns = new HashMap(3);
                TableInfo.Column column = new TableInfo.Column("hostId", "TEXT", true, 1, null, 1);
                columns.put("hostId", column);
                column = new TableInfo.Column("account", "TEXT", true, 2, null, 1);
                columns.put("account", column);
                column = new TableInfo.Column("status", "TEXT", false, 0, null, 1);
                columns.put("status", column);
                Set foreignKeys = new HashSet(0);
                Set indices = new HashSet(0);
                TableInfo expected = new TableInfo("table_receiver", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(connection, "table_receiver");
                return !expected.equals(found) ? new RoomOpenHelper.ValidationResult(false, "table_receiver(com.velveza.libraryasustorfcm.database.ReceiverEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new RoomOpenHelper.ValidationResult(true, null);
            }
            default: {
                Map columns = new LinkedHashMap<>();
                // content and type form the key in that order, so they get positions 1 and 2.
                // accessTime is the only nullable column.
                TableInfo.Column column = new TableInfo.Column("content", "TEXT", true, 1, null, 1);
                columns.put("content", column);
                column = new TableInfo.Column("type", "TEXT", true, 2, null, 1);
                columns.put("type", column);
                column = new TableInfo.Column("accessTime", "TEXT", false, 0, null, 1);
                columns.put("accessTime", column);
                Set foreignKeys = new LinkedHashSet();
                Set indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("record", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(connection, "record");
                return !expected.equals(found) ? new RoomOpenHelper.ValidationResult(false, "record(com.velveza.aisecure.plus.event.log.filter.database.RecordEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new RoomOpenHelper.ValidationResult(true, null);
            }
        }
    }
}
