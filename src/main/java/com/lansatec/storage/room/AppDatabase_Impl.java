/*
 * Builds the Room database around one search-history table. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates that table, and passes it to
 * the helper factory taken from the configuration. On open, the delegate sets the shared mDatabase
 * and invalidation tracker and forwards lifecycle events to mCallbacks. clearAllTables and the
 * tracker cover only this table, and no converters or auto-migrations are declared.
 */
package com.lansatec.storage.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import b9.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  @Override
  @NonNull
  public i9.e_2 createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The schema is version 1. The first trailing string must equal the hash inserted in
    // createAllTables, so the two must always be changed together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final i9.d_2 db) {
        // The id column is an autoincrementing primary key and the query column is required. IF
        // NOT EXISTS makes running this again on an existing file harmless.
        db.W("CREATE TABLE IF NOT EXISTS `SearchHistoryRecordTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL)");
        db.W("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running this again
        // overwrites the stored hash instead of adding a row.
        db.W("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e99b9e8e911fa77d282939b58571833c')");
      }

      @Override
      public void dropAllTables(@NonNull final i9.d_2 db) {
        db.W("DROP TABLE IF EXISTS `SearchHistoryRecordTable`");
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final i9.d_2 db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final i9.d_2 db) {
        // The database and the invalidation tracker are set before any callback runs, so both are
        // already in place when the callbacks see the database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final i9.d_2 db) {
        b9.c_2.b(db);
      }

      @Override
      public void onPostMigrate(@NonNull final i9.d_2 db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final i9.d_2 db) {
        // The expected description mirrors the CREATE TABLE statement above and has no foreign
        // keys or indices. A change to either one must be copied to the other.
        final HashMap<String, i_2.a_2> _columnsSearchHistoryRecordTable = new HashMap<String, i_2.a_2>(2);
        _columnsSearchHistoryRecordTable.put("id", new i_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSearchHistoryRecordTable.put("query", new i_2.a_2("query", "TEXT", true, 0, null, 1));
        final HashSet<i_2.d_2> _foreignKeysSearchHistoryRecordTable = new HashSet<i_2.d_2>(0);
        final HashSet<i_2.f_2> _indicesSearchHistoryRecordTable = new HashSet<i_2.f_2>(0);
        final i_2 _infoSearchHistoryRecordTable = new i_2("SearchHistoryRecordTable", _columnsSearchHistoryRecordTable, _foreignKeysSearchHistoryRecordTable, _indicesSearchHistoryRecordTable);
        final i_2 _existingSearchHistoryRecordTable = i_2.e.a(db, "SearchHistoryRecordTable");
        // Any difference from the on-disk table fails validation. The message prints both
        // descriptions so the mismatch can be found.
        if (!_infoSearchHistoryRecordTable.equals(_existingSearchHistoryRecordTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistoryRecordTable(com.lansatec.storage.room.table.SearchHistoryRecordTable).\n"
                  + " Expected:\n" + _infoSearchHistoryRecordTable + "\n"
                  + " Found:\n" + _existingSearchHistoryRecordTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e99b9e8e911fa77d282939b58571833c", "52e700bb0703c999222501a3874ef0af");
    // The open callback is attached to a configuration built from the incoming config, and
    // config.c produces the helper that is returned.
    final i9.e_2.b_2 _sqliteConfig = i9.e_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final i9.e_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only SearchHistoryRecordTable is tracked, with empty shadow-table and view maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchHistoryRecordTable");
  }

  @Override
  public void clearAllTables() {
    // Calling this from the main thread is refused. The delete runs inside a transaction, so it
    // commits or rolls back as a whole.
    super.assertNotMainThread();
    final i9.d_2 _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.W("DELETE FROM `SearchHistoryRecordTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after endTransaction because SQLite rejects VACUUM inside
      // an open transaction. The checkpoint result is closed at once because only its side effect
      // is needed. VACUUM runs only when W2 returns false.
      _db.x2("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.W2()) {
        _db.W("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each call returns a new empty map because no type converters are needed.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends z8.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends z8.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z8.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<z8.b_2> getAutoMigrations(
      @NonNull final Map<Class<? extends z8.a_2>, z8.a_2> autoMigrationSpecs) {
    final List<z8.b_2> _autoMigrations = new ArrayList<z8.b_2>();
    return _autoMigrations;
  }
}
