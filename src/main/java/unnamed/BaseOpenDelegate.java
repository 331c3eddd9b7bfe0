/*
 * Bridges Room 2.6's SupportSQLiteDatabase callbacks to subclass steps that take a ResolvedTarget.
 * Each final override wraps the incoming database and forwards it, so subclasses implement only
 * the ResolvedTarget overloads. The helper must come from createOpenHelper, so that RoomOpenHelper
 * calls these steps and checks the hashes given at construction.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Base of an open delegate: the schema version and identity hashes of one database, and the
 * create/drop/open/validate steps on a ResolvedTarget. It is a Room 2.6 RoomOpenHelper.Delegate
 * whose callbacks wrap the file and forward to those steps; createOpenHelper builds the helper
 * Room opens the file with.
 */
public abstract class BaseOpenDelegate extends RoomOpenHelper.Delegate {
    /** Hash of the current schema, written to and checked against room_master_table. */
    public final String identityHash;
    /** Hash of the same schema as older Room versions computed it; also accepted on open. */
    public final String legacyIdentityHash;

    public BaseOpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        // version is the schema version that RoomOpenHelper compares with the file's to choose
        // between create, migrate and a plain open.
        super(version);
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    /** Builds the open helper of the database's file with this delegate and its two hashes. */
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, this, identityHash, legacyIdentityHash);
        // Name and context come from the configuration, and the configured factory opens the file
        // with RoomOpenHelper as its callback.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    public abstract void createAllTables(ResolvedTarget connection);

    public abstract void dropAllTables(ResolvedTarget connection);

    public abstract void onCreate(ResolvedTarget connection);

    public abstract void onOpen(ResolvedTarget connection);

    public abstract SchemaValidationResult onValidateSchema(ResolvedTarget connection);

    /**
     * Empty by default, so subclasses override these only when they have work before or after a
     * migration.
     */
    public void onPreMigrate(ResolvedTarget connection) {
    }

    public void onPostMigrate(ResolvedTarget connection) {
    }

    /**
     * Every forward builds a new ResolvedTarget, so subclasses cannot count on getting the same
     * wrapper in two callbacks.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        createAllTables(new ResolvedTarget(db));
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        dropAllTables(new ResolvedTarget(db));
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        onCreate(new ResolvedTarget(db));
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        onOpen(new ResolvedTarget(db));
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return onValidateSchema(new ResolvedTarget(db));
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        onPreMigrate(new ResolvedTarget(db));
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
        onPostMigrate(new ResolvedTarget(db));
    }
}
