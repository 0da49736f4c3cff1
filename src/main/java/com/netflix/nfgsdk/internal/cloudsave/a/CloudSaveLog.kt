/*
 * Declares the logging contract for cloud-save traffic: paired request and response hooks for
 * reads, writes and conflict resolutions, plus error reporting and a summary of stored slots.
 * Request hooks take raw bytes, while response hooks take a string and a required response code
 * name.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot

interface CloudSaveLog {

    fun logClReadRequest(readType: CloudSaveReadType, slotName: String? = null, path: String? = null, data: ByteArray? = null)
    fun logClReadResponse(readType: CloudSaveReadType, slotName: String? = null, path: String? = null, respCodeName: String, data: String? = null)
    /**
     * Unlike the read hooks, the write hooks give path no default, so every caller must pass it,
     * even as null.
     */
    fun logClWriteRequest(writeType: CloudSaveWriteType, slotName: String? = null, path: String?, data: ByteArray? = null)
    fun logClWriteResponse(writeType: CloudSaveWriteType, slotName: String? = null, path: String?, respCodeName: String, data: String? = null)
    fun logClResolveRequest(resolution: CloudSaveResolution, slotName: String? = null, path: String? = null)
    fun logClResolveResponse(resolution: CloudSaveResolution, slotName: String? = null, path: String? = null, respCodeName: String, data: String? = null)
    fun logError(status: CloudSaveStatus, throwable: Throwable)
    fun summarizeDb(slots: List<Slot>)
}
