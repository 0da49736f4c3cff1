/*
 * Counts started activities to tell listeners when the app UI as a whole becomes visible or
 * hidden. Visibility is reported at once on the first increment, but hiding waits 500 ms after the
 * count reaches zero. dispatchVisibility notifies only when the state differs from the last one
 * sent.
 */
package com.netflix.mediaclient.ui

import android.os.Handler
import android.os.Looper

object UiVisibilityManager {
    interface UiVisibilityListener{
        fun onNetflixUiVisibilityChange(visible: Boolean)
    }

    private val listeners = mutableSetOf<UiVisibilityListener>()
    private var counter : Int = 0
    private var visible = false
    private var notifiedVisible = false

    fun registerUiVisibilityChangeListener(listener: UiVisibilityListener){
        listeners.add(listener)
    }

    fun removeUiVisibilityChangeListener(listener: UiVisibilityListener){
        listeners.remove(listener)
    }

    fun incrementActivityCounter(){
        if(counter == 0){
            visible = true
            dispatchVisibility()
        }
        counter++
    }

    fun decrementActivityCounter(){
        counter--
        if(counter == 0){
            // Example: a 1→0 decrement schedules the check, and another activity increments 0→1
            // within 500 ms. The check then sees 1, so listeners hear nothing.
            Handler(Looper.getMainLooper()).postDelayed(::onDelayedCheck, 500)
        }
    }

    private fun onDelayedCheck(){
        if(counter == 0){
            visible=false
            dispatchVisibility()
        }
    }

    private fun dispatchVisibility(){
        if(notifiedVisible != visible){
            notifiedVisible=visible
            for(listener in listeners){
                listener.onNetflixUiVisibilityChange(visible)
            }
        }
    }
}
