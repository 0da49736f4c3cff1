/*
 * Drives the profile-selection screen from repository callbacks, with the profile list in
 * `profiles` and navigation commands in `navigateTo`. `fetchProfilesList` publishes the list, and
 * `refreshProfilesList` may re-fetch it depending on the refresh status. `selectProfile` either
 * asks for a PIN or starts selection and turns the result into an event. Once the user agent is
 * ready, a status listener is attached so that a logout closes the screen, and `onCleared`
 * detaches that same listener.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileHandleUtils
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilesGateViewModel(private val repository: ProfilesGateRepository): ViewModel() {
  val navigateTo = SingleLiveEvent<Event>()
  private val profilesData = MutableLiveData<List<UserProfile>>()
  /**
   * Kept so `onCleared` can remove the exact listener from the exact agent it was added to; both
   * stay null if the agent never arrives, and cleanup then does nothing.
   */
  private var userAgent: UserAgent? = null
  private var userStatusListener: UserStatusListener? = null

  val profiles: LiveData<List<UserProfile>> = profilesData

  init {
    NetflixPlatformProvider.registerAgentReadyListener(
        UserAgent::class.java,
        object: AgentReadyListener<UserAgent> {
          override fun onReady(agent: UserAgent?) {
            // A null agent leaves both fields null, so logouts are not observed.
            if (agent != null) {
              userAgent = agent
              userStatusListener = object: UserStatusListener {
                override fun onLogin() {}

                override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                  navigateTo.value = ProfilesGateViewModel.Event.Close
                }

                override fun onProfileChange(success: Boolean) {}

                fun onAccountInvalid() {}
              }
              agent.addListener(userStatusListener)
            }
          }

          override fun onFailed() {}
        }
    )
  }

  override fun onCleared() {
    super.onCleared()
    userStatusListener?.let { listener ->
      userAgent?.removeListener(listener)
    }
  }

  fun fetchProfilesList() {
    repository.getProfilesList { status, profiles -> handleResponse(status, profiles) }
  }

  fun refreshProfilesList() {
    repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
  }

  fun selectProfile(profile: UserProfile) {
    // PIN-locked profiles make no repository call here; the dialog requested by `ShowPinDialog`
    // handles the selection instead.
    if (profile.isProfilePinLocked) {
      navigateTo.value = Event.ShowPinDialog(profile)
      return
    }
    repository.selectProfile(profile.profileGuid, "") { status, selectedProfile, localizedMessage ->
      handleProfileSelectionResponse(status, selectedProfile, localizedMessage)
    }
    // Sent after the request has been started; the outcome arrives later as a separate event from
    // `handleProfileSelectionResponse`.
    navigateTo.value = Event.ShowLoading
  }

  private fun handleResponse(status: Status, profiles: List<UserProfile>) {
    // On this status the error event goes out and `profiles` keeps its previous value, which is no
    // value at all if this was the first fetch.
    if (NetworkError.NGP_PLATFORM_NOT_CREATED == status) {
      navigateTo.value = Event.ShowError(status, null)
      return
    }
    // Kids profiles are left out of the list.
    profilesData.value = profiles.filter { !it.isKidsProfile }
  }

  private fun handleRefreshProfilesResponse(status: Status) {
    // The list is fetched again only when `status.NetworkError()` returns true, so the new list
    // arrives through `handleResponse` like a first load.
    if (status.NetworkError()) {
      fetchProfilesList()
    }
  }

  private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?, localizedMessage: String?) {
    // When `status.NetworkError()` is true, a returned profile that `needsHandle` flags leads to
    // the handle flow, and anything else closes the gate, including a null profile; otherwise the
    // status and its message are sent as an error.
    if (status.NetworkError()) {
      if (profile != null && UserProfileHandleUtils.needsHandle(profile)) {
        navigateTo.value = Event.NavigateToHandleFlow
        return
      }
      navigateTo.value = Event.Close
      return
    }
    navigateTo.value = Event.ShowError(status, localizedMessage)
  }

  sealed class Event {
    object Close: Event()
    object NavigateToHandleFlow: Event()
    object ShowLoading: Event()
    data class ShowError(val status: Status, val localizedMessage: String?): Event()
    data class ShowPinDialog(val profile: UserProfile): Event()
  }
}
