// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.event.discrete

import com.netflix.cl.model.LoggedItem
import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/** An event that happens at one moment (as opposed to a session). */
open class DiscreteEvent(vararg fields: Pair<String, Any?>) : LoggedItem(*fields)

/** A discrete event that carries tracking ids. */
open class DiscreteEventTracked(trackingInfo: TrackingInfo?, vararg fields: Pair<String, Any?>) :
    DiscreteEvent("trackingInfo" to trackingInfo, *fields)

class AppHeartbeat : DiscreteEvent()

class DebugEvent(data: JSONObject?) : DiscreteEvent("data" to data)

class LastAppCrashed(crash: String?) : DiscreteEvent("crash" to crash)

class LocalNotificationScheduled(duration: Long, payload: JSONObject?, sentAtEpochMs: Long, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked(trackingInfo, "duration" to duration, "payload" to payload, "sentAtEpochMs" to sentAtEpochMs)

class PushNotificationReceived(receivedAtEpochMs: Long, sentAtEpochMs: Long, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked(trackingInfo, "receivedAtEpochMs" to receivedAtEpochMs, "sentAtEpochMs" to sentAtEpochMs)

class PushNotificationPresented(sentAtEpochMs: Long, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked(trackingInfo, "sentAtEpochMs" to sentAtEpochMs)

class PushNotificationAcknowledged(sentAtEpochMs: Long, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked(trackingInfo, "sentAtEpochMs" to sentAtEpochMs)

class PushNotificationDismissed(sentAtEpochMs: Long, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked(trackingInfo, "sentAtEpochMs" to sentAtEpochMs)
