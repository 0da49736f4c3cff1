package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Except the parameterless getSlots, every query is scoped by profileGuid; state is a plain Int,
 * matching Slot.state.
 */
interface SlotDao {
    suspend fun getContent(profileGuid: String, slotId: String, state: Int): String?
        
    suspend fun getSlot(profileGuid: String, slotId: String, state: Int): Slot

    suspend fun deleteSlot(profileGuid: String, slotId: String)

    suspend fun insertSlot(slot: Slot)
        
    suspend fun findSlot(profileGuid: String, slotId: String, requestUuid: String): Slot

    suspend fun getSlotIds(profileGuid: String): List<String>

    suspend fun getSlotIdsByState(profileGuid: String, state: Int): List<String>
            
    suspend fun getSlots(profileGuid: String): List<Slot>
            
    /**
     * This overload spans all profiles, unlike every other query here.
     */
    suspend fun getSlots(): List<Slot>

    suspend fun deleteSlot(profileGuid: String, slotId: String, state: Int)

    suspend fun updateState(profileGuid: String, slotId: String, state: Int)
            
    suspend fun updateContent(profileGuid: String, slotId: String, content: String)
}
