/*
 * Wraps a Room database of save slots, keyed by profile GUID and slot ID, whose builder is passed
 * through a key manager before it is built. openDatabase must run first: it sets the lateinit
 * database, and the lazy DAO that every query and delete goes through is taken from it on first
 * use. Slot state is stored as a SlotLocation ordinal, so the state-filtered reads and deletes
 * compare integers. Results come back as return values, except in loadAll, which hands its slots
 * to the optional callback.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.a.b.CipherRoomFactory as DatabaseKeyManager
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog as CloudSaveCallback
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution as SlotLocation
import com.netflix.nfgsdk.internal.cloudsave.db.SlotDao as CloudSaveDao

/**
 * Local Room store for cloud save slots.
 */
class CloudSaveStore(
    private val context: Context,
    private val callback: CloudSaveCallback?
) {
    private lateinit var database: CloudSaveDatabase
    private val keyName = "cloud_save_encryption_key"
    private val keyManager = DatabaseKeyManager(context, keyName)
    private val databaseName = "cloud_save_db"
    fun openDatabase() {
        // When the key manager reports no stored key, any database file with this name is deleted
        // first, so Room creates a new file instead of opening the earlier one.
        val db = !keyManager.hasStoredKey()
        if (db) {
            // No stored key: delete the existing database
            context.deleteDatabase(databaseName)
        }
        val builder = Room.databaseBuilder(
            context,
            CloudSaveDatabase::class.java,
            databaseName
        )
        // The builder returned by keyManager.applyCipher is the one that gets built.
        val adjusted = keyManager.applyCipher(builder)

        database = adjusted.build() as CloudSaveDatabase
    }

    /**
     * This is resolved once, on first access. Reaching it before openDatabase throws because
     * database is still unset, and a later openDatabase call does not rebind it.
     */
    private val dao: CloudSaveDao by lazy {
        database.values()
    }

    suspend fun findNames(profileGuid: String): List<String> = dao.getSlotIds(profileGuid)

    suspend fun findNamesInState(profileGuid: String, state: Int): List<String> =
        dao.getSlotIdsByState(profileGuid, state)

    suspend fun storeSlot(slot: Slot) {
        dao.insert(slot)
    }

    suspend fun deleteSlotNotInState(profileGuid: String, slotId: String, state: Int) {
        dao.deleteByNotState(profileGuid, slotId, state)
    }

    suspend fun deleteSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String) {
        dao.deleteByRequestUuid(profileGuid, slotId, requestUuid)
    }

    /**
     * This is the same insert as storeSlot, so any replace-on-conflict behaviour comes from the
     * DAO's insert.
     */
    suspend fun replaceSlot(slot: Slot) {
        dao.insert(slot)
    }

    suspend fun readLastSnapshotId(profileGuid: String, slotId: String, state: Int): String? =
        dao.getLastSnapshotId(profileGuid, slotId, state)

    suspend fun readSlot(profileGuid: String, slotId: String, state: Int): Slot? =
        dao.getSlot(profileGuid, slotId, state)

    suspend fun readSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String): Slot? =
        dao.getSlotByRequestUuid(profileGuid, slotId, requestUuid)

    suspend fun deleteSlot(profileGuid: String, slotId: String) {
        dao.deleteById(profileGuid, slotId)
    }

    suspend fun deleteSlotInState(profileGuid: String, slotId: String, state: Int) {
        dao.deleteByState(profileGuid, slotId, state)
    }

    suspend fun processSlots(profileGuid: String) {
        val slots = dao.getSlots(profileGuid)
        // Reads each slot's fields; the results are not used
        for (slot in slots) {
            val id = slot.slotId
            val storedObject = SlotLocation.fromOrdinal(slot.state)
            val kind = slot.requestUuid
            val detail = slot.content?.let {
                // Capping the end at the content length keeps substring in range when the content
                // is shorter than ten characters.
                it.substring(0, minOf(slot.content!!.length, 10))
            }
            val caption = slot.content?.length
            // Without a slash, substringAfterLast returns the whole snapshot ID.
            val metadata = slot.lastSnapshotId?.substringAfterLast("/")
            val label = slot.remoteTimestamp
        }
    }

    suspend fun loadAll(profileGuid: String?) {
        // A null profile loads every slot.
        val slots = if (profileGuid != null) {
            dao.getSlots(profileGuid)
        } else {
            dao.getAllSlots()
        }
        callback?.summarizeDb(slots)
    }

    suspend fun collectNames(profileGuid: String): List<String> {
        val names = ArrayList<String>()
        val slots = dao.getSlots(profileGuid)
        for (slot in slots) {
            // Slots in the REMOTE state are skipped. For example, "a" stored in two non-remote
            // states yields a single "a" after distinct, which keeps first-seen order.
            if (slot.state != SlotLocation.REMOTE.ordinal) {
                names.add(slot.slotId)
            }
        }
        return names.distinct()
    }

    fun clearAllData() {
        // This is not a suspend function, and Room refuses clearAllTables on the main thread, so
        // callers must invoke it from a background thread.
        database.clearAllTables()
    }
}
