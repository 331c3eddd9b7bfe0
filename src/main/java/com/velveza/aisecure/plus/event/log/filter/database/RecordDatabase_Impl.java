/*
 * Supplies Room with the concrete configuration for the single "record" table: no auto-migrations
 * and no type converters. It also builds the open helper through a delegate and creates the DAO
 * lazily.
 */
package com.velveza.aisecure.plus.event.log.filter.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DatabaseOpenDelegate;
import unnamed.RecordDao;
import unnamed.TaskDispatcher;

public final class RecordDatabase_Impl extends RecordDatabase {
  /**
   * Built on the first recordDao call; every later call returns the same DAO.
   */
  public final Lazy recordDao$delegate = LazyKt.lazy(new TaskDispatcher(20, this));

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    final LinkedHashMap viewTables = new LinkedHashMap<>();
    // Tracks only the "record" table, with no shadow tables and no views, so observers are
    // notified when that table changes.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "record");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate bound to this database builds the SQLite open helper from Room's configuration.
    return new DatabaseOpenDelegate(this).createOpenHelper(config);
  }

  @Override
  protected final String[] tableNames() {
    return new String[] {"record"};
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new LinkedHashSet<>();
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
    // RecordDao is registered with an empty list, meaning it needs no type converters.
    typeConvertersMap.put(RecordDao.class, Collections.emptyList());
    return typeConvertersMap;
  }

  @Override
  public final RecordDao recordDao() {
    return (RecordDao) recordDao$delegate.getValue();
  }
}
