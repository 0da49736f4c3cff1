/*
 * Holds the event type strings that ServerError writes as the "type" field, and a nested platform
 * class that starts a graph of agents. Its constructor attaches every agent to one AgentManager,
 * builds the AgentDependencies graph and schedules two reflective startup hooks. values() then
 * starts the agents that have no dependencies and arms a timeout. As each agent reports back
 * through agentCallback, its dependents are started. Startup ends in finish() when an agent's
 * status has valueOf() true, when the whole graph is ready, or when the timeout fires. finish
 * stores the result once, hands it to queued listeners and logs the init event.
 */
package com.netflix.mediaclient.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.removeContext
import com.netflix.nfgsdk.internal.PlatformClientContext

import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

enum class Request(val value: String) {
    SdkInit("sdkinit"),
    Logout("logout");

    /**
     * [NetflixPlatform] implementation
     */
    internal class ResourceLocationType(context: PlatformClientContext,
                                        agents: Array<Agent>?,
                                        agents1: Array<Agent>?) : NetflixPlatform {

        private val workerHandler: Handler
        private val mainHandler: Handler
        private val manager: ServiceLocator

        private val graph: AgentDependencies
        private val clientContext: PlatformClientContext

        /**
         * Delay before onTimeout forces finish: 90000 ms is 90 seconds. values() arms it on the
         * main handler, and finish cancels it.
         */
        private var timeoutMillis: Long = 90000L
        /**
         * Set by the first finish call; because getAndSet is used there, any later finish call
         * returns before notifying or logging again.
         */
        private val finished = AtomicBoolean(false)
        /**
         * Placeholder until finish replaces it: NetworkError() reports this status before the
         * graph finishes, and its agent is null.
         */
        private var result = InitializationAgentResult(com.netflix.mediaclient.android.app.NetworkError.valueOf, null)
        /**
         * Makes repeated values() calls start the graph only once; finish clears it.
         */
        private val started = AtomicBoolean(false)
        /**
         * Listeners registered before finish; notifyListeners calls each one once and then clears
         * the set.
         */
        private val listeners: MutableSet<NoConnectionError> = HashSet<NoConnectionError>()

        /**
         * Kept as a single instance so finish can remove exactly this callback from mainHandler.
         */
        private val timeoutTask: Runnable = Runnable { onTimeout() }

        /**
         * A null array is skipped. Each agent must be a BaseAgent, or the cast throws.
         */
        private fun attachAgents(agents: Array<Agent>?) {
            if (agents == null) {
                return
            }
            for (agent in agents) {
                (agent as BaseAgent).setAgentManager(manager)
            }
        }

        /**
         * The order matters. manager must exist before agents are attached to it and before
         * workerHandler borrows its looper. The client context must be stored in
         * InitializationAgentResult before connectivityCheck or finish read it back through
         * getClientContext. The AgentManager is built from the first array only, yet agents1 is
         * still attached to it and included in the graph.
         */
        init {
            removeContext.NetworkError()
            mainHandler = Handler(Looper.getMainLooper())
            manager = AgentManager(context, agents)
            attachAgents(agents)
            attachAgents(agents1)
            graph = AgentDependencies(agents, agents1)
            InitializationAgentResult.setClientContext(context)
            workerHandler = Handler(manager.NetworkError().looper)
            // Runs 3000 ms after construction on the worker handler's looper rather than the main
            // thread; each hook receives the context's getContext() result as its only argument.
            workerHandler.postDelayed({
                // Invoke two static hooks of a class resolved at runtime, rethrowing the underlying failure
                val firstContext = context.getContext()
                try {
                    (com.netflix.mediaclient.e.Request.valueOf(39 - Color.alpha(0),
                            TextUtils.indexOf("", '0', 0, 0) + 37,
                            (-16777216 - Color.rgb(0, 0, 0)).toChar()) as Class<*>)
                            .getMethod("values", Context::class.java).invoke(null, firstContext)
                } catch (e: Throwable) {
                    // Reflective invocation wraps the hook's exception, so its cause is rethrown
                    // to surface the real error, and an exception without a cause is rethrown as
                    // is. The throw happens on the worker looper, not inside this constructor.
                    throw e.cause ?: e
                }
                val secondContext = context.getContext()
                try {
                    (com.netflix.mediaclient.e.Request.valueOf(39 - ExpandableListView.getPackedPositionGroup(0L),
                            35 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>)
                            .getMethod("AuthFailureError", Context::class.java).invoke(null, secondContext)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }, 3000)
            com.netflix.mediaclient.util.NetworkError.AuthFailureError(context.getContext())
            clientContext = context
        }

        /**
         * Shared completion callback handed to every agent's init. Example: A has no dependencies
         * and B depends on A. values() inits A; A's callback finds dependents [B], and if
         * B.valueOf("A") returns true, B is initialized. B's callback then finds no dependents,
         * and finishIfNoDependencies checks whether the whole graph is ready.
         */
        private val agentCallback: JSONException = object : JSONException() {
            override fun AuthFailureError(agent: Agent, status: Status) {
                removeContext.NetworkError()
                // handleFailedAgent returns true only after it has already called finish, so the
                // walk over dependents is skipped.
                if (!handleFailedAgent(agent, status, this)) {
                    com.netflix.mediaclient.NetworkError.debug("nf_NetflixPlatformImpl",
                            "Service agent successfully initiated: %s",
                            agent.values())
                    val agents: Array<Agent> = graph.getDependents(agent.values())
                    // A leaf agent only triggers the readiness check, because other branches may
                    // still be running; finish waits on allAgentsReady.
                    if (agents.size < 1) {
                        com.netflix.mediaclient.NetworkError.debug("nf_NetflixPlatformImpl",
                                "No dependencies on service %s, check if we are done.",
                                agent.values())
                        finishIfNoDependencies()
                        return
                    }
                    com.netflix.mediaclient.NetworkError.debug("nf_NetflixPlatformImpl",
                            "Service %s has %d services that depended on it.",
                            agent.values(), agents.size)
                    for (dependencyAgent in agents) {
                        // Only dependents whose valueOf, given the finished agent's name, returns
                        // true are started on this callback; the rest are not started here.
                        if (dependencyAgent.valueOf(agent.values())) {
                            com.netflix.mediaclient.NetworkError.debug("nf_NetflixPlatformImpl",
                                    "Service agent initialization started: %s",
                                    dependencyAgent.values())
                            (dependencyAgent as BaseAgent).init(agentCallback)
                        }
                    }
                }
            }
        }

        /**
         * Registered by finish. Each broadcast cancels any pending check and reposts it 1000 ms
         * later, so a burst of broadcasts collapses into one check: broadcasts at 0, 400 and 900
         * ms lead to a single run at 1900 ms.
         */
        private val networkChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                com.netflix.mediaclient.NetworkError.verbose("nf_NetflixPlatformImpl", "mNetworkChangeReceiver onReceive")
                mainHandler.removeCallbacks(connectivityCheck)
                mainHandler.postDelayed(connectivityCheck, 1000L)
            }
        }

        /**
         * Reads network info through the stored client context. It then asks the manager for the
         * SessionRequester service and calls send() on it only when its
         * Request$ResourceLocationType() check returns true.
         */
        private val connectivityCheck = Runnable {
            val info: NetworkInfo? = com.netflix.mediaclient.util.AuthFailureError.AuthFailureError(
                    InitializationAgentResult.getClientContext().getContext())
            if (info != null) {
                val networkType = when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> com.netflix.mediaclient.util.AuthFailureError.AuthFailureError_2.wifi
                    ConnectivityManager.TYPE_ETHERNET -> com.netflix.mediaclient.util.AuthFailureError.AuthFailureError_2.wired
                    else -> com.netflix.mediaclient.util.AuthFailureError.AuthFailureError_2.mobile
                }
            }

            val ds = manager.AuthFailureError(com.netflix.mediaclient.service.d.SessionRequester::class.java)
            if (ds.`Request$ResourceLocationType`()) {
                ds.send()
            }
        }

