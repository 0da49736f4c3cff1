// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.event.discrete.game.mobile

import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.cl.model.game.mobile.CloudSaveDbRecord
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveRequestStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.cl.model.game.mobile.Error
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.cl.model.game.mobile.StatDbRecord

class CloudSaveReadRequest(
    path: String?, textLength: Double?, byteSize: Double?, status: CloudSaveRequestStatus?,
    readType: CloudSaveReadType?, slotName: String?, responseCode: String?
) : DiscreteEvent("path" to path, "textLength" to textLength, "byteSize" to byteSize, "status" to status,
    "readType" to readType, "slotName" to slotName, "responseCode" to responseCode)

class CloudSaveWriteRequest(
    path: String?, textLength: Double?, byteSize: Double?, status: CloudSaveRequestStatus?,
    writeType: CloudSaveWriteType?, slotName: String?, responseCode: String?
) : DiscreteEvent("path" to path, "textLength" to textLength, "byteSize" to byteSize, "status" to status,
    "writeType" to writeType, "slotName" to slotName, "responseCode" to responseCode)

class ErrorOccurred(errorType: ErrorType?, error: Error?) :
    DiscreteEvent("errorType" to errorType, "error" to error)

class SignedInFailedWithErrors(error: ErrorDetails?, authType: AuthType?) :
    DiscreteEvent("error" to error, "authType" to authType)

class SummarizeCloudSaveDB(records: Array<CloudSaveDbRecord>) : DiscreteEvent("records" to records)

class SummarizeStatDB(records: Array<StatDbRecord>) : DiscreteEvent("records" to records)
