// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.event.session.action

import com.netflix.cl.model.AppView
import com.netflix.cl.model.InputKind
import com.netflix.cl.model.ProfileSettings
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded

/** A user action that is logged as a session. */
abstract class Action(vararg fields: Pair<String, Any?>) : Session(*fields)

class ValidateInput(
    view: AppView?, inputKind: InputKind?, inputValue: String?, trackingId: String?, command: String?
) : Action("view" to view, "inputKind" to inputKind, "inputValue" to inputValue,
    "trackingId" to trackingId, "command" to command)

class EditProfile(
    view: AppView?, profileGuid: String?, oldSettings: ProfileSettings?, newSettings: ProfileSettings?,
    trackingId: String?, command: String?
) : Action("view" to view, "profileGuid" to profileGuid, "oldSettings" to oldSettings,
    "newSettings" to newSettings, "trackingId" to trackingId, "command" to command)

class ActionFailed(action: Action, errorCode: String?) : SessionEnded(action, "errorCode" to errorCode)
