// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.game.mobile

import com.netflix.cl.model.LoggedItem
import com.netflix.cl.model.game.StatItem

enum class AuthType { password, sso }

enum class CloudSaveReadType { getIds, readId }

enum class CloudSaveWriteType { deleteSlot, resolveSlotLocal, resolveSlotRemote, saveSlot }

enum class CloudSaveRequestStatus { sent, received }

enum class SlotStatus { local, remote, conflict }

enum class ErrorType { identity, network }

class Error(name: String?, code: String?, isDisplayed: Boolean?, details: String?) :
    LoggedItem("name" to name, "code" to code, "isDisplayed" to isDisplayed, "details" to details)

class StatDbRecord(firstSyncTimestamp: String?, stat: StatItem?, profileGuid: String?, retries: Long) :
    LoggedItem("firstSyncTimestamp" to firstSyncTimestamp, "stat" to stat, "profileGuid" to profileGuid,
        "retries" to retries)

class CloudSaveDbRecord(
    lastSnapshotId: String?, contentLength: Double?, status: SlotStatus?, profileGuid: String?,
    requestUuid: String?, slotId: String?
) : LoggedItem("lastSnapshotId" to lastSnapshotId, "contentLength" to contentLength, "status" to status,
    "profileGuid" to profileGuid, "requestUuid" to requestUuid, "slotId" to slotId)
