/*
 * Backs a settings menu by loading profiles and an ESN through MenuRepository and exposing them as
 * LiveData. Repository callbacks are routed to private handlers, which turn each result into a
 * navigation event on navigateTo. Refreshing and selecting an unlocked profile also set
 * Event.Loading. A pin-locked profile stops at a pin dialog, and the two-argument selectProfile
 * then completes the switch with the entered pin. onCleared releases the repository.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserProfileHandleUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class MenuSettingsViewModel(
    private val repository: MenuRepository
) : ViewModel() {

    /**
     * Written by both the profile-list handler and the selection handler, so it holds whichever
     * result arrived last; null before either.
     */
    var currentProfile: UserProfile? = null
    /**
     * One channel for every screen transition and error; each handler overwrites the previous
     * value.
     */
    val navigateTo = SingleLiveEvent<Event>()
    private val profilesData = MutableLiveData<List<UserProfile>>()
    private val esnData = MutableLiveData<String>()

    val profiles: LiveData<List<UserProfile>>
        get() = profilesData
    val esn: LiveData<String>
        get() = esnData


    /**
     * Closed set of outcomes the screen reacts to; only the dialog, handle and error cases carry
     * data.
     */
    sealed class Event {
        data class ShowPinDialog(val profile: UserProfile) : Event()
        data class ShowHandleCreationFlow(val profile: UserProfile) : Event()
        data class ShowProfileSwitchError(val status: Status) : Event()
        data class ShowLogoutError(val status: Status, val message: String?) : Event()
        object ShowRefreshProfilesError : Event()
        object ShowProfileSwitchOfflineError : Event()
        object Close : Event()
        object Loading : Event()
    }

    fun fetchProfilesList() {
        repository.getProfilesList { status, list, profile -> handleResponse(status, list, profile) }
    }

    /**
     * The empty callback discards the status, so no reload or error event follows this refresh.
     */
    fun refreshProfilesListAsync() {
        repository.refreshProfiles { }
    }

    fun refreshProfilesList() {
        repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
        navigateTo.value = Event.Loading
    }

    fun fetchEsn() {
        repository.getEsn{ esnData.value = it}
    }

    fun getNgpVersion(): String? {
        return repository.getNgpUserVersion()
    }

    fun getGameAppVersion(context: Context): String? {
        return repository.getGameAppVersion(context)
    }

    fun selectProfile(profile: UserProfile) {
        if (profile.isProfilePinLocked) {
            navigateTo.value = Event.ShowPinDialog(profile)
        } else {
            // Unlocked profiles are switched without a pin by passing an empty string as the pin.
            repository.selectProfile(profile.profileGuid, "") { status, selected ->
                handleProfileSelectionResponse(status, selected)
            }
            navigateTo.value = Event.Loading
        }
    }

    /**
     * Takes a profile GUID, not a UserProfile, and unlike the other overload sets no Loading
     * event.
     */
    fun selectProfile(profile: String, enteredPin: String) {
        repository.selectProfile(profile, enteredPin) { status, selected ->
            handleProfileSelectionResponse(status, selected)
        }
    }

    fun handleNoNetworkConnectivity() {
        navigateTo.value = Event.ShowProfileSwitchOfflineError
    }

    fun logout() {
        repository.logout { status, message -> handleLogoutResponse(status, message) }
    }

    override fun onCleared() {
        super.onCleared()
        repository.clear()
    }

    private fun handleResponse(status: Status, list: List<UserProfile>, profile: UserProfile?) {
        // This status closes the menu and leaves currentProfile and the list untouched.
        if (NetworkError.NGP_PLATFORM_NOT_CREATED == status) {
            navigateTo.value = Event.Close
        } else {
            currentProfile = profile
            // Kids profiles are dropped, e.g. four profiles with one kids profile publish three.
            profilesData.value = list.filter { !it.isKidsProfile }
        }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        // When status.NetworkError() is true the list is reloaded through fetchProfilesList;
        // otherwise only an error event is posted.
        if (status.NetworkError()) {
            fetchProfilesList()
        } else {
            navigateTo.value = Event.ShowRefreshProfilesError
        }
    }

    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        if (status.NetworkError()) {
            currentProfile = profile
            // A profile that needsHandle reports goes to handle creation instead of closing; a
            // null profile simply closes.
            if (profile != null && UserProfileHandleUtils.needsHandle(profile)) {
                    navigateTo.value = Event.ShowHandleCreationFlow(profile)
            } else {
                navigateTo.value = Event.Close
            }
        } else {
            // status.values() picks the offline error; any other status is passed along in the
            // generic switch error.
            if (status.values()) {
                navigateTo.value = Event.ShowProfileSwitchOfflineError
            } else {
                navigateTo.value = Event.ShowProfileSwitchError(status)
            }
        }
    }

    private fun handleLogoutResponse(status: Status, s: String?) {
        if (status.NetworkError()) {
            navigateTo.value = Event.Close
        } else {
            // The message from the repository is forwarded as is and may be null.
            navigateTo.value = Event.ShowLogoutError(status, s)
        }
    }
}
