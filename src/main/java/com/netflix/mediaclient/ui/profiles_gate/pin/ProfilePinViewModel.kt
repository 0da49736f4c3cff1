/*
 * Drives the profile PIN screen. selectProfile posts Loading to navigateTo and passes the profile
 * and PIN to the repository, whose callback is turned into exactly one follow-up event.
 * cancelPinSelection posts Cancelled directly, without touching the repository.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserProfileHandleUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilePinViewModel(
    private val repository: IProfilePinRepository
) : ViewModel() {
    sealed class Event {
        object Close : Event()
        object Cancelled : Event()
        object Loading : Event()
        object NavigateToHandleCreationFlow : Event()
        data class ShowError(val status: Status) : Event()
    }

    /**
     * Carries every outcome of this screen, and all three methods write to it by assigning its
     * value.
     */
    val navigateTo = SingleLiveEvent<Event>()

    fun selectProfile(profile: String, enteredPin: String){
        // Loading goes out before the request; the outcome follows when the repository calls back.
        navigateTo.value = Event.Loading
        repository.selectProfile(profile, enteredPin) { status, userProfile ->
            handleProfileSelectionResponse(status, userProfile)
        }
    }

    fun cancelPinSelection(){
        navigateTo.value = Event.Cancelled
    }

    /**
     * When the status check passes, a non-null profile that needs a handle yields
     * NavigateToHandleCreationFlow and anything else yields Close. When the check fails, the
     * status is wrapped in ShowError.
     */
    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        if (status.NetworkError()) {
            // Profiles that still need a handle go through the creation flow first
            if (profile != null && UserProfileHandleUtils.needsHandle(profile)) {
                navigateTo.value = Event.NavigateToHandleCreationFlow
                return
            }
            navigateTo.value = Event.Close
            return
        }
        navigateTo.value = Event.ShowError(status)
    }
}
