// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.event.session

import com.netflix.cl.model.AppView
import com.netflix.cl.model.LoggedItem

/** Something that lasts: Logger.startSession opens it, endSession or cancelSession closes it. */
abstract class Session(vararg fields: Pair<String, Any?>) : LoggedItem(*fields)

/** Ends [session] with a failure instead of a plain end. */
abstract class SessionEnded(val session: Session, vararg fields: Pair<String, Any?>) :
    LoggedItem("session" to session, *fields)

class NavigationLevel(view: AppView?, trackingId: String?) : Session("view" to view, "trackingId" to trackingId)

class ProfileGuid(profileGuid: String?) : Session("profileGuid" to profileGuid)

class ValidateInputRejected(action: com.netflix.cl.model.event.session.action.ValidateInput, errorCode: String?) :
    SessionEnded(action, "errorCode" to errorCode)
