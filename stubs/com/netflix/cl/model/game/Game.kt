// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.game

import com.netflix.cl.model.LoggedItem

enum class AppStateType { none, foregrounded, backgrounded }

enum class EngagementType { active, inactive }

enum class ErrorType { cloudSave, drm, identity, leaderboardApi, notification, profile, statsApi }

enum class LeaderboardService { fetchAroundUser, fetchInfo, fetchMore, fetchTop, fetchUser }

enum class StatsService { fetchAggregatedStat, submitStat, submitStatNow }

class StatItem(name: String?, key: String?, value: String?) :
    LoggedItem("name" to name, "key" to key, "value" to value)
