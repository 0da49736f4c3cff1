/*
 * Runs the logic of the handle-editing screen. It loads profiles from the repository and takes the
 * handle rules (length bounds and pattern) from the returned profile. It also runs debounced
 * coroutine jobs that check whether a handle is available and that submit a new handle. Results
 * reach the UI as Event values on uiEvents. Each check or submission is wrapped in a logging
 * session whose id and action object are kept in fields, so that the session can later be ended,
 * rejected or cancelled. A new check or submission cancels the previous job and session, and
 * onCleared cancels any sessions still open.
 */
package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.InputKind
import com.netflix.cl.model.ProfileSettings
import com.netflix.cl.model.event.session.ValidateInputRejected
import com.netflix.cl.model.event.session.action.ActionFailed
import com.netflix.cl.model.event.session.action.EditProfile
import com.netflix.cl.model.event.session.action.ValidateInput
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import com.netflix.nfgsdk.internal.playeridentity.IdentityStatus as HandleRequestStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IdentityViewModel(private val repository: IdentityRepository) : ViewModel() {

    sealed class Event {
        object Loading : Event()
        object Error : Event()
        object Finish : Event()

        /**
         * Carries the handle that was checked next to its result, so the UI can tell which input a
         * reply belongs to.
         */
        internal data class HandleAvailabilityResult(
            val handle: String,
            val status: CheckHandleAvailabilityRequest.Result?
        ) : Event()

        data class SetHandleResult(val handle: String, val status: SetHandleRequest.Result?) :
                Event()
    }

    /**
     * Assigning with .value from inside viewModelScope works because that scope runs on the main
     * thread.
     */
    private val send: MutableLiveData<Event> = MutableLiveData()
    val uiEvents: LiveData<Event> = send

    private var handleCheckJob: Job? = null
    private var setHandleJob: Job? = null

    /**
     * These hold the fallback values until handleResponse replaces them with the loaded profile's
     * configuration.
     */
    var regex: Regex = Regex(FALLBACK_REGEX)
    var minLength = MIN_LENGTH
    var maxLength = MAX_LENGTH

    private val profileData = MutableLiveData<UserProfile>()
    val profile: LiveData<UserProfile>
        get() = profileData

    fun fetchProfilesList() {
        repository.getProfilesList { status, profiles, profile ->
            handleResponse(status, profiles, profile)
        }
    }

    /**
     * NGP_PLATFORM_NOT_CREATED sends Error and skips the profile. A null profile changes nothing
     * and sends nothing. Each missing configuration field falls back on its own: for example, a
     * null minLength with maxLength 20 gives the bounds 3 to 20.
     */
    private fun handleResponse(status: Status?, profiles: List<*>?, profile: UserProfile?) {
        if (NetworkError.NGP_PLATFORM_NOT_CREATED == status) {
            send.value = Event.Error
            return
        }
        profile?.let {
            val handleConfiguration = it.handleConfiguration
            minLength = handleConfiguration?.minLength ?: MIN_LENGTH
            maxLength = handleConfiguration?.maxLength ?: MAX_LENGTH
            // If the pattern is invalid, Regex throws and the previous regex stays in place. The
            // lengths are still updated and the profile is still published.
            try {
                regex = Regex(handleConfiguration?.pattern ?: FALLBACK_REGEX)
            } catch (e: Exception) {
                // an invalid pattern keeps the previous regex
                handleConfiguration?.pattern
            }
            profileData.value = it
        }
    }

    /**
     * Each call cancels the pending check, so the request runs only after 300 ms pass with no
     * newer call. For example, typing "a", "ab" and "abc" quickly sends a request only for "abc".
     */
    fun checkHandleAvailability(handle: String) {
        cancelHandleAvailabilityCheck()
        handleCheckJob = viewModelScope.launch {
            // debounce before checking
            delay(300L)
            startValidateInputCLSession()
            val result = repository.checkHandleAvailability(handle)
            endValidateInputCLSession(result = result, cancelled = false)
            // If this job was cancelled while the request ran, its stale result is not posted.
            if (isActive) {
                send.value = Event.HandleAvailabilityResult(handle, result)
            }
        }
    }

    /**
     * The open edit session is cancelled before the old job, and the new submission waits out the
     * same 300 ms debounce.
     */
    fun setHandle(handle: String) {
        endEditProfileCLSession(cancelled = true)
        setHandleJob?.cancel()
        setHandleJob = viewModelScope.launch {
            // debounce before submitting
            delay(300L)
            startEditProfileCLSession(handle)
            val result = repository.setHandle(handle)
            endEditProfileCLSession(result = result, cancelled = false)
            if (isActive) {
                send.value = Event.SetHandleResult(handle, result)
            }
        }
    }

    fun cancelHandleAvailabilityCheck() {
        endValidateInputCLSession(result = null, cancelled = true)
        handleCheckJob?.cancel()
    }

    /**
     * A session that is still open is cancelled first, so at most one validation session is open
     * at a time.
     */
    fun startValidateInputCLSession() {
        if (validateInputSessionId != null) {
            endValidateInputCLSession(result = null, cancelled = true)
        }
        val input = ValidateInput(
            null, InputKind.publicHandle, null, null, null
        )
        validateInput = input
        validateInputSessionId = Logger.startSession(input)
    }

    /**
     * There are three outcomes: cancelled calls cancelSession, an Ok status calls endSession, and
     * anything else, including a null result, is logged as a rejection. The rejection uses the
     * alert's error code, or the PUBLIC_HANDLE_UNAVAILABLE_ERROR code when there is none. Both
     * fields are cleared even when no session was open.
     */
    internal fun endValidateInputCLSession(
        result: CheckHandleAvailabilityRequest.Result? = null, cancelled: Boolean = false
    ) {
        validateInputSessionId?.let {
            if (cancelled) {
                Logger.cancelSession(it)
            } else if (result?.status == HandleRequestStatus.Ok) {
                Logger.endSession(it)
            } else {
                validateInput?.let { action ->
                    val errorCode: String = result?.alert?.errorCode
                        ?: StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.valueOf().toString()
                    Logger.endSession(
                        ValidateInputRejected(action, errorCode)
                    )
                }
            }
        }
        validateInputSessionId = null
        validateInput = null
    }

    private var validateInputSessionId: Long? = null
    private var validateInput: ValidateInput? = null
    /**
     * The outcomes are the same as for validation, but a failure is logged as ActionFailed with an
     * error code that may be null. The fields are cleared only when a session was open.
     */
    private fun endEditProfileCLSession(
        result: SetHandleRequest.Result? = null, cancelled: Boolean = false
    ) {
        editProfileSessionId?.let {
            when {
                cancelled -> Logger.cancelSession(it)
                result?.status == HandleRequestStatus.Ok -> {
                    Logger.endSession(it)
                }
                else -> editProfile?.let { action ->
                    Logger.endSession(
                        ActionFailed(
                            action,
                            result?.alert?.errorCode
                        )
                    )
                    result?.alert?.errorCode
                }
            }
            editProfileSessionId = null
            editProfile = null
        }
    }

    private var editProfileSessionId: Long? = null
    private var editProfile: EditProfile? = null
    /**
     * A session starts only if a profile has been loaded. Without one, nothing is logged and the
     * matching end call does nothing.
     */
    private fun startEditProfileCLSession(handle: String) {
        if (editProfileSessionId != null) {
            endEditProfileCLSession(cancelled = true)
        }
        profile.value?.let {
            val profileSettings = ProfileSettings(
                null, null, handle, null, null, null,
                null, null
            )

            val action = EditProfile(
                AppView.letsPlayButton, it.profileGuid, null, profileSettings, null, null
            )
            editProfile = action
            editProfileSessionId = Logger.startSession(action)
        }
    }

    /**
     * Open sessions are cancelled here, and viewModelScope cancels the running jobs itself.
     */
    override fun onCleared() {
        super.onCleared()
        endValidateInputCLSession(result = null, cancelled = true)
        endEditProfileCLSession(cancelled = true)
    }

    enum class HandleCheckError {
        NOT_AVAILABLE, INVALID_CHAR, MAX_COUNT_EXCEEDED, TOO_SHORT_COUNT, HIDE_ERROR
    }

    /**
     * The {3,16} in FALLBACK_REGEX repeats MIN_LENGTH and MAX_LENGTH, so changing one of them
     * means changing the other as well.
     */
    companion object {
        const val TAG = "IdentityViewModel_TAG"

        // fallback lengths
        const val MIN_LENGTH = 3
        const val MAX_LENGTH = 16

        //allowed regex - latin alpha numerals
        const val FALLBACK_REGEX = "^[\\p{script=latin}0-9]{3,16}$"
    }

    /**
     * Builds an AlertFields in which only the error code is set.
     */
    fun createAlertFieldsWithErrorCodeForCL(errorCode: String) =
        AlertFields(null, null, errorCode, null, null)
}