        /**
         * Exposes the same AgentManager that every agent was attached to in the constructor.
         */
        override fun JSONException(): ServiceLocator {
            return this.manager
        }

        /**
         * Single exit for all three outcomes: graph ready, agent failure and timeout. It is
         * synchronized with values() and listener registration, so no listener can be added
         * between storing the result and draining the set. Clearing started and the receiver
         * registration run on every call; everything after getAndSet runs only on the first call.
         */
        @Synchronized
        private fun finish(status: Status, message: String?, agent: Agent?) {
            removeContext.NetworkError()
            started.set(false)
            // When status.NetworkError() is true, connectivity broadcasts start driving
            // connectivityCheck.
            if (status.NetworkError()) {
                Objects.requireNonNull(InitializationAgentResult.getClientContext()).getContext()
                        .registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
            if (finished.getAndSet(true)) {
                return
            }
            result = InitializationAgentResult(status, agent)
            // Cancels the pending timeout, so onTimeout does not reach finish later.
            mainHandler.removeCallbacks(timeoutTask)
            notifyListeners(status)
            // When status.valueOf() is true, an ErrorOccurred event is logged with the status's
            // JSONException() code as text and its name.
            if (status.valueOf()) {
                Logger.logEvent(ErrorOccurred(ErrorType.drm,
                             ErrorDetails(("" + status.JSONException().valueOf()),
                             status.JSONException().name, null, null, null)))
            }
            // Runs on the first finish for every outcome; ServerError catches its own exceptions,
            // so logging cannot abort finish.
            ServerError.logSdkInit(clientContext.getContext(), status)
        }

        /**
         * Each listener gets the UserAgent from the manager when the status's NetworkError() is
         * true, and otherwise the status itself.
         */
        private fun notifyListeners(status: Status) {
            for (e in listeners) {
                if (status.NetworkError()) {
                    e.NetworkError(manager.AuthFailureError(UserAgent::class.java))
                } else {
                    e.NetworkError(status)
                }
            }
            listeners.clear()
        }

        /**
         * A listener registered after finish gets the stored result immediately, in the same form
         * notifyListeners uses; an earlier one is queued. Because the set is a HashSet, adding the
         * same listener twice before finish notifies it only once.
         */
        @Synchronized
        override fun AuthFailureError(listener: NoConnectionError) {
            Objects.requireNonNull(listener)
            if (finished.get()) {
                if (result.status.NetworkError()) {
                    listener.NetworkError(manager.AuthFailureError(UserAgent::class.java))
                } else {
                    listener.NetworkError(result.status)
                }
            } else {
                listeners.add(listener)
            }
        }

        /**
         * Delegates to the manager's values(), keyed by the agent class.
         */
        fun <T : Agent> addAgentReadyListener(c: Class<T>, listener: AgentReadyListener<T>) {
            removeContext.NetworkError()
            manager.values<T>(c, listener)
        }

        /**
         * Reached only through timeoutTask; it finishes with the NetworkError.NetworkError status
         * and no agent.
         */
        private fun onTimeout() {
            finish(com.netflix.mediaclient.android.app.NetworkError.NetworkError, "timeout", null)
        }

        /**
         * Both flags turn extra calls into no-ops, whether the graph is running or already
         * finished. The graph is validated before the timeout is armed; then every agent without
         * dependencies is initialized with the shared callback.
         */
        @Synchronized
        override fun values() {
            if (started.getAndSet(true)) {
                return
            }
            if (finished.get()) {
                return
            }
            graph.validateInitOnErrorAgents()
            graph.validate()
            mainHandler.postDelayed(timeoutTask, timeoutMillis)
            for (agent in graph.getAgentsWithoutDependencies()) {
                (agent as BaseAgent).init(agentCallback)
            }
        }

        /**
         * Reads the stored result under the same lock as finish; before finish, it reflects the
         * placeholder status.
         */
        @Synchronized
        override fun NetworkError(): Boolean {
            return result.status.NetworkError()
        }

        /**
         * Returns false, letting the callback continue, when status.valueOf() is false. Otherwise
         * each init-on-error agent is initialized unless its AuthFailureError() is already true,
         * and the platform finishes with this status and agent, with a message of the form
         * failedAgent=<name>.
         */
        private fun handleFailedAgent(agent: Agent, status: Status, callback: JSONException): Boolean {
            if (status.valueOf()) {
                agent.values()
                status.JSONException()
                for (otherAgent in graph.getInitOnErrorAgents()) {
                    if (!otherAgent.AuthFailureError()) {
                        (otherAgent as BaseAgent).init(callback)
                    } else {
                        otherAgent.values()
                    }
                }
                finish(status, "failedAgent=" + agent.values(), agent)
                return true
            }
            return false
        }

        /**
         * Called each time a leaf agent completes; it finishes with the
         * NetworkError.AuthFailureError status only once allAgentsReady holds.
         */
        private fun finishIfNoDependencies() {
            if (graph.allAgentsReady()) {
                finish(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError, "", null)
            }
        }
    }
}
