/*
 * Implements the leaderboard API by running each request as a coroutine in a scope that is tied to
 * the user session. Each public method follows the same path: it logs the start through
 * leaderboardCl, checks the input and the user state, runs a fetcher built for that one call, and
 * then hands the result to a delivery helper. The delivery helper logs completion and calls the
 * caller's callback on the main thread. The UserAgent arrives later through the platform
 * initialization callback; once it is stored, a TimeoutError listener is registered that swaps or
 * cancels scope on login and logout. Requests made before that point end with
 * ERROR_PLATFORM_NOT_INITIALIZED.
 */
package com.netflix.nfgsdk.internal.leaderboard

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardInfo
import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.internal.NoConnectionError
import com.netflix.nfgsdk.internal.leaderboard.a.EntryFetcher
import com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardEntriesFetcher
import com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardPageFetcher

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JSONException(

    /** 记录[Leaderboards]调用及错误的对象 */
    private val leaderboardCl: com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardEventListener,

    private val netflixSdk: NoConnectionError): Leaderboards {

    /**
     * This is assigned only in the initialization callback. validateStatus checks isInitialized
     * before any fetcher reads it, so an early request gets a status back instead of an
     * UninitializedPropertyAccessException.
     */
    lateinit var userAgent: UserAgent

    /**
     * 所有[Leaderboards]方法启动协程所用的协程作用域。
     *
     * 作用域的生命周期与当前用户会话绑定，因此它不能是`val`：
     * [JSONException.TimeoutError]在用户登录时替换它，在用户注销时取消它。
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // Netflix SDK初始化完成后获取UserAgent，并开始监听用户状态
        netflixSdk.platform().AuthFailureError(object : com.netflix.mediaclient.service.NoConnectionError {
            // This overload receives the UserAgent and logs onInitialized. The Status overload
            // below only logs the failure.
            override fun NetworkError(agent: UserAgent) {
                userAgent = agent
                NetworkError.debug(TAG, "onInitialized")

                // The listener must be registered after the assignment above, because
                // addUserStatusListener calls userAgent.addListener.
                addUserStatusListener()
            }

            override fun NetworkError(status: Status) {
                // On this path userAgent is never set, so every later request stops at the
                // initialization check in validateStatus.
                NetworkError.error(TAG, "onInitializationFailed $status")
            }
        })
    }

    override fun getLeaderboardInfo(leaderboardName: String, callback: Leaderboards.LeaderboardInfoCallback) {
            // 代表该方法的enum值，用于记录此操作
        val service = LeaderboardService.fetchInfo

        // 记录方法调用
        leaderboardCl.onStarted(service, leaderboardName)

        // scope is read when launch is called. A request made after logout therefore runs in the
        // replacement scope, while coroutines that were already running are cancelled by onLogout.
        scope.launch {
            try {
                // 初始验证输入数据和用户状态
                val early = validateStatus(leaderboardName)
                // A status other than OK is delivered straight away, without a fetcher or
                // reportError. Validation failures therefore reach onCompleted but never onError.
                if (early != LeaderboardStatus.OK) {
                    deliverInfoResult(service, callback, leaderboardName, early, null)
                    return@launch
                }

                // 为操作类创建新实例，并在同一调用中使用
                val result = com.netflix.nfgsdk.internal.leaderboard.a.InfoFetcher(
                    leaderboardName, userAgent).fetchInfo()


                // Once we have reached this point, we can communicate either the success result or
                // the error result of the operation
                deliverInfoResult(service, callback, leaderboardName, result.status, result.info)
            } catch (e: Exception) {
                // 出现了未被区分的错误
                val status = com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardUtils.toStatus(e)
                // This catch also receives the CancellationException raised when the user logs
                // out. reportError filters that case out, and the NonCancellable delivery still
                // sends the mapped status to the caller.
                reportError(status, "$service $leaderboardName", e)
                deliverInfoResult(service, callback, leaderboardName, status, null)
            }
        }
    }

    /**
     * This works like getLeaderboardInfo, but the result is a page of entries built from
     * maxEntries. maxEntries is passed through without any range check here.
     */
    override fun getTopEntries(
        leaderboardName: String,
        maxEntries: Int,
        entriesCallback: Leaderboards.LeaderboardEntriesCallback,
    ) {
        val service = LeaderboardService.fetchTop

        leaderboardCl.onStarted(service, leaderboardName)

        scope.launch {
            try {
                // Perform initial validation of input data and user status
                val early = validateStatus(leaderboardName)
                if (early != LeaderboardStatus.OK) {
                    deliverEntriesResult(service, leaderboardName, entriesCallback, early, null)
                    return@launch
                }

                val result = LeaderboardEntriesFetcher(leaderboardName, maxEntries, userAgent)
                    .fetch()


                deliverEntriesResult(
                    service, leaderboardName, entriesCallback, result.status, result.page)
            } catch (e: Exception) {

                val status = com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardUtils.toStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntriesResult(service, leaderboardName, entriesCallback, status, null)
            }
        }

    }

    /**
     * cursor and direction go unchecked to LeaderboardPageFetcher; validateStatus looks only at
     * the name and the user state.
     */
    override fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        entriesCallback: Leaderboards.LeaderboardEntriesCallback,
    ) {
        val service = LeaderboardService.fetchMore

        leaderboardCl.onStarted(service, leaderboardName)

        scope.launch {
            try {
                // 初始验证输入数据和用户状态
                val early = validateStatus(leaderboardName)
                if (early != LeaderboardStatus.OK) {
                    deliverEntriesResult(service, leaderboardName, entriesCallback, early, null)
                    return@launch
                }

                val result = LeaderboardPageFetcher(
                    leaderboardName,
                    cursor,
                    maxEntries,
                    direction,
                    userAgent
                ).fetch()

                // 到这里即可传递操作的成功结果或错误结果
                deliverEntriesResult(service, leaderboardName, entriesCallback, result.status, result.page)
            } catch (e: Exception) {
                // something went wrong that hasn't been distinguished
                val status = com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardUtils.toStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntriesResult(service, leaderboardName, entriesCallback, status, null)
            }
        }

    }

    /**
     * This asks for the current player's single entry through EntryFetcher and returns it through
     * deliverEntryResult rather than the page helper.
     */
    override fun getCurrentPlayerEntry(leaderboardName: String, entryCallback: Leaderboards.LeaderboardEntryCallback) {
        val service = LeaderboardService.fetchUser

        leaderboardCl.onStarted(service, leaderboardName)

        scope.launch {
            try {
                // 初始验证输入数据和用户状态
                val early = validateStatus(leaderboardName)
                if (early != LeaderboardStatus.OK) {
                    deliverEntryResult(service, leaderboardName, entryCallback, early, null)
                    return@launch
                }

                val result = EntryFetcher(leaderboardName, userAgent).fetchEntry()
                deliverEntryResult(
                    service, leaderboardName, entryCallback, result.status, result.leaderboardEntry)
            } catch (e: Exception) {
                val status = com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardUtils.toStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntryResult(service, leaderboardName, entryCallback, status, null)
            }
        }
    }

    /**
     * This has the same flow as getTopEntries, but PageFetcher builds the page around the current
     * player.
     */
    override fun getEntriesAroundCurrentPlayer(
        leaderboardName: String,
        maxEntries: Int,
        entriesCallback: Leaderboards.LeaderboardEntriesCallback,
    ) {
        val service = LeaderboardService.fetchAroundUser

        leaderboardCl.onStarted(service, leaderboardName)

        scope.launch {
            // 执行输入数据和用户状态的初始验证
        val early = validateStatus(leaderboardName)
        if (early != LeaderboardStatus.OK) {
                deliverEntriesResult(service, leaderboardName, entriesCallback, early, null)
                return@launch
        }

        try {
            val result= com.netflix.nfgsdk.internal.leaderboard.a.PageFetcher(
            leaderboardName, maxEntries, userAgent).fetchPage()

            deliverEntriesResult(service, leaderboardName, entriesCallback, result.status, result.page)
        }catch (e: Exception){
            val status =com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardUtils.toStatus(e)
            reportError(status, "$service $leaderboardName", e)
            deliverEntriesResult(service, leaderboardName, entriesCallback, status, null)
        }
    }
    }

    /**
     * 在[NonCancellable]上下文中向调用者传递[Leaderboards.LeaderboardInfoResult]。
     * 这样即使协程已被取消，回调也不会因[CancellationException]而丢失。
     */
    private suspend fun deliverInfoResult(
        service: LeaderboardService,
        callback: Leaderboards.LeaderboardInfoCallback,
        leaderboardName: String,
        status: LeaderboardStatus,
        info: LeaderboardInfo?,
    ) = withContext(NonCancellable) {
        // Completion is logged first, inside NonCancellable. status.name is the enum constant's
        // name, for example "OK".
        leaderboardCl.onCompleted(service, leaderboardName, status.name)

        // The callback is switched to the main dispatcher, and a fresh result object is built for
        // each delivery.
        withContext(Dispatchers.Main) {
            callback.onResult(Leaderboards.LeaderboardInfoResult().apply {
                    this@apply.status = status
                    this@apply.info = info
            })
        }
    }

    private suspend fun deliverEntriesResult(
        service: LeaderboardService,
        leaderboardName: String,
        callback: Leaderboards.LeaderboardEntriesCallback,
        status: LeaderboardStatus,
        page: LeaderboardPage?
    )= withContext(NonCancellable){
        // This is the same sequence as deliverInfoResult. page is null on the validation and
        // exception paths; on the fetch path it is whatever the fetcher returned, paired with the
        // fetcher's status.
        leaderboardCl.onCompleted(service, leaderboardName, status.name)

        withContext(Dispatchers.Main){
            callback.onResult(Leaderboards.LeaderboardEntriesResult().apply{
                this@apply.status=status
                this@apply.page=page
            })
        }
    }

    /**
     * 在[NonCancellable]上下文中向调用者传递[Leaderboards.LeaderboardEntryResult]。
     * 这样即使协程已被取消，回调也不会因[CancellationException]而丢失。
     */
    private suspend fun deliverEntryResult(
        service: LeaderboardService,
        leaderboardName: String,
        callback: Leaderboards.LeaderboardEntryCallback,
        status: LeaderboardStatus,
        entry: LeaderboardEntry?,
    ) = withContext(NonCancellable){
        // The entry is null on the validation and exception paths. Otherwise it comes from
        // EntryFetcher together with its status.
        leaderboardCl.onCompleted(service, leaderboardName, status.name)

        withContext(Dispatchers.Main){
            callback.onResult(Leaderboards.LeaderboardEntryResult().apply {
                this@apply.status=status
                this@apply.leaderboardEntry=entry
            })
        }
    }

    /**
     * 检查前置条件，返回相应的状态。
     * 状态为[LeaderboardStatus.OK]表示一切正常
     */
    private fun validateStatus(leaderboardName: String):LeaderboardStatus{

        //检查（空）排行榜名称
        if(init.NetworkError(leaderboardName)) return LeaderboardStatus.ERROR_VALIDATION

        //检查未初始化的SDK
        if (!::userAgent.isInitialized){
            // The checks run in a fixed order, and the first failure wins. An empty name with an
            // uninitialized SDK therefore yields ERROR_VALIDATION, not
            // ERROR_PLATFORM_NOT_INITIALIZED.
            return LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED
        }

        //检查未选择用户配置文件
        return if(userAgent.getCurrentProfileGuid()==null){
                // A null current profile GUID counts as "no profile selected". This is checked on
                // every request, so a profile change needs no handling in the listener.
                LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }else LeaderboardStatus.OK
    }


    private fun reportError(status: LeaderboardStatus, info: String, e: Throwable){
        // An error is skipped only when it is a CancellationException whose message is exactly
        // "user signed out", which is the message onLogout uses. Any other cancellation, or any
        // other exception, is reported.
        if(e !is CancellationException||e.message!="user signed out"){
            //不报告因用户注销而取消协程的情况（属于预期结果）

            val error = LeaderboardException(info, e)
            // info is the service and name joined by a space, for example "fetchTop weekly". The
            // original exception is wrapped as the cause.
            leaderboardCl.onError(status, error)
        }
    }




    private fun addUserStatusListener(){

        // The listener keeps a reference to this instance so it can replace scope from outside.
        val listener  = TimeoutError(this)

        userAgent.addListener(listener)
    }

    /**
     * 监听用户登录和注销，使[scope]的生命周期与用户会话保持一致
     */
    class TimeoutError(
        private val jsonException:JSONException
    ):UserStatusListener{

        /**
         * A new scope is assigned without cancelling the previous one, so coroutines already
         * launched in it keep running.
         */
        override fun onLogin() {
            //创建新的作用域

            jsonException.scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }

        override fun onLogout(logoutReason: UserAgent.LogoutReason) {


            //取消作用域中的所有协程
            jsonException.scope.cancel(CancellationException("user signed out"))
            // A cancelled scope would cancel any coroutine launched in it at once. Replacing it
            // means requests made after logout still run and reach their callbacks.
            jsonException.scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }

        /**
         * Nothing happens here; the profile is checked per request in validateStatus.
         */
        override fun onProfileChange(success: Boolean) {
            //无需处理
        }
    }

    companion object {
        /**
         * This tag is used by the initialization callback's debug and error logs.
         */
        private const val TAG = "nf_leaderboard"
    }
}
