/*
 * Migrates slot_table from version 1 to 2 by building a new table, copying over only the columns
 * the old one has, then swapping the new table in under the old name.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The 1 -> 2 auto-migration CloudSaveDatabase_Impl lists: slot_table is rebuilt in its version 2
 * shape and every column both versions have is copied across.
 */
class NetworkError : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_slot_table` (`profile_guid` TEXT NOT NULL, `slot_id` TEXT NOT NULL, `content` TEXT, `state` INTEGER NOT NULL, `last_snapshot_id` TEXT, `request_uuid` TEXT, `remote_timestamp` TEXT, PRIMARY KEY(`profile_guid`, `slot_id`, `state`))")
        val oldColumns = mutableListOf<String>()
        database.query("PRAGMA table_info(`slot_table`)").use { cursor ->
            val name = cursor.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) oldColumns.add(cursor.getString(name))
        }
        // For example, if version 1 lacks request_uuid and remote_timestamp, the other five
        // columns are copied and those two stay null, which their nullable definitions allow.
        val columns = COLUMNS.filter { it in oldColumns }.joinToString(",") { "`$it`" }
        database.execSQL("INSERT INTO `_new_slot_table` ($columns) SELECT $columns FROM `slot_table`")
        // The old table must be dropped before the rename, because the name slot_table is still
        // taken until then.
        database.execSQL("DROP TABLE `slot_table`")
        database.execSQL("ALTER TABLE `_new_slot_table` RENAME TO `slot_table`")
    }

    private companion object {
        val COLUMNS = listOf("profile_guid", "slot_id", "content", "state", "last_snapshot_id", "request_uuid", "remote_timestamp")
    }
}
