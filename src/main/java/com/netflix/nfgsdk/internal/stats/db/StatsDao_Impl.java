/*
 * Stores and reads Stat rows in one SQLite table through Room, with each Stat mapped to one row
 * keyed by unique_key and its seven fields bound to or read from named columns. Writes run inside
 * a database transaction that commits only if the statement finishes without throwing. Reads open
 * a cursor and, in a finally block, close it and release the pooled query. The constructor
 * prepares the insert, delete and retry-update statements once against the RoomDatabase passed in,
 * so every method works on that same database.
 */
package com.netflix.nfgsdk.internal.stats.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsDao_Impl implements StatsDao {
    private final RoomDatabase __db;
    /**
     * Matches rows by primary key only; the other Stat fields play no part in a delete.
     */
    private final EntityDeletionOrUpdateAdapter<Stat> __deletionAdapterOfStat;
    private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;
    /**
     * One compiled UPDATE is reused across calls, so each use must pair acquire with release, as
     * updateRetries does.
     */
    private final SharedSQLiteStatement __updateRetriesAndFirstSync;

    public StatsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // OR REPLACE makes inserting a Stat whose unique_key already exists overwrite that
                // row instead of failing; inserting key "a" twice, the second time with retries 3,
                // leaves one row with retries 3.
                return "INSERT OR REPLACE INTO `stats_table` (`unique_key`,`profile_guid`,`name`,`value`,`timestamp`,`retries`,`first_sync_timestamp`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Stat value) {
                // Placeholders are 1-based and follow the column order in the INSERT text. Nulls
                // are bound explicitly, but the table declares these text columns NOT NULL and has
                // no defaults, so a null value makes SQLite reject the insert.
                if (value.getUniqueKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUniqueKey());
                }
                if (value.getProfileGuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getProfileGuid());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                // The numeric fields are primitives and are bound without null checks; retries is
                // an int widened to long.
                statement.bindLong(4, value.getValue());
                statement.bindLong(5, value.getTimestamp());
                statement.bindLong(6, value.getRetries());
                statement.bindLong(7, value.getFirstSyncTimestamp());
            }
        };
        this.__deletionAdapterOfStat = new EntityDeletionOrUpdateAdapter<Stat>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `stats_table` WHERE `unique_key` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, Stat value) {
                // Only the key is bound, so a Stat whose key is not in the table deletes nothing.
                if (value.getUniqueKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUniqueKey());
                }
            }
        };
        this.__updateRetriesAndFirstSync = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The parameters run retries, then first_sync_timestamp, then the key, which is
                // the order updateRetries binds them.
                return "UPDATE stats_table SET retries = ?, first_sync_timestamp = ? WHERE unique_key = ?";
            }
        };
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final void insert(Stat stat) {
        // Room throws here if this blocking call is made while a suspending transaction is in
        // progress.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfStat.insert(stat);
            // Success is marked just before endTransaction commits; if insert throws, this line is
            // skipped and endTransaction rolls the work back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final int deleteStat(Stat stat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows removed: 1 when the key exists and 0 when it does
            // not.
            int handle = this.__deletionAdapterOfStat.handle(stat) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final void deleteStats(List<Stat> stats) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All the deletes share one transaction, so an exception partway through the list also
            // rolls back the earlier deletes.
            this.__deletionAdapterOfStat.handleMultiple(stats);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final void updateRetries(String uniqueKey, int retries, long firstSyncTimestamp) {
        this.__db.assertNotSuspendingTransaction();
        // Parameters are bound before the transaction opens. The release in finally returns the
        // statement for reuse even when execution throws.
        SupportSQLiteStatement _stmt = this.__updateRetriesAndFirstSync.acquire();
        _stmt.bindLong(1, retries);
        _stmt.bindLong(2, firstSyncTimestamp);
        if (uniqueKey == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, uniqueKey);
        }
        this.__db.beginTransaction();
        try {
            // The affected-row count is discarded, so an unknown key silently changes nothing.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updateRetriesAndFirstSync.release(_stmt);
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final List<Stat> getStatsForProfile(String profileGuid) {
        String _tmpProfileGuid;
        String _tmpUniqueKey;
        // ORDER BY with no direction sorts ascending, oldest timestamp first. Rows with equal
        // timestamps come back in no guaranteed order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats_table WHERE profile_guid = ? ORDER BY timestamp", 1);
        if (profileGuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileGuid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws here.
            int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
            int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
            int _cursorIndexOfFirstSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sync_timestamp");
            // The list is presized to the cursor's row count.
            List<Stat> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
                    _tmpUniqueKey = null;
                } else {
                    _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
                }
                if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
                    _tmpProfileGuid = null;
                } else {
                    _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
                }
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                // The numeric columns are read without null checks, which matches their NOT NULL
                // declaration.
                _result.add(new Stat(_tmpUniqueKey, _tmpProfileGuid, _tmpName, _cursor.getLong(_cursorIndexOfValue), _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getInt(_cursorIndexOfRetries), _cursor.getLong(_cursorIndexOfFirstSyncTimestamp)));
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on success and on
            // exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final List<Stat> getStatsForProfileLimit(String profileGuid, int batchSize) {
        String _tmpProfileGuid;
        String _tmpUniqueKey;
        // Returns the oldest batchSize rows for the profile. For example, batchSize 50 with 120
        // matching rows yields the 50 earliest timestamps, 0 yields an empty list, and in SQLite a
        // negative LIMIT means no limit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats_table WHERE profile_guid = ? ORDER BY timestamp ASC LIMIT ?", 2);
        if (profileGuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileGuid);
        }
        _statement.bindLong(2, batchSize);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
            int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
            int _cursorIndexOfFirstSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sync_timestamp");
            List<Stat> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
                    _tmpUniqueKey = null;
                } else {
                    _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
                }
                if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
                    _tmpProfileGuid = null;
                } else {
                    _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
                }
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                _result.add(new Stat(_tmpUniqueKey, _tmpProfileGuid, _tmpName, _cursor.getLong(_cursorIndexOfValue), _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getInt(_cursorIndexOfRetries), _cursor.getLong(_cursorIndexOfFirstSyncTimestamp)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final List<String> getDistinctProfileGuids() {
        String _item;
        // With no ORDER BY the guids come back in no guaranteed order, and each distinct value
        // appears once.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT profile_guid FROM stats_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Index 0 is the only selected column.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.netflix.nfgsdk.internal.stats.db.StatsDao
    public final List<Stat> getAllStats() {
        String _tmpProfileGuid;
        String _tmpUniqueKey;
        // Uses the same row mapping as getStatsForProfile but spans every profile, oldest first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats_table ORDER BY timestamp", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
            int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
            int _cursorIndexOfFirstSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sync_timestamp");
            List<Stat> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
                    _tmpUniqueKey = null;
                } else {
                    _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
                }
                if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
                    _tmpProfileGuid = null;
                } else {
                    _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
                }
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                _result.add(new Stat(_tmpUniqueKey, _tmpProfileGuid, _tmpName, _cursor.getLong(_cursorIndexOfValue), _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getInt(_cursorIndexOfRetries), _cursor.getLong(_cursorIndexOfFirstSyncTimestamp)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because this DAO needs no type converters;
     * StatsDatabase_Impl.getRequiredTypeConverters reports this list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
