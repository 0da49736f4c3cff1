/*
 * Defines the Room database that holds stats_table at schema version 1. It creates the table, and
 * on open it checks that the existing table matches the expected columns. It forwards create, open
 * and destructive-migration events to registered callbacks. The helper built in createOpenHelper
 * drives these hooks, and onOpen stores the opened database and starts invalidation tracking
 * before any callback runs. It also empties the table on request and hands out one lazily built
 * StatsDao_Impl that all callers share.
 */
package com.netflix.nfgsdk.internal.stats.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatsDatabase_Impl extends StatsDatabase {
    /**
     * volatile so that a DAO published under the lock by one thread is fully visible to threads
     * that read it without locking in statsDao.
     */
    private volatile StatsDao _statsDao;

    @Override // androidx.room.RoomDatabase
    protected final InvalidationTracker createInvalidationTracker() {
        // Only stats_table is observed; the empty maps mean there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "stats_table");
    }

    @Override // androidx.room.RoomDatabase
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version that is compared against the version stored in the database
        // file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // unique_key is the primary key, so each key has at most one row, and every column
                // is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stats_table` (`unique_key` TEXT NOT NULL, `profile_guid` TEXT NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `retries` INTEGER NOT NULL, `first_sync_timestamp` INTEGER NOT NULL, PRIMARY KEY(`unique_key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash passed below into a fixed row with id 42. On later
                // opens the helper compares the stored value with that argument to detect a schema
                // change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4bf17d3603585a1a7129a49bcbb56a1e')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration, and the tables are then rebuilt by
                // createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `stats_table`");
                if (StatsDatabase_Impl.this.mCallbacks != null) {
                    int _size = StatsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) StatsDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (StatsDatabase_Impl.this.mCallbacks != null) {
                    int _size = StatsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) StatsDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before the tracker and the callbacks so that both can use the opened
                // database.
                StatsDatabase_Impl.this.mDatabase = _db;
                StatsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (StatsDatabase_Impl.this.mCallbacks != null) {
                    int _size = StatsDatabase_Impl.getCallbacks(StatsDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) StatsDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsStatsTable = new HashMap<>(7);
                // The arguments are the name, the type affinity, not-null, and the primary key
                // position, which is 1 only for unique_key and 0 for columns outside the key,
                // followed by no default value.
                _columnsStatsTable.put("unique_key", new TableInfo.Column("unique_key", "TEXT", true, 1, null, 1));
                _columnsStatsTable.put("profile_guid", new TableInfo.Column("profile_guid", "TEXT", true, 0, null, 1));
                _columnsStatsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsStatsTable.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                _columnsStatsTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsStatsTable.put("retries", new TableInfo.Column("retries", "INTEGER", true, 0, null, 1));
                _columnsStatsTable.put("first_sync_timestamp", new TableInfo.Column("first_sync_timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStatsTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStatsTable = new HashSet<>(0);
                TableInfo _infoStatsTable = new TableInfo("stats_table", _columnsStatsTable, _foreignKeysStatsTable, _indicesStatsTable);
                TableInfo _existingStatsTable = TableInfo.read(_db, "stats_table");
                // TableInfo equality compares columns, foreign keys and indices, so an extra or
                // retyped column makes the two differ.
                if (_infoStatsTable.equals(_existingStatsTable)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure result carries both table descriptions so the mismatch can be read
                // off, and Room then refuses to open the database.
                return new RoomOpenHelper.ValidationResult(false, "stats_table(com.netflix.nfgsdk.internal.stats.db.Stat).\n Expected:\n" + _infoStatsTable + "\n Found:\n" + _existingStatsTable);
            }
        }, "4bf17d3603585a1a7129a49bcbb56a1e", "eb503a03c2d8c4c6701a6420b4d53d22");
        // Builds the SQLite helper from the configured factory, using the context, the file name
        // and the callback above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no automatic migrations, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps the DAO to its empty list of required converters.
        _typeConvertersMap.put(StatsDao.class, StatsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Static accessor for the inherited callback list, used in onOpen.
     */
    static List<RoomDatabase.Callback> getCallbacks(StatsDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread, because the work below blocks on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes every row inside a transaction and leaves the schema and room_master_table
            // untouched.
            _db.execSQL("DELETE FROM `stats_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a FULL checkpoint moves WAL content into the main file
            // and VACUUM then compacts it. VACUUM is skipped while an outer transaction is still
            // open, because SQLite forbids it inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDatabase
    public final StatsDao statsDao() {
        StatsDao _statsDao;
        // Fast path: once the DAO is built, it is returned without locking.
        if (this._statsDao != null) {
            return this._statsDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both pass the first check still
            // build only one instance.
            if (this._statsDao == null) {
                this._statsDao = new StatsDao_Impl(this);
            }
            _statsDao = this._statsDao;
        }
        return _statsDao;
    }
}
