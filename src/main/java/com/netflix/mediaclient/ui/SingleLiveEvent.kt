/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and each
 * wrapped observer clears it atomically before forwarding. The first observer to run consumes the
 * event, and later observers or re-subscriptions get nothing until the next set.
 */
package com.netflix.mediaclient.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private fun <T> dispatchIfPending(event: SingleLiveEvent<T>, observer: Observer<in T>,
                                          o: T) {
            if (event.pending.compareAndSet(true, false)) {
                observer.onChanged(o)
            }
        }
    }

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()

        super.observe(owner, { o: T ->
            dispatchIfPending(this, observer, o)
        })

    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Emits a null event.
     */
    @MainThread
    fun call() {
        // A null value still raises the pending flag, so observers receive it as a bare signal.
        value = null
    }
}
