// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Anything that is written into a log record. */
interface Data {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject
}

/** Tracking ids carried by push and notification events. */
interface TrackingInfo : Data

/**
 * Base of the events, sessions and contexts: a type name (the class name unless context types
 * are added) and named fields, written out as JSON. Null fields are left out.
 */
abstract class LoggedItem(private vararg val fields: Pair<String, Any?>) : Data {
    private val contextTypes = ArrayList<String>()

    protected fun addContextType(type: String) {
        contextTypes.add(type)
    }

    fun typeName(): String = contextTypes.lastOrNull() ?: javaClass.simpleName

    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("type", JSONArray(if (contextTypes.isEmpty()) listOf(javaClass.simpleName) else contextTypes))
        for ((name, value) in fields) {
            json.putOpt(name, toJsonValue(value))
        }
        return json
    }

    companion object {
        internal fun toJsonValue(value: Any?): Any? = when (value) {
            null -> null
            is Data -> value.toJSONObject()
            is Enum<*> -> value.name
            is Array<*> -> JSONArray(value.map { toJsonValue(it) ?: JSONObject.NULL })
            is Collection<*> -> JSONArray(value.map { toJsonValue(it) ?: JSONObject.NULL })
            else -> value
        }
    }
}

class ErrorDetails(
    code: String?,
    name: String?,
    isDisplayed: Boolean?,
    stackTrace: String?,
    details: String?
) : LoggedItem("code" to code, "name" to name, "isDisplayed" to isDisplayed,
    "stackTrace" to stackTrace, "details" to details)

class ProfileSettings(
    avatarKey: String?,
    profileName: String?,
    publicHandle: String?,
    isKids: Boolean?,
    maturityLevel: String?,
    language: String?,
    autoplay: Boolean?,
    pinLocked: Boolean?
) : LoggedItem("avatarKey" to avatarKey, "profileName" to profileName, "publicHandle" to publicHandle,
    "isKids" to isKids, "maturityLevel" to maturityLevel, "language" to language,
    "autoplay" to autoplay, "pinLocked" to pinLocked)

enum class AppView { ngdpUi, editPublicHandle, letsPlayButton }

enum class InputKind { publicHandle }

enum class LoggingSource { androidGame }

enum class LoggingSchema { netflixApp }
