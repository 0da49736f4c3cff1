package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.RoomDatabase

/**
 * Room database of the cloud save slots (slot_table, schema version 2). Room.databaseBuilder
 * builds CloudSaveDatabase_Impl beside it, found by name.
 */
abstract class CloudSaveDatabase : RoomDatabase() {
    abstract fun values(): SlotDao
}
