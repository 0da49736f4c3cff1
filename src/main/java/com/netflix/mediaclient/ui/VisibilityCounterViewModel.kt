package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModel

/**
 * Counts an SDK activity in UiVisibilityManager for as long as the activity lives, recreations
 * included: SdkBaseActivity creates one in its view-model store, which keeps it until the activity
 * finishes.
 */
class VisibilityCounterViewModel : ViewModel() {
    init {
        UiVisibilityManager.incrementActivityCounter()
    }

    override fun onCleared() {
        super.onCleared()
        UiVisibilityManager.decrementActivityCounter()
    }
}
