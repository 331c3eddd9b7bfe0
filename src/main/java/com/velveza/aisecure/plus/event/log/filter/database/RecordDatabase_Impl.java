package com.velveza.aisecure.plus.event.log.filter.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.EmptyList;
import unnamed.Intrinsics;
import unnamed.InvalidationTracker;
import unnamed.Lazy;
import unnamed.LazyInitializer;
import unnamed.OpenHelperCallback;
import unnamed.RecordDao;
import unnamed.Reflection;
import unnamed.RoomOpenDelegate;

public final class RecordDatabase_Impl extends RecordDatabase {
  /**
   * The DAO is built on the first recordDao() call and reused after that.
   */
  public final Lazy recordDao$delegate = Intrinsics.lazy(new LazyInitializer(20, this));

  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // No automatic migrations are defined.
    return new ArrayList<>();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    final LinkedHashMap viewTables = new LinkedHashMap<>();
    // Change tracking covers only the "record" table; there are no shadow tables or views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "record");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new OpenHelperCallback(this);
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new LinkedHashSet<>();
  }

  @Override
  public final LinkedHashMap getRequiredTypeConverterClasses() {
    final LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
    // Maps RecordDao to an empty list, meaning it needs no type converters.
    typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RecordDao.class), EmptyList.INSTANCE);
    return typeConvertersMap;
  }

  @Override
  public final RecordDao recordDao() {
    return (RecordDao) recordDao$delegate.getValue();
  }
}
