/*
 * Implements the CloudSave API by running each slot request as a coroutine on an IO scope and
 * delivering its result on the main thread. Construction registers with the platform, and once a
 * UserAgent arrives the database is opened, a user status listener is attached and slot entries
 * are refreshed in the background. Each public call checks that an agent and a current profile
 * exist, then passes the profile GUID, agent, SDK, database and logger to a per-operation object
 * whose method builds the result. Exceptions become ERROR_UNKNOWN, or
 * ERROR_INTERRUPTED_BY_PROFILE_SWITCH if the profile changed meanwhile. Logout cancels the shared
 * scope and clears stored data, and login installs a fresh scope.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.NetworkError as Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NoConnectionError as InitListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.NoConnectionError as NetflixSdk
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as CloudSaveDb
import com.netflix.nfgsdk.internal.cloudsave.e.AuthFailureError as ReadSlotOperation
import com.netflix.nfgsdk.internal.cloudsave.e.SlotSyncManager as DeleteSlotOperation
import com.netflix.nfgsdk.internal.cloudsave.e.NetworkError as GetSlotIdsOperation
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError as CloudSaveSync
import com.netflix.nfgsdk.internal.cloudsave.e.ParseError as SaveSlotOperation
import com.netflix.nfgsdk.internal.cloudsave.e.ResolveConflict as ResolveConflictOperation

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudSaveImpl(
    private val cloudSaveCl: CloudSaveCl,
    private val netflixSdk: NetflixSdk
): CloudSave {
    /**
     * Created eagerly but opened only after the platform supplies a UserAgent; until then
     * checkStatus answers every request with ERROR_PLATFORM_NOT_INITIALIZED, so no operation
     * reaches the database first.
     */
    val cloudSaveDb = CloudSaveDb(netflixSdk.appContext().context, cloudSaveCl)
    /**
     * Null until initialization succeeds; the !! uses further down run only after checkStatus has
     * seen it non-null.
     */
    var userAgent: UserAgent? = null
    /**
     * SupervisorJob keeps one failed request from cancelling the others. The field is var because
     * logout cancels it and login replaces it, and each call reads whatever scope is current when
     * it launches.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        netflixSdk.platform()
            .AuthFailureError(object : InitListener {
                // Order matters: userAgent is set before anything can pass checkStatus, and the
                // database is opened before the background refresh uses it.
                override fun NetworkError(agent: UserAgent) {
                    userAgent = agent
                    cloudSaveDb.openDatabase()
                    Log.debug("nf_cloudsave", "onInitialized")
                    registerUserStatusListener()
                    // Runs on the shared scope, so a logout also cancels this refresh.
                    scope.launch { CloudSaveSync.updateSlotEntries(null, cloudSaveDb) }
                }

                // userAgent stays null, so requests keep reporting ERROR_PLATFORM_NOT_INITIALIZED
                // until a UserAgent is delivered.
                override fun NetworkError(status: Status) {
                    Log.error("nf_cloudsave", "onInitializationFailed $status")
                }
            })
    }

    private fun registerUserStatusListener() {
        userAgent!!.addListener(object : UserStatusListener {
            override fun onLogin() {
                // A cancelled scope cannot start new work, since coroutines launched in it are
                // cancelled at once, so each login needs a new scope.
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            }

            override fun onLogout(logoutReason: UserAgent.LogoutReason?) {
                // Clearing runs in its own scope so that cancelling the shared scope just below
                // does not abort it.
                CoroutineScope(Dispatchers.IO).launch {
                    cloudSaveDb.clearAllData()
                }
                // The message must match the text logException compares against, so the
                // cancellations this causes in running requests are not reported as errors.
                scope.cancel(CancellationException("user signed out"))
            }

            override fun onProfileChange(success: Boolean) {}
        })
    }

    /**
     * Gate for every public call: no agent means the platform is not ready, and an agent whose
     * currentProfileGuid is null means no profile is selected.
     */
    private fun checkStatus(): CloudSaveStatus {
        val agent = userAgent ?: return CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED
        if (agent.currentProfileGuid == null) {
            return CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }
        return CloudSaveStatus.OK
    }

    /**
     * Called only from catch blocks. If the GUID captured when the request began differs from the
     * current one, the failure is reported as a profile switch. Example: captured "abc", current
     * "xyz", given ERROR_UNKNOWN, returns ERROR_INTERRUPTED_BY_PROFILE_SWITCH.
     */
    private fun statusAfterProfileCheck(profileGuid: String, status: CloudSaveStatus): CloudSaveStatus {
        if (profileGuid != userAgent!!.currentProfileGuid) {
            return CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
        }
        return status
    }

    // Cancellations caused by signing out are expected and not reported.
    private fun logException(message: String, status: CloudSaveStatus, t: Throwable) {
        // The sign-out message is matched exactly, so a cancellation with any other message, and
        // every other exception type, is still passed to cloudSaveCl.logError.
        if (t !is kotlinx.coroutines.CancellationException || t.message != "user signed out") {
            cloudSaveCl.logError(status, t)
        }
    }

    /**
     * Failure paths pass an empty list, so callers always get a non-null slot list.
     */
    private fun getSlotIdsResult(status: CloudSaveStatus, slotIds: List<String>): CloudSave.GetSlotIdsResult = CloudSave.GetSlotIdsResult().apply {
        this.status = status
        this.slotIds = slotIds
    }

    private fun saveSlotResult(status: CloudSaveStatus): CloudSave.SaveSlotResult = CloudSave.SaveSlotResult().apply { this.status = status }

    private fun readSlotResult(status: CloudSaveStatus): CloudSave.ReadSlotResult = CloudSave.ReadSlotResult().apply {
        this.status = status
        // Failed reads still carry an ExtendedSlotInfo, built from two nulls, rather than a null
        // slotInfo.
        this.slotInfo = ExtendedSlotInfo(null, null)
    }

    private fun deleteSlotResult(status: CloudSaveStatus): CloudSave.DeleteSlotResult = CloudSave.DeleteSlotResult().apply { this.status = status }

    private fun resolveConflictResult(status: CloudSaveStatus): CloudSave.ResolveConflictResult = CloudSave.ResolveConflictResult().apply { this.status = status }

    override fun getSlotIds(callback: CloudSave.GetSlotIdsCallback) {
        // Set only once the precondition check passes, so the catch block can compare it with the
        // profile that is current when the error is handled.
        var userId = ""
        scope.launch {
            var result: CloudSave.GetSlotIdsResult
            // catch (Exception) also catches the CancellationException thrown when sign-out
            // cancels the scope, so a cancelled request still ends with an error result and a
            // callback.
            try {
                cloudSaveCl.logClReadRequest(CloudSaveReadType.getIds)
                val status = checkStatus()
                if (status != CloudSaveStatus.OK) {
                    result = getSlotIdsResult(status, emptyList())
                } else {
                    // Captured before the operation runs so that a profile switch during it can be
                    // detected in the catch block.
                    userId = userAgent!!.currentProfileGuid!!
                    result = GetSlotIdsOperation(userId, userAgent!!, netflixSdk, cloudSaveDb, cloudSaveCl).fetchSlotIds()
                }
            } catch (e: Exception) {
                val status = statusAfterProfileCheck(userId, CloudSaveStatus.ERROR_UNKNOWN)
                logException("getSlotIds() threw an exception", status, e)
                cloudSaveCl.logClReadResponse(CloudSaveReadType.getIds, null, null, status.name)
                result = getSlotIdsResult(status, emptyList())
            }

            // NonCancellable lets the callback be delivered even after the scope was cancelled;
            // without it, switching to Main in a cancelled coroutine would throw and the caller
            // would never receive a result.
            withContext(NonCancellable) {
                withContext(Dispatchers.Main) { callback.onResult(result) }
            }
        }
    }

    override fun saveSlot(slotId: String, slotInfo: SlotInfo, callback: CloudSave.SaveSlotCallback) {
        var userId = ""
        scope.launch {
            var result: CloudSave.SaveSlotResult
            try {
                // Logged inside the try, together with the payload bytes, as in getSlotIds.
                cloudSaveCl.logClWriteRequest(CloudSaveWriteType.saveSlot, slotId, null, slotInfo.dataBytes)
                val status = checkStatus()
                if (status != CloudSaveStatus.OK) {
                    result = saveSlotResult(status)
                } else {
                    userId = userAgent!!.currentProfileGuid!!
                    // The slot data travels with the operation object, and the returned result is
                    // passed to the callback as it is.
                    result = SaveSlotOperation(userId, slotId, userAgent!!, netflixSdk, cloudSaveDb, slotInfo, cloudSaveCl).saveSlot()
                }
            } catch (e: Exception) {
                val status = statusAfterProfileCheck(userId, CloudSaveStatus.ERROR_UNKNOWN)
                // On failure the write response is logged with the final status name, so a
                // profile-switch interruption is recorded as such rather than as ERROR_UNKNOWN.
                cloudSaveCl.logClWriteResponse(CloudSaveWriteType.saveSlot, slotId, null, status.name, null)
                logException("saveSlot(\"$slotId\") threw an exception", status, e)
                result = saveSlotResult(status)
            }

            withContext(NonCancellable) {
                withContext(Dispatchers.Main) { callback.onResult(result) }
            }
        }
    }

    override fun readSlot(slotId: String, callback: CloudSave.ReadSlotCallback) {
        var userId = ""
        scope.launch {
            // In this method and the two below, the request is logged before the try block rather
            // than inside it.
            cloudSaveCl.logClReadRequest(CloudSaveReadType.readId, slotId)
            var result: CloudSave.ReadSlotResult
            try {
                val status = checkStatus()
                if (status != CloudSaveStatus.OK) {
                    result = readSlotResult(status)
                } else {
                    userId = userAgent!!.currentProfileGuid!!
                    // The operation builds the full ReadSlotResult, including its slot info, so
                    // the success path needs no readSlotResult call.
                    result = ReadSlotOperation(userId, slotId, userAgent!!, netflixSdk, cloudSaveDb, cloudSaveCl).readSlot()
                }
            } catch (e: Exception) {
                val status = statusAfterProfileCheck(userId, CloudSaveStatus.ERROR_UNKNOWN)
                logException("readSlot(\"$slotId\") threw an exception", status, e)
                cloudSaveCl.logClReadResponse(CloudSaveReadType.readId, slotId, null, status.name)
                result = readSlotResult(status)
            }

            withContext(NonCancellable) {
                withContext(Dispatchers.Main) { callback.onResult(result) }
            }
        }
    }

    override fun deleteSlot(slotId: String, callback: CloudSave.DeleteSlotCallback) {
        var userId = ""
        scope.launch {
            cloudSaveCl.logClWriteRequest(CloudSaveWriteType.deleteSlot, slotId, null)
            var result: CloudSave.DeleteSlotResult
            try {
                val status = checkStatus()
                if (status != CloudSaveStatus.OK) {
                    result = deleteSlotResult(status)
                } else {
                    userId = userAgent!!.currentProfileGuid!!
                    // Receives the same profile, agent, SDK, database and logger as the other
                    // operations, so a deletion is scoped to the profile captured just above.
                    result = DeleteSlotOperation(userId, slotId, userAgent!!, netflixSdk, cloudSaveDb, cloudSaveCl).deleteSlot()
                }
            } catch (e: Exception) {
                val status = statusAfterProfileCheck(userId, CloudSaveStatus.ERROR_UNKNOWN)
                logException("deleteSlot(\"$slotId\") threw an exception", status, e)
                cloudSaveCl.logClWriteResponse(CloudSaveWriteType.deleteSlot, slotId, null, status.name)
                result = deleteSlotResult(status)
            }

            withContext(NonCancellable) {
                withContext(Dispatchers.Main) { callback.onResult(result) }
            }
        }
    }

    override fun resolveConflict(slotId: String, resolution: CloudSaveResolution, callback: CloudSave.ResolveConflictCallback) {
        var userId = ""
        scope.launch {
            // Logs the chosen resolution together with the slot id before any precondition is
            // checked.
            cloudSaveCl.logClResolveRequest(resolution, slotId)
            var result: CloudSave.ResolveConflictResult
            try {
                val status = checkStatus()
                if (status != CloudSaveStatus.OK) {
                    result = resolveConflictResult(status)
                } else {
                    userId = userAgent!!.currentProfileGuid!!
                    // The resolution chosen by the caller is handed to the operation unchanged.
                    result = ResolveConflictOperation(userId, slotId, userAgent!!, netflixSdk, cloudSaveDb, resolution, cloudSaveCl).resolveConflict()
                }
            } catch (e: Exception) {
                val status = statusAfterProfileCheck(userId, CloudSaveStatus.ERROR_UNKNOWN)
                logException("resolveConflict(\"$slotId\") threw an exception", status, e)
                cloudSaveCl.logClResolveResponse(resolution, slotId, null, status.name)
                result = resolveConflictResult(status)
            }

            // Same delivery as the other calls: the result reaches the main thread even if
            // sign-out cancelled the request.
            withContext(NonCancellable) {
                withContext(Dispatchers.Main) { callback.onResult(result) }
            }
        }
    }
}
