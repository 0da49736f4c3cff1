/*
 * Stores submitted stat items per profile in a local store and submits them in batches on a
 * dedicated handler thread, reporting each start, completion and error to `statsCl`. `submitStat`
 * and `submitStatNow` build a `Stat` and hand the store write to a single-thread executor. That
 * work then reposts `processStatsForProfile` on the handler under the profile guid as token.
 * Processing loops over limited batches while that profile stays current, and `finishSubmitStat`
 * deletes each finished stat and notifies any queued callback. Now-submissions and aggregated
 * fetches each arm a 30-second timer that delivers `ERROR_TIMED_OUT`, guarded so that only one of
 * the timer or the processing path completes each request. A network-available callback and a user
 * status listener retry work, fail queued callbacks or drop stats of profiles that are no longer
 * on the account.
 */
package com.netflix.nfgsdk.internal.stats

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import android.os.HandlerThread

import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.NetworkError as Mediaclient
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.NoConnectionError
import com.netflix.nfgsdk.internal.stats.db.Stat
import com.netflix.nfgsdk.internal.stats.e.StatSubmitters

import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * `statsCl` receives every started, completed and error report. `netflixSdk` is only used during
 * construction, for the app context and platform initialization.
 */
class StatsImpl(
    private val statsCl: com.netflix.nfgsdk.internal.stats.d.StatsReporter,
    netflixSdk: NoConnectionError,
) :
    Stats, AuthFailureError.values {

    /**
     * Shared by the now-submission and aggregated-fetch timers; both count from the moment of the
     * call, not from when processing starts.
     */
    private val timeoutMs = 30_000L //30s
    /**
     * Stays null until platform initialization succeeds; while null, `statusFor` yields
     * `ERROR_PLATFORM_NOT_INITIALIZED` and submissions are never stored. It is read from the
     * caller, executor, handler and timer threads.
     */
    private var userAgent: UserAgent? = null
    lateinit private var userStatusListener: UserStatusListener
    /**
     * Builds a new fetcher for each aggregated request, bound to the user agent current at fetch
     * time.
     */
    private val aggregatedStatValueProvider:(UserAgent)->com.netflix.nfgsdk.internal.stats.e.AggregatedStatFetcher =
        { userAgent-> com.netflix.nfgsdk.internal.stats.e.AggregatedStatFetcher(userAgent)}
    /**
     * Keyed by `stat.uniqueKey` and filled only by `submitStatNow`, so an entry's presence marks a
     * now-stat both in `finishSubmitStat` and in the error path of `processStatsForProfile`; a
     * later now-submission with the same key replaces the earlier entry.
     */
    private val queuedCallbacks = ConcurrentHashMap<String, QueuedCallback>()
    /**
     * One timer thread shared by all now-submissions, whereas each aggregated fetch creates its
     * own `Timer`.
     */
    private val callbackTimer = Timer("callbackTimer")
    /**
     * Membership works as a once-only flag: whichever of the timeout task or
     * `finishAggregatedStat` removes the reference reports completion. `WeakReference` compares by
     * identity, so removal needs the same reference object that was added.
     */
    private val pendingFetches = ConcurrentHashMap.newKeySet<WeakReference<Stats.AggregatedStatCallback>>()
    private val statsDb =
        com.netflix.nfgsdk.internal.stats.db.StatsStore(netflixSdk.appContext().context, statsCl)
    /**
     * Serializes store writes from submissions, profile cleanup and `failQueuedCallbacks` off the
     * caller thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Runs every `processStatsForProfile` call on its own thread. Posts use the profile guid as
     * token, so `removeCallbacksAndMessages(profileGuid)` drops only that profile's pending runs.
     */
    private val handler: AuthFailureError

    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    init {
        // The first `NetworkError` overload receives the user agent on success and the second the
        // failure status; after a failure `userAgent` stays null.
        netflixSdk.platform().AuthFailureError(object : com.netflix.mediaclient.service.NoConnectionError {
            override fun NetworkError(userAgent: UserAgent) {
                this@StatsImpl.userAgent = userAgent
                Mediaclient.debug("nf_stats", "onInitialized")
                // Must come after `userAgent` is assigned, because `addUserStatusListener`
                // dereferences it with `!!`.
                addUserStatusListener()
            }

            override fun NetworkError(status: Status) {
                Mediaclient.error("nf_stats", "onInitializationFailed $status")
            }
        })

        val handlerThread = HandlerThread("nf_StatsNetworkHandler")
        // The thread must be started before its looper is read, since `getLooper` returns null for
        // a thread that is not running.
        handlerThread.start()
        handler = AuthFailureError(handlerThread.looper, this@StatsImpl)

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Mediaclient.debug("nf_stats", "NetworkCallback onAvailable")
                // Reprocesses whatever is still stored for the current profile, such as batches
                // left behind by `ERROR_NETWORK`; it does nothing before initialization or without
                // a selected profile.
                userAgent?.currentProfileGuid?.let { scheduleProfileProcessing(it) }
            }
        }

        // Matches networks that have internet capability over either Wi-Fi or cellular transport.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NET_CAPABILITY_INTERNET)
            .addTransportType(TRANSPORT_WIFI)
            .addTransportType(TRANSPORT_CELLULAR)
            .build()
        val connectivityManager =
            netflixSdk.appContext().context
                .getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun submitStat(statItem: StatItem) {
        val name = statItem.name
        val value = statItem.value
        val profileGuid = userAgent?.currentProfileGuid
        // The stat is built even without a profile, under the literal guid "null", so that every
        // started report is followed by a completed one.
        val stat = StatsHelper.toStat(statItem, profileGuid ?: "null")
        statsCl.reportStatStarted(stat, false)

        // With no profile nothing is stored, and the status is `ERROR_PLATFORM_NOT_INITIALIZED` or
        // `ERROR_USER_PROFILE_NOT_SELECTED`; with a null callback this only reports completion.
        if (profileGuid == null) {
            notifySubmitStatCallback(statusFor(null), stat, false, null, null)
        } else {
            executor.submit { scheduleStatProcessing(stat, profileGuid) }
        }
    }

    override fun submitStatNow(statItem: StatItem, callback: Stats.SubmitStatCallback) {
        val name = statItem.name
        val value = statItem.value
        val profileGuid = userAgent?.currentProfileGuid
        val stat = StatsHelper.toStat(statItem, profileGuid ?: "null")
        statsCl.reportStatStarted(stat, true)

        if (profileGuid == null) {
            notifySubmitStatCallback(statusFor(null), stat, true, callback, null)
        } else {
            val statHash = stat.uniqueKey
            // Looks the entry up when it fires: if processing already removed it, nothing happens.
            // Otherwise `finishSubmitStat` deletes the stat and delivers `ERROR_TIMED_OUT`, and a
            // batch that reaches the stat later stops at the `deleteStat` guard.
            val timerTask = object : TimerTask() {
                override fun run() {
                    Mediaclient.debug("nf_stats", "Callback timer timed out")
                    queuedCallbacks[statHash]?.let {
                        finishSubmitStat(
                            StatsStatus.ERROR_TIMED_OUT,
                            it.stat,
                            null
                        )
                    }
                }
            }
            callbackTimer.schedule(timerTask, timeoutMs)
            // Queued before the executor stores the stat, so any processing run that finishes this
            // stat can already find its callback.
            queuedCallbacks[stat.uniqueKey] =
                QueuedCallback(WeakReference(callback), stat, timerTask)
            stat.uniqueKey

            executor.submit { scheduleStatProcessingNow(stat, profileGuid) }
        }
    }

    override fun getAggregatedStat(
        statName: String,
        callback: Stats.AggregatedStatCallback,
    ) {
        statsCl.reportFetchStarted(statName)
        val profileGuid = userAgent?.currentProfileGuid
        // Without a profile the result is delivered and reported at once; nothing is queued and no
        // timer is started.
        if (profileGuid == null) {
            val status = statusFor(profileGuid)
            deliverAggregatedResult(
                callback,
                StatsHelper.aggregatedResult(
                    status
                )
            )
            statsCl.reportFetchCompleted(statName, status.name)
        } else {
            val weakCallbackReference = WeakReference<Stats.AggregatedStatCallback>(callback)
            pendingFetches.add(weakCallbackReference)
            // A separate timer thread per fetch, which `finishAggregatedStat` cancels.
            val timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    // A false return means `finishAggregatedStat` already reported, so the timeout
                    // delivers nothing.
                    if (!pendingFetches.remove(weakCallbackReference)) return
                    val status = StatsStatus.ERROR_TIMED_OUT
                    weakCallbackReference.get()?.let {
                        deliverAggregatedResult(
                            it,
                            StatsHelper.aggregatedResult(
                                status
                            )
                        )
                    }
                    // Cleared so a fetch that still finishes later delivers no second result.
                    weakCallbackReference.clear()
                    statsCl.reportFetchCompleted(statName, status.name)
                }
            }
            timer.schedule(timerTask, timeoutMs)

            //process current stats from DB, so that aggregate result has up to date data
            try {
                // If the profile was cleared since the check, `!!` throws and the catch skips the
                // refresh; the fetch is still posted below.
                val profileGuid = userAgent?.currentProfileGuid!!
                handler.removeCallbacksAndMessages(profileGuid)
                val timeExecuteMs = 0L
                // An uptime of 0 is already past, so this run is queued ahead of later-timed
                // messages. `handler.post` below uses the current uptime, so the fetch runs after
                // this processing.
                handler.postAtTime({ processStatsForProfile(profileGuid) },
                    profileGuid,
                    timeExecuteMs)
            } catch (_: Exception) {
            }

            // this will keep getAggregatedStat calls behind "already processing" calls
            handler.post {
                finishAggregatedStat(statName, weakCallbackReference, timer)
            }
        }
    }

    /**
     * Runs on the handler thread, so the fetch blocks processing for every profile until it
     * returns.
     */
    private fun finishAggregatedStat(
        statName: String,
        weakCallbackReference: WeakReference<Stats.AggregatedStatCallback>,
        timer: Timer,
    ) {
        val aggregatedStats = try {
            // A null `userAgent` throws here and is caught, like any fetch failure, and becomes an
            // `ERROR_UNKNOWN` result that is also reported through `NetworkError`.
            aggregatedStatValueProvider(userAgent!!).fetchAggregatedStat(statName)
        } catch (e: Exception) {
            val status = StatsStatus.ERROR_UNKNOWN
            NetworkError(status, e)
            StatsHelper.aggregatedResult(
                status
            )
        }
        // `get()` is null if the timeout already cleared the reference or the callback was
        // collected, so no second result is delivered.
        weakCallbackReference.get()?.let { callback ->
            deliverAggregatedResult(callback, aggregatedStats)
        }
        weakCallbackReference.clear()
        timer.cancel()
        // Reports only when the timeout has not already reported this fetch.
        if (pendingFetches.remove(weakCallbackReference)) {
            statsCl.reportFetchCompleted(statName, aggregatedStats.status.name)
        }
    }

    private fun deliverAggregatedResult(
        callback: Stats.AggregatedStatCallback,
        aggregatedStats: Stats.AggregatedStatResult?,
    ) {
        // A new scope on each call; `onResult` runs on the main thread after this method returns.
        MainScope().launch {
            callback.onResult(aggregatedStats)
        }
    }

    /**
     * Holds the callback weakly so that a queued entry does not keep the caller alive; `timerTask`
     * is kept so that finishing can cancel it.
     */
    private data class QueuedCallback(val callback: WeakReference<Stats.SubmitStatCallback>, val stat: Stat, val timerTask: TimerTask)

    private fun notifySubmitStatCallback(
        status: StatsStatus,
        stat: Stat,
        isNow: Boolean,
        callback: Stats.SubmitStatCallback?,
        aggregatedStat: AggregatedStat?,
    ) {
        /**
         * A result is built only for a live callback, whereas `reportStatCompleted` below runs in
         * every case.
         */
        if (callback != null) {
            val result = StatsHelper.submitStoredStat(status, stat, aggregatedStat)
            MainScope().launch {
                Mediaclient.debug("nf_stats",
                    "Callback result for statItem(" + result.submittedStat.name + ", " + result.submittedStat.value + ") is " + result.status.name)
                callback.onResult(result)
            }
        } else if (status != StatsStatus.OK) {
            stat.name
            stat.value
        }

        statsCl.reportStatCompleted(stat, status.name, isNow)
    }

    private fun finishSubmitStat(
        status: StatsStatus,
        stat: Stat,
        aggregatedStat: AggregatedStat?,
    ) {
        // Makes completion once-only per stat across the timeout, processing and logout or
        // profile-change paths. For example, if the timer deleted a stat at 30 s, a batch
        // finishing later gets 0 here and sends no second callback or report.
        if (statsDb.deleteStat(stat) == 0) return

        val queuedCallback = queuedCallbacks.remove(stat.uniqueKey)
        queuedCallback?.timerTask?.cancel()

        // `isNow` follows from the entry's presence, not from whether its callback is still alive.
        val isNow = queuedCallback != null
        val callback = queuedCallback?.callback?.get()
        notifySubmitStatCallback(status, stat, isNow, callback, aggregatedStat)
    }

    /**
     * Checks run in order: initialization, then profile selection, then profile match. For
     * example, a stat stored for "A" while "B" is current yields
     * `ERROR_INTERRUPTED_BY_PROFILE_SWITCH`; passing null skips the match check.
     */
    private fun statusFor(profileGuid: String?): StatsStatus {
        if (userAgent == null) {
            return StatsStatus.ERROR_PLATFORM_NOT_INITIALIZED
        }

        if (userAgent!!.currentProfileGuid == null) {
            return StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }

        if (profileGuid != null && userAgent!!.currentProfileGuid != profileGuid) {
            return StatsStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
        }

        return StatsStatus.OK
    }

    override fun NetworkError(errorStatus: StatsStatus, e: Exception) {
        // Passes the exception to the handler from `ErrorHandlerHolder.currentOrDefault()` before
        // reporting it with its status.
        com.netflix.mediaclient.service.a.ErrorHandlerHolder.currentOrDefault()
            .valueOf(e)
        statsCl.reportError(errorStatus, e)
    }

    //MARK: - scheduleStatProcessing
    private fun scheduleStatProcessing(
        stat: Stat,
        profileGuid: String,
    ) {
        statsDb.addStat(stat)
        // Replacing the pending run collapses bursts into one: ten quick submissions leave at most
        // one queued run, which then reads all of them from the store in batches.
        handler.removeCallbacksAndMessages(profileGuid)
        val timeExecuteMs = 0L
        handler.postAtTime({ processStatsForProfile(profileGuid) },
            profileGuid,
            timeExecuteMs)
    }

    private fun scheduleStatProcessingNow(
        stat: Stat,
        profileGuid: String,
    ) {
        statsDb.addStat(stat)
        // Replace any other scheduled processing of stats if nowStat was submitted to db
        handler.removeCallbacksAndMessages(profileGuid)
        val timeExecuteMs = 0L
        handler.postAtTime({ processStatsForProfile(profileGuid) },
            profileGuid,
            timeExecuteMs)
    }

    /**
     * Same rescheduling without a store write, used when connectivity returns.
     */
    private fun scheduleProfileProcessing(profileGuid: String) {
        handler.removeCallbacksAndMessages(profileGuid)
        val timeExecuteMs = 0L
        handler.postAtTime({ processStatsForProfile(profileGuid) },
            profileGuid,
            timeExecuteMs)
    }

    //MARK: - process stats for profile

    //this is meant to be executed from the handler. This means that all
    // method calls/network calls/db calls must be synchronous or that their completion must signal processing here.
    private fun processStatsForProfile(profileGuid: String) {
        userAgent?.currentProfileGuid

        // Each pass rereads the store because finished stats are deleted; the loop ends when the
        // store is empty for this profile or another profile becomes current.
        var stats = statsDb.getLimitedStats(profileGuid)

        while (userAgent?.currentProfileGuid == profileGuid && stats.isNotEmpty()) {
            try {
                stats.size
                val results =
                    StatSubmitters.create(
                        userAgent!!,
                        stats
                    ).submitStats()
                for (i in 0..<results.size) {
                    // The profile is rechecked per stat, so a switch during submission overrides
                    // the server's status, and the override is written back into the result.
                    var status = statusFor(stats[i].profileGuid)
                    if (status == StatsStatus.OK) {
                        status = results[i].status
                    } else {
                        results[i].status = status
                    }
                    finishSubmitStat(status, stats[i], results[i].aggregatedStat)
                }
            } catch (e: Exception) {
                // A `StatsException` carries its own status; any other exception counts as
                // `ERROR_INTERNAL`.
                val errorStatus = if (e is StatsException) {
                    e.status
                } else {
                    StatsStatus.ERROR_INTERNAL
                }
                // Now-stats fail at once. Other stats stay stored with their retry count raised
                // when the error is `ERROR_UNAVAILABLE` and `isWithinWindow` holds, stay untouched
                // on `ERROR_NETWORK` for the network callback to retry, and are finished with the
                // error in all other cases.
                for (stat in stats) {
                    if (queuedCallbacks[stat.uniqueKey] != null) {
                        finishSubmitStat(errorStatus, stat, null)
                    } else {
                        if (errorStatus == StatsStatus.ERROR_UNAVAILABLE &&
                            StatsHelper.isWithinWindow(stat)
                        ) {
                            statsDb.incrementRetries(stat)
                        } else {
                            if (errorStatus != StatsStatus.ERROR_NETWORK) {
                                finishSubmitStat(errorStatus, stat, null)
                            }
                        }
                    }
                }

                // Network errors are expected when offline, so they are not sent to the error
                // handler.
                if (errorStatus != StatsStatus.ERROR_NETWORK) NetworkError(
                    errorStatus,
                    e
                )
                // Stops the loop, since rereading would return the same unfinished stats straight
                // away.
                break
            }
            stats = statsDb.getLimitedStats(profileGuid)
        }
    }

    private fun addUserStatusListener() {
        userStatusListener = object : UserStatusListener {
            override fun onLogin() {
                Mediaclient.debug("nf_stats", "onLogin")
                cleanUpOtherProfiles()
            }

            override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                Mediaclient.debug("nf_stats", "onLogout")
                failQueuedCallbacks(StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED)
            }

            override fun onProfileChange(success: Boolean) {
                Mediaclient.debug("nf_stats", "onProfileChange $success")
                // Only a successful switch fails the pending now-callbacks.
                if (success) failQueuedCallbacks(StatsStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH)
            }
        }

        userAgent!!.addListener(userStatusListener)
    }

    private fun cleanUpOtherProfiles() {
        // When there are no profiles to compare against, no cleanup runs.
        val activeProfileGuids = userAgent?.allProfiles?.mapTo(LinkedHashSet()) { it.profileGuid }
        if (activeProfileGuids != null) {
            executor.submit { deleteStatsOutside(activeProfileGuids) }
        }
    }

    /**
     * Runs on the executor. It gathers the stats of every stored guid missing from the account,
     * deletes them in one call and reports each one as `ERROR_USER_PROFILE_NOT_SELECTED`.
     */
    private fun deleteStatsOutside(activeProfileGuids: Set<String>) {
        val profileGuids = statsDb.getProfileGuids()

        val backgroundInactiveStats = mutableListOf<Stat>()
        for (guid in profileGuids) {
            if (!activeProfileGuids.contains(guid)) {
                val inactiveStats = statsDb.getStats(guid)
                inactiveStats.size
                backgroundInactiveStats.addAll(inactiveStats)
            }
        }

        if (backgroundInactiveStats.isNotEmpty()) {
            statsDb.deleteStats(backgroundInactiveStats)
            backgroundInactiveStats.size
        }

        for (stat in backgroundInactiveStats) {
            statsCl.reportStatCompleted(stat, StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED.name, false)
        }
    }

    /**
     * Every pending now-callback is finished on the executor with the given status, which removes
     * its stat from the store and cancels its timer.
     */
    private fun failQueuedCallbacks(status: StatsStatus) {
        // The snapshot is taken on the listener's thread, while finishing happens later on the
        // executor. A stat finished in between stops at the `deleteStat` guard.
        val stats = mutableListOf<Stat>()
        for (queuedCallback in queuedCallbacks.values) {
            val stat = queuedCallback.stat
            stats.add(stat)
        }
        executor.submit { stats.forEach { finishSubmitStat(status, it, null) } }
    }


}
