/*
 * Supplies the create, drop, open and schema-check steps for four databases, choosing the work for
 * one of them by the variant number set in the constructor. Each constructor takes one database
 * implementation, passes fixed arguments to the base delegate and records a variant number. Every
 * overridden method switches on that number, and the default branch serves variant 3.
 * createAllTables builds the data tables plus a room_master_table row holding the same identity
 * string given to the base constructor, dropAllTables removes only the data tables, onOpen hands
 * the connection to the matching database, and onValidateSchema compares the expected table layout
 * with the one read from the connection.
 */
package unnamed;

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
 * One class covers all four databases. Adding a database means adding a constructor, a variant
 * number and a branch in every switch below, because any variant other than 0, 1 or 2 lands in the
 * default branch and is handled as the record database.
 */
public final class DatabaseOpenDelegate extends BaseOpenDelegate {
    // 0: LoginDatabaseKt, 1: LoginDatabase, 2: ReceiverDatabase, otherwise RecordDatabase
    public final int variant;
    /**
     * The implementation passed to the constructor, kept as its base type and cast back in onOpen
     * to reach onConnectionOpened.
     */
    public final BaseDatabase database;

    public DatabaseOpenDelegate(ReceiverDatabase_Impl impl) {
        // The first string passed to the base class is the same identity value that
        // createAllTables writes for variant 2, so both copies must be changed together.
        super(1, "b8542564a783a4a9d45886ffd09062b4", "f7b4209e9c9e8bc77172ddd88476cd3f");
        this.variant = 2;
        this.database = impl;
    }

    public DatabaseOpenDelegate(RecordDatabase_Impl impl) {
        // This first string equals the identity value written in the default branch of
        // createAllTables.
        super(1, "feb58a4530ee37001b988c999a29cd1a", "e4ef3bcd953bc5593740923b76e7ab70");
        this.variant = 3;
        this.database = impl;
    }

    public DatabaseOpenDelegate(LoginDatabase_Impl impl) {
        // This first string equals the identity value written for variant 1 in createAllTables.
        super(1, "c410a28438ea9c2d52b282f64340051d", "d7046870550df013e84ce5b88c820f47");
        this.variant = 1;
        this.database = impl;
    }

    public DatabaseOpenDelegate(LoginDatabaseKt_Impl impl) {
        // Unlike the other three constructors, this one passes 3 as its first argument. Its first
        // string again equals the identity value written in case 0 of createAllTables.
        super(3, "ef7e93a4a51bb7d91228553d03412ef0", "cde6f6e04f555c75999eb77a78edac03");
        this.variant = 0;
        this.database = impl;
    }

