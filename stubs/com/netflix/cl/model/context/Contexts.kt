// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.context

import com.netflix.cl.model.LoggedItem
import org.json.JSONObject

/** A fact about the app or device that goes into every record after it is added. */
abstract class CLContext(vararg fields: Pair<String, Any?>) : LoggedItem(*fields)

class DeepLinkInput(uri: String?, version: Double) : CLContext("uri" to uri, "version" to version)

class DeepLinkSharedContext(uuid: String?) : CLContext("uuid" to uuid)

class Device(id: String?) : CLContext("id" to id)

class Esn(esn: String?) : CLContext("esn" to esn)

class OsVersion(version: String?) : CLContext("version" to version)

class ScreenResolution(width: Long, height: Long) : CLContext("width" to width, "height" to height)

class TestAllocations(allocations: JSONObject?) : CLContext("allocations" to allocations)

class TimeZone(offsetMs: Long) : CLContext("offsetMs" to offsetMs)
