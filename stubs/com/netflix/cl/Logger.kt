// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl

import com.netflix.cl.model.context.CLContext
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds one record per logged item: the item, the time, the open sessions and the current
 * contexts, and hands it to the sender that the SDK's logging code registers (which uploads).
 * Records made while no sender is registered wait and go to the next one registered.
 */
object Logger {
    /** Registered by the SDK's logging code; it owns batching and the upload. */
    interface EventSender {
        fun send(record: JSONObject)

        /** Send what is batched now. */
        fun flush()
    }

    private var platform: Platform? = null
    private var sender: EventSender? = null
    private val pending = ArrayList<JSONObject>()
    private val contexts = LinkedHashMap<String, CLContext>()
    private val sessions = LinkedHashMap<Long, Session>()
    private var lastSessionId = 0L

    @Synchronized
    fun start(platform: Platform) {
        this.platform = platform
    }

    @Synchronized
    fun setEventSender(sender: EventSender?) {
        this.sender = sender
        if (sender != null) {
            pending.forEach { sender.send(it) }
            pending.clear()
        }
    }

    /** A context replaces the one of the same type, and goes into every later record. */
    @Synchronized
    fun addContext(context: CLContext) {
        contexts[context.typeName()] = context
    }

    @Synchronized
    fun logEvent(event: DiscreteEvent) {
        emit("discrete", null, event.toJSONObject())
    }

    /** Opens a session and returns its id, which ends or cancels it. */
    @Synchronized
    fun startSession(session: Session): Long? {
        val id = ++lastSessionId
        sessions[id] = session
        emit("sessionStarted", id, session.toJSONObject())
        return id
    }

    @Synchronized
    fun endSession(id: Long?) {
        val session = sessions.remove(id ?: return) ?: return
        emit("sessionEnded", id, session.toJSONObject())
    }

    /** Ends the session of ended.session with the failure that ended carries. */
    @Synchronized
    fun endSession(ended: SessionEnded) {
        val id = sessions.entries.firstOrNull { it.value === ended.session }?.key ?: return
        sessions.remove(id)
        emit("sessionEnded", id, ended.toJSONObject())
    }

    @Synchronized
    fun cancelSession(id: Long?) {
        val session = sessions.remove(id ?: return) ?: return
        emit("sessionCancelled", id, session.toJSONObject())
    }

    @Synchronized
    fun flush() {
        sender?.flush()
    }

    private fun emit(kind: String, sessionId: Long?, item: JSONObject) {
        val platform = platform
        val record = JSONObject()
            .put("kind", kind)
            .put("time", platform?.currentTimeInMs ?: System.currentTimeMillis())
            .putOpt("sessionId", sessionId)
            .put("openSessions", JSONArray(sessions.keys.filter { it != sessionId }))
            .put("item", item)
        if (platform != null) {
            record.putOpt("source", platform.loggingSource?.name)
                .putOpt("schema", platform.loggingSchema?.name)
                .putOpt("schemaVersion", platform.schemaVersion)
        }
        val context = JSONObject()
        contexts.forEach { (type, value) -> context.put(type, value.toJSONObject()) }
        record.put("context", context)
        val sender = sender
        if (sender != null) sender.send(record) else pending.add(record)
    }
}