    /**
     * Runs the CREATE statements for the selected variant, then ensures room_master_table exists
     * and writes the identity string into it. Every statement uses IF NOT EXISTS or INSERT OR
     * REPLACE, so running it against a database that already has these tables succeeds without
     * duplicating anything.
     */
    @Override
    public final void createAllTables(ResolvedTarget connection) {
        switch (this.variant) {
            case 0: {
                // The composite key (hostId, account) allows one row per host and account pair.
                // The two key columns, isUseHttps and enableWol are the only NOT NULL columns,
                // matching the notNull flags checked in onValidateSchema.
                String query = "CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))";
                SqlHelper.execSql(connection, query);
                // Uses the same two-column key as table_nas_login_info, but no foreign key ties
                // the two tables together.
                query = "CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))";
                SqlHelper.execSql(connection, query);
                // In every branch the master table is created after the data tables, and it is
                // keyed by a single integer id.
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                SqlHelper.execSql(connection, query);
                // INSERT OR REPLACE with a fixed id overwrites the same row on each run instead of
                // adding rows. The quoted identity string must equal the one passed to the base
                // constructor for variant 0.
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')";
                SqlHelper.execSql(connection, query);
                return;
            }
            case 1: {
                // All columns except hostId, account and isUseHttps are nullable. hostId sits in
                // the middle of the column list even though it leads the primary key.
                String query = "CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))";
                SqlHelper.execSql(connection, query);
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                SqlHelper.execSql(connection, query);
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')";
                SqlHelper.execSql(connection, query);
                return;
            }
            case 2: {
                // The smallest schema: the same (hostId, account) key plus one nullable status
                // column.
                String query = "CREATE TABLE IF NOT EXISTS `table_receiver` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`hostId`, `account`))";
                SqlHelper.execSql(connection, query);
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                SqlHelper.execSql(connection, query);
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8542564a783a4a9d45886ffd09062b4')";
                SqlHelper.execSql(connection, query);
                return;
            }
            default: {
                // Keyed by (content, type), so a second row with the same content and type
                // conflicts with the existing one. accessTime is the only nullable column.
                String query = "CREATE TABLE IF NOT EXISTS `record` (`content` TEXT NOT NULL, `type` TEXT NOT NULL, `accessTime` TEXT, PRIMARY KEY(`content`, `type`))";
                SqlHelper.execSql(connection, query);
                query = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                SqlHelper.execSql(connection, query);
                query = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'feb58a4530ee37001b988c999a29cd1a')";
                SqlHelper.execSql(connection, query);
                return;
            }
        }
    }

    /**
     * Drops only the data tables of the selected variant and leaves room_master_table in place, so
     * the identity row stays until createAllTables replaces it. IF EXISTS keeps the call harmless
     * when a table is already gone.
     */
    @Override
    public final void dropAllTables(ResolvedTarget connection) {
        switch (this.variant) {
            case 0: {
                // Both tables of variant 0 are dropped, mirroring the two created in
                // createAllTables. A table added to one method must also be added to the other.
                String query = "DROP TABLE IF EXISTS `table_nas_login_info`";
                SqlHelper.execSql(connection, query);
                query = "DROP TABLE IF EXISTS `table_nas_info`";
                SqlHelper.execSql(connection, query);
                return;
            }
            case 1: {
                String query = "DROP TABLE IF EXISTS `table_loginInfo`";
                SqlHelper.execSql(connection, query);
                return;
            }
            case 2: {
                String query = "DROP TABLE IF EXISTS `table_receiver`";
                SqlHelper.execSql(connection, query);
                return;
            }
            default: {
                String query = "DROP TABLE IF EXISTS `record`";
                SqlHelper.execSql(connection, query);
                return;
            }
        }
    }

    private final void onConfigure(ResolvedTarget connection) {
    }

    /**
     * Does nothing before migration for any variant.
     */
    @Override
    public final void onPreMigrate(ResolvedTarget connection) {
    }

    /**
     * Casts the stored database back to the type that matches the variant and forwards the opened
     * connection to it. This cast is why variant and database must be set together by one
     * constructor.
     */
    @Override
    public final void onOpen(ResolvedTarget connection) {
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

    private final void onReset(ResolvedTarget connection) {
    }

    /**
     * Does nothing after migration for any variant.
     */
    @Override
    public final void onPostMigrate(ResolvedTarget connection) {
    }

    /**
     * All four branches make the same MigrationSupport.prepare call, so the result does not depend
     * on the variant.
     */
    @Override
    public final void onCreate(ResolvedTarget connection) {
        switch (this.variant) {
            case 0: {
                MigrationSupport.prepare(connection);
                return;
            }
            case 1: {
                MigrationSupport.prepare(connection);
                return;
            }
            case 2: {
                MigrationSupport.prepare(connection);
                return;
            }
            default: {
                MigrationSupport.prepare(connection);
                return;
            }
        }
    }

    /**
     * Builds the expected layout of each table for the variant, reads the actual layout from the
     * connection and compares the two with equals. The first mismatch returns a failed result
     * whose message names the table and its entity class and shows both layouts. Only a full match
     * returns a passing result with a null message.
     */
    @Override
    public final SchemaValidationResult onValidateSchema(ResolvedTarget connection) {
        switch (this.variant) {
            case 0: {
                Map columns = new LinkedHashMap<>();
                // The first ColumnSchema argument follows the PRIMARY KEY clause: 1 for hostId, 2
                // for account and 0 for every column outside the key. The last argument is true
                // for exactly the NOT NULL columns of the CREATE statement, and the type string
                // repeats the SQL type.
                ColumnSchema column = new ColumnSchema(1, 1, "hostId", "TEXT", null, true);
                columns.put("hostId", column);
                column = new ColumnSchema(2, 1, "account", "TEXT", null, true);
                columns.put("account", column);
                column = new ColumnSchema(0, 1, "ipv6Local", "TEXT", null, false);
                columns.put("ipv6Local", column);
                column = new ColumnSchema(0, 1, "ipv6Global", "TEXT", null, false);
                columns.put("ipv6Global", column);
                column = new ColumnSchema(0, 1, "host", "TEXT", null, false);
                columns.put("host", column);
                column = new ColumnSchema(0, 1, "password", "TEXT", null, false);
                columns.put("password", column);
                column = new ColumnSchema(0, 1, "port", "TEXT", null, false);
                columns.put("port", column);
                column = new ColumnSchema(0, 1, "description", "TEXT", null, false);
                columns.put("description", column);
                column = new ColumnSchema(0, 1, "isUseHttps", "INTEGER", null, true);
                columns.put("isUseHttps", column);
                column = new ColumnSchema(0, 1, "identifyMessage", "TEXT", null, false);
                columns.put("identifyMessage", column);
                column = new ColumnSchema(0, 1, "identifyPassport", "TEXT", null, false);
                columns.put("identifyPassport", column);
                column = new ColumnSchema(0, 1, "passport", "TEXT", null, false);
                columns.put("passport", column);
                column = new ColumnSchema(0, 1, "cloudId", "TEXT", null, false);
                columns.put("cloudId", column);
                column = new ColumnSchema(0, 1, "ddns", "TEXT", null, false);
                columns.put("ddns", column);
                column = new ColumnSchema(0, 1, "portHttp", "TEXT", null, false);
                columns.put("portHttp", column);
                column = new ColumnSchema(0, 1, "portHttps", "TEXT", null, false);
                columns.put("portHttps", column);
                column = new ColumnSchema(0, 1, "macArray", "TEXT", null, false);
                columns.put("macArray", column);
                column = new ColumnSchema(0, 1, "ipArray", "TEXT", null, false);
                columns.put("ipArray", column);
                column = new ColumnSchema(0, 1, "wanIp", "TEXT", null, false);
                columns.put("wanIp", column);
                column = new ColumnSchema(0, 1, "serverName", "TEXT", null, false);
                columns.put("serverName", column);
                column = new ColumnSchema(0, 1, "serial", "TEXT", null, false);
                columns.put("serial", column);
                column = new ColumnSchema(0, 1, "wowUserName", "TEXT", null, false);
                columns.put("wowUserName", column);
                column = new ColumnSchema(0, 1, "wowPwd", "TEXT", null, false);
                columns.put("wowPwd", column);
                column = new ColumnSchema(0, 1, "wowDevices", "TEXT", null, false);
                columns.put("wowDevices", column);
                column = new ColumnSchema(0, 1, "enableWow", "TEXT", null, false);
                columns.put("enableWow", column);
                // enableWol is the only column outside the key declared TEXT NOT NULL in this
                // table, so it is the one TEXT entry here, besides the key columns, with true as
                // its last argument.
                column = new ColumnSchema(0, 1, "enableWol", "TEXT", null, true);
                columns.put("enableWol", column);
                column = new ColumnSchema(0, 1, "modifyTime", "TEXT", null, false);
                columns.put("modifyTime", column);
                // This table declares no foreign keys or indices, so both expected sets stay
                // empty. Adding either to the CREATE statement needs matching entries here, or
                // validation fails.
                Set foreignKeys = new LinkedHashSet();
                Set indices = new LinkedHashSet();
                TableSchema expected = new TableSchema("table_nas_login_info", columns, foreignKeys, indices);
                // Reads the layout actually present in the database, for comparison with the
                // expected one.
                TableSchema found = ContextHelper.readTableSchema(connection, "table_nas_login_info");
                // Returns at once when the first table does not match, so table_nas_info is
                // checked only when table_nas_login_info matches.
                if (!expected.equals(found)) {
                    return new SchemaValidationResult(false, "table_nas_login_info(com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // This is the second table of variant 0, and the branch reports success only when
                // it also matches.
                Map infoColumns = new LinkedHashMap<>();
                column = new ColumnSchema(1, 1, "hostId", "TEXT", null, true);
                infoColumns.put("hostId", column);
                column = new ColumnSchema(2, 1, "account", "TEXT", null, true);
                infoColumns.put("account", column);
                column = new ColumnSchema(0, 1, "version", "TEXT", null, false);
                infoColumns.put("version", column);
                column = new ColumnSchema(0, 1, "data", "TEXT", null, false);
                infoColumns.put("data", column);
                Set infoForeignKeys = new LinkedHashSet();
                Set infoIndices = new LinkedHashSet();
                TableSchema expectedInfo = new TableSchema("table_nas_info", infoColumns, infoForeignKeys, infoIndices);
                TableSchema foundInfo = ContextHelper.readTableSchema(connection, "table_nas_info");
                return !expectedInfo.equals(foundInfo) ? new SchemaValidationResult(false, "table_nas_info(com.velveza.libraryasustorlogin.login.database.NasInfoEntity).\n Expected:\n" + expectedInfo + "\n Found:\n" + foundInfo) : new SchemaValidationResult(true, null);
            }
            case 1: {
                Map columns = new LinkedHashMap<>();
                ColumnSchema column = new ColumnSchema(0, 1, "host", "TEXT", null, false);
                columns.put("host", column);
                column = new ColumnSchema(2, 1, "account", "TEXT", null, true);
                columns.put("account", column);
                column = new ColumnSchema(0, 1, "password", "TEXT", null, false);
                columns.put("password", column);
                column = new ColumnSchema(0, 1, "port", "TEXT", null, false);
                columns.put("port", column);
                column = new ColumnSchema(0, 1, "description", "TEXT", null, false);
                columns.put("description", column);
                column = new ColumnSchema(0, 1, "isUseHttps", "INTEGER", null, true);
                columns.put("isUseHttps", column);
                column = new ColumnSchema(0, 1, "identifyMessage", "TEXT", null, false);
                columns.put("identifyMessage", column);
                column = new ColumnSchema(0, 1, "identifyPassport", "TEXT", null, false);
                columns.put("identifyPassport", column);
                column = new ColumnSchema(0, 1, "passport", "TEXT", null, false);
                columns.put("passport", column);
                column = new ColumnSchema(0, 1, "cloudId", "TEXT", null, false);
                columns.put("cloudId", column);
                column = new ColumnSchema(0, 1, "ddns", "TEXT", null, false);
                columns.put("ddns", column);
                // hostId is the twelfth column added but still gets key position 1, because the
                // position follows the PRIMARY KEY clause rather than the column order, while
                // account keeps position 2.
                column = new ColumnSchema(1, 1, "hostId", "TEXT", null, true);
                columns.put("hostId", column);
                column = new ColumnSchema(0, 1, "portHttp", "TEXT", null, false);
                columns.put("portHttp", column);
                column = new ColumnSchema(0, 1, "portHttps", "TEXT", null, false);
                columns.put("portHttps", column);
                column = new ColumnSchema(0, 1, "macArray", "TEXT", null, false);
                columns.put("macArray", column);
                column = new ColumnSchema(0, 1, "ipArray", "TEXT", null, false);
                columns.put("ipArray", column);
                column = new ColumnSchema(0, 1, "wanIp", "TEXT", null, false);
                columns.put("wanIp", column);
                column = new ColumnSchema(0, 1, "serverName", "TEXT", null, false);
                columns.put("serverName", column);
                column = new ColumnSchema(0, 1, "isAdministrators", "TEXT", null, false);
                columns.put("isAdministrators", column);
                column = new ColumnSchema(0, 1, "isAdminGroup", "TEXT", null, false);
                columns.put("isAdminGroup", column);
                column = new ColumnSchema(0, 1, "osbit", "TEXT", null, false);
                columns.put("osbit", column);
                column = new ColumnSchema(0, 1, "canHotPlug", "TEXT", null, false);
                columns.put("canHotPlug", column);
                column = new ColumnSchema(0, 1, "canSuspend", "TEXT", null, false);
                columns.put("canSuspend", column);
                column = new ColumnSchema(0, 1, "hasLastState", "TEXT", null, false);
                columns.put("hasLastState", column);
                column = new ColumnSchema(0, 1, "hasLcm", "TEXT", null, false);
                columns.put("hasLcm", column);
                column = new ColumnSchema(0, 1, "hasMyArchive", "TEXT", null, false);
                columns.put("hasMyArchive", column);
                column = new ColumnSchema(0, 1, "hasOtBackup", "TEXT", null, false);
                columns.put("hasOtBackup", column);
                column = new ColumnSchema(0, 1, "model", "TEXT", null, false);
                columns.put("model", column);
                column = new ColumnSchema(0, 1, "serial", "TEXT", null, false);
                columns.put("serial", column);
                column = new ColumnSchema(0, 1, "version", "TEXT", null, false);
                columns.put("version", column);
                column = new ColumnSchema(0, 1, "platform", "TEXT", null, false);
                columns.put("platform", column);
                column = new ColumnSchema(0, 1, "lanPort", "TEXT", null, false);
                columns.put("lanPort", column);
                column = new ColumnSchema(0, 1, "sataPort", "TEXT", null, false);
                columns.put("sataPort", column);
                column = new ColumnSchema(0, 1, "sataBay", "TEXT", null, false);
                columns.put("sataBay", column);
                column = new ColumnSchema(0, 1, "isFromLocal", "TEXT", null, false);
                columns.put("isFromLocal", column);
                column = new ColumnSchema(0, 1, "isLocal", "TEXT", null, false);
                columns.put("isLocal", column);
                column = new ColumnSchema(0, 1, "chassis", "TEXT", null, false);
                columns.put("chassis", column);
                column = new ColumnSchema(0, 1, "wowUserName", "TEXT", null, false);
                columns.put("wowUserName", column);
                column = new ColumnSchema(0, 1, "wowPwd", "TEXT", null, false);
                columns.put("wowPwd", column);
                column = new ColumnSchema(0, 1, "wowDevices", "TEXT", null, false);
                columns.put("wowDevices", column);
                column = new ColumnSchema(0, 1, "enableWow", "TEXT", null, false);
                columns.put("enableWow", column);
                column = new ColumnSchema(0, 1, "modifyTime", "TEXT", null, false);
                columns.put("modifyTime", column);
                Set foreignKeys = new LinkedHashSet();
                Set indices = new LinkedHashSet();
                TableSchema expected = new TableSchema("table_loginInfo", columns, foreignKeys, indices);
                TableSchema found = ContextHelper.readTableSchema(connection, "table_loginInfo");
                return !expected.equals(found) ? new SchemaValidationResult(false, "table_loginInfo(com.velveza.libraryasustorlogin.login.database.LoginInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new SchemaValidationResult(true, null);
            }
            case 2: {
                // Sized for the three columns below. This branch uses HashMap and HashSet where
                // the others use the linked variants, so iteration order here need not follow
                // insertion order.
                HashMap columns = new HashMap(3);
                ColumnSchema column = new ColumnSchema(1, 1, "hostId", "TEXT", null, true);
                columns.put("hostId", column);
                column = new ColumnSchema(2, 1, "account", "TEXT", null, true);
                columns.put("account", column);
                column = new ColumnSchema(0, 1, "status", "TEXT", null, false);
                columns.put("status", column);
                Set foreignKeys = new HashSet(0);
                Set indices = new HashSet(0);
                TableSchema expected = new TableSchema("table_receiver", columns, foreignKeys, indices);
                TableSchema found = ContextHelper.readTableSchema(connection, "table_receiver");
                return !expected.equals(found) ? new SchemaValidationResult(false, "table_receiver(com.velveza.libraryasustorfcm.database.ReceiverEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new SchemaValidationResult(true, null);
            }
            default: {
                Map columns = new LinkedHashMap<>();
                // content and type take key positions 1 and 2 from PRIMARY KEY(content, type),
                // while accessTime, which is outside the key and nullable, gets 0 and false.
                ColumnSchema column = new ColumnSchema(1, 1, "content", "TEXT", null, true);
                columns.put("content", column);
                column = new ColumnSchema(2, 1, "type", "TEXT", null, true);
                columns.put("type", column);
                column = new ColumnSchema(0, 1, "accessTime", "TEXT", null, false);
                columns.put("accessTime", column);
                Set foreignKeys = new LinkedHashSet();
                Set indices = new LinkedHashSet();
                TableSchema expected = new TableSchema("record", columns, foreignKeys, indices);
                TableSchema found = ContextHelper.readTableSchema(connection, "record");
                return !expected.equals(found) ? new SchemaValidationResult(false, "record(com.velveza.aisecure.plus.event.log.filter.database.RecordEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new SchemaValidationResult(true, null);
            }
        }
    }
}
