// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.context.game

import com.netflix.cl.model.context.CLContext
import com.netflix.cl.model.game.EngagementType

class EngagementState(engagement: EngagementType?) : CLContext("engagement" to engagement)

class GameAppVersion(version: String?) : CLContext("version" to version)

class GameSdkVersion(version: String?) : CLContext("version" to version)

class GameTextLocale(locale: String?) : CLContext("locale" to locale)
