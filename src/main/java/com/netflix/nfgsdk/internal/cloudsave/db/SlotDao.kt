package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Except getAllSlots, every query is scoped by profileGuid; state is a plain Int,
 * matching Slot.state.
 */
interface SlotDao {
    suspend fun getLastSnapshotId(profileGuid: String, slotId: String, state: Int): String?
        
    suspend fun getSlot(profileGuid: String, slotId: String, state: Int): Slot?

    suspend fun deleteById(profileGuid: String, slotId: String)

    suspend fun insert(slot: Slot)
        
    suspend fun getSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String): Slot?

    suspend fun getSlotIds(profileGuid: String): List<String>

    suspend fun getSlotIdsByState(profileGuid: String, state: Int): List<String>
            
    suspend fun getSlots(profileGuid: String): List<Slot>
            
    /**
     * This one spans all profiles, unlike every other query here.
     */
    suspend fun getAllSlots(): List<Slot>

    suspend fun deleteByState(profileGuid: String, slotId: String, state: Int)

    suspend fun deleteByNotState(profileGuid: String, slotId: String, state: Int)
            
    suspend fun deleteByRequestUuid(profileGuid: String, slotId: String, requestUuid: String)
}
