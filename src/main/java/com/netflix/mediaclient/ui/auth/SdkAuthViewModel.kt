/*
 * Holds sign-in state for the SDK auth screens and turns AuthRepository callbacks into LiveData
 * for the UI. Navigation goes through one navigateTo stream of Event values, while profiles,
 * countries and currentCountryCode carry data for the dialogs. Construction starts a login-config
 * fetch. checkAuthStatus then emits WELCOME for a logged-out user, handleWelcomeCta moves to
 * LOGIN, a successful login moves to PROFILES_GATE, and profile selection ends in Close,
 * HANDLE_CREATION or an error. The handlers assign LiveData.value, which Android allows only on
 * the main thread.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.d.LocaleManager
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserProfileHandleUtils
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.util.l10n.UserLocale

class SdkAuthViewModel(
    sdkAuthRepository: AuthRepository,
) : ViewModel() {

    private val authRepository = sdkAuthRepository

    /**
     * Each subclass is one instruction to the UI; ShowError carries the flow it belongs to, and
     * SdkAuthActivity recovers for LOGIN but finishes for any other flow.
     */
    sealed class Event {
        object Close : Event()
        data class NavigateTo(val destination: AuthFlow) : Event()
        data class ShowError(val status: Status?, val destination: AuthFlow) : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        object ShowLoading: Event()
    }

    enum class AuthFlow {
        WELCOME,
        LOGIN,
        PROFILES_GATE,
        HANDLE_CREATION
    }

    /**
     * One LiveData holds only the latest event, so a newer event replaces an older one that has
     * not been observed yet.
     */
    private val _navigateTo = MutableLiveData<Event>()
    val navigateTo: LiveData<Event> get() = _navigateTo

    private val _profiles = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>> get() = _profiles

    private val _countries = MutableLiveData<List<NgpLoginConfigurationResponse.Countries>>()
    val countries: LiveData<List<NgpLoginConfigurationResponse.Countries>> get() = _countries

    private val _currentCountryCode = MutableLiveData<PhoneCode>()
    val currentCountryCode: LiveData<PhoneCode> get() = _currentCountryCode

    /**
     * Stays null until handleWelcomeCta sets it to LOGIN; a successful login sets it to
     * PROFILES_GATE, and nothing here sets it back to null.
     */
    private var currentFlow: AuthFlow? = null

    init {
        fetchLoginConfig()
    }

    fun checkAuthStatus() {
        // Example: a logged-out user's first call emits WELCOME; after handleWelcomeCta, a later
        // call emits nothing. A logged-in user never gets an event from here.
        if (currentFlow == null) {
            val isLoggedIn = authRepository.isLoggedIn()
            if (!isLoggedIn) {
                _navigateTo.value = Event.NavigateTo(AuthFlow.WELCOME)
            }
        }
    }

    fun handleWelcomeCta() {
        _navigateTo.value = Event.NavigateTo(AuthFlow.LOGIN)
        currentFlow = AuthFlow.LOGIN
    }

    fun login(loginParams: LoginParams) {
        authRepository.login(loginParams) { status -> handleLoginResponse(status) }
    }

    fun fetchProfilesList() {
        authRepository.getProfilesList { status, profiles -> handleResponse(status, profiles) }
    }

    fun refreshProfilesList() {
        authRepository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    fun selectProfile(profile: UserProfile) {
        // PIN-locked profiles go to the PIN dialog without any repository call; the rest are
        // selected, and ShowLoading is emitted once the request has been started.
        if (profile.isProfilePinLocked) {
            _navigateTo.value = Event.ShowPinDialog(profile)
        } else {
            authRepository.selectProfile(profile.profileGuid, "") { status, selected ->
                handleProfileSelectionResponse(status, selected)
            }
            _navigateTo.value = Event.ShowLoading
        }
    }

    fun fetchLoginConfig() {
        authRepository.fetchLoginConfig { status, response ->
            if (status.NetworkError()) {
                val countries = response?.NetworkError?.data?.countries
                if (countries != null) {
                    _countries.value = countries
                }
            }
        }
    }

    fun handleCountryCodeSelected(code: PhoneCode) {
        _currentCountryCode.value = code
    }

    fun getCurrentAppLocale(context: Context): UserLocale =
        LocaleManager.getInstance(context).currentAppLocale

    private fun handleLoginResponse(status: Status?) {
        // A null status counts as failure and becomes a LOGIN error, which SdkAuthActivity answers
        // by showing the login dialog again.
        if (status != null && status.NetworkError()) {
            _navigateTo.value = Event.NavigateTo(AuthFlow.PROFILES_GATE)
            currentFlow = AuthFlow.PROFILES_GATE
            return
        }
        _navigateTo.value = Event.ShowError(status, AuthFlow.LOGIN)
    }

    private fun handleResponse(status: Status?, profiles: List<UserProfile>) {
        // The constant is on the left, so a null status does not match; any other status,
        // including null, still publishes the filtered list.
        if (NetworkError.NGP_PLATFORM_NOT_CREATED == status) {
            _navigateTo.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
            return
        }
        // Kids profiles are not offered in the profile gate
        _profiles.value = profiles.filter { !it.isKidsProfile }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        // A successful refresh closes the flow, and any other status becomes a PROFILES_GATE
        // error.
        if (status.NetworkError()) {
            _navigateTo.value = Event.Close
            return
        }
        _navigateTo.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
    }

    private fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        if (status != null && status.NetworkError()) {
            // After a successful selection, a profile that needs a handle goes to HANDLE_CREATION,
            // while a null profile or one without that need closes the flow; a null or
            // unsuccessful status becomes a PROFILES_GATE error.
            if (profile != null && UserProfileHandleUtils.needsHandle(profile)) {
                _navigateTo.value = Event.NavigateTo(AuthFlow.HANDLE_CREATION)
                return
            }
            _navigateTo.value = Event.Close
            return
        }
        _navigateTo.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
    }
}
