/*
 * Turns messaging events from the game into tracked discrete events and logs them through Logger.
 * When netflixPlatform.NetworkError() returns true, an event is logged at once. Otherwise it is
 * held in pendingEvents and a platform listener is registered, whose UserAgent callback drains the
 * whole list. pendingEvents is shared across callers, so every access goes through its lock.
 */
package com.netflix.nfgsdk.internal.c

import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.user.UserAgent

class PushEventQueue(private val netflixPlatform: NetflixPlatform) {

    /**
     * Guarded by its own monitor; enqueue fills it and only flush empties it.
     */
    private val pendingEvents =  ArrayList<DiscreteEventTracked>()

    fun enqueue(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        // The same value goes into whichever event is built below.
        val sentAtEpochMs = com.netflix.mediaclient.util.AuthFailureError.NetworkError()
        val trackingInfo = PushTrackingInfo(jsonData)
        val event: DiscreteEventTracked = when (eventType) {
            NetflixMessaging.MessagingEventType.PushNotificationReceived ->
                PushNotificationReceived(0L, sentAtEpochMs, trackingInfo)
            NetflixMessaging.MessagingEventType.PushNotificationPresented ->
                PushNotificationPresented(sentAtEpochMs, trackingInfo)
            NetflixMessaging.MessagingEventType.PushNotificationAcknowledged ->
                PushNotificationAcknowledged(sentAtEpochMs, trackingInfo)
            NetflixMessaging.MessagingEventType.PushNotificationDismissed ->
                PushNotificationDismissed(sentAtEpochMs, trackingInfo)
            // Ignored events are recorded as PushNotificationDismissed, the same event type as a
            // dismissal.
            NetflixMessaging.MessagingEventType.PushNotificationIgnored ->
                PushNotificationDismissed(sentAtEpochMs, trackingInfo)
            NetflixMessaging.MessagingEventType.LocalNotificationScheduled -> {
                val c = com.netflix.msl.client.i.values(jsonData)
                LocalNotificationScheduled(
                    c.duration,
                    c.payload,
                    sentAtEpochMs, trackingInfo)
            }
        }
        if (netflixPlatform.NetworkError()) {
            Logger.logEvent(event)
            return
        }

        synchronized(pendingEvents) {
            pendingEvents.add(event)
        }
        // Each deferred enqueue registers a fresh listener. Because flush empties the list under
        // the lock, a later listener finds nothing left, so no event is logged twice. The Status
        // callback does nothing, so events stay queued until a UserAgent callback arrives.
        netflixPlatform.AuthFailureError(object : NoConnectionError {
            override fun NetworkError(userAgent: UserAgent?) {
                flush(this@PushEventQueue)
            }

            override fun NetworkError(status: Status) {}
        })
        netflixPlatform.values()
    }

    companion object {
        private fun flush(handler: PushEventQueue) {
            val pending = ArrayList<DiscreteEventTracked>()
            // Events are copied out and cleared under the lock, then logged outside it, so Logger
            // calls never hold up enqueue on other threads.
            synchronized(handler.pendingEvents) {
                pending.addAll(handler.pendingEvents)
                handler.pendingEvents.clear()
            }
            pending.forEach {
                Logger.logEvent(it)
            }
        }
    }
}
