/*
 * Implements the NetflixMessaging callbacks for push. It registers or revokes the device's push
 * token, forwards messaging events to a PushEventQueue and adds deep links as logging context.
 * Construction registers a platform listener whose UserAgent callback adds a ProfileChangeListener
 * and calls fetchPushToken; later successful profile changes call fetchPushToken again.
 * Registration needs a logged-in user and goes to registerPushDevice or revokePushConsent
 * depending on whether notifications are enabled.
 */
package com.netflix.nfgsdk.internal.c

import androidx.core.app.NotificationManagerCompat
import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.internal.NoConnectionError

class PushMessagingHandler(private val netflixSdk: NoConnectionError): NetflixMessaging {

    /**
     * Internal so ProfileChangeListener can log under the same tag.
     */
    internal val tag = "nf_push"
    /**
     * These !! lookups make construction throw if the SDK has no platform, app context or context
     * yet.
     */
    private val netflixPlatform = netflixSdk.platform()!!
    private val gameAppContext = netflixSdk.appContext()!!
    private val context = gameAppContext.context!!

    private val eventQueue = PushEventQueue(netflixPlatform)

    private val platformListener = object : com.netflix.mediaclient.service.NoConnectionError {
        override fun NetworkError(userAgent: UserAgent) {
            NetworkError.verbose(tag, "NetflixPlatformListener onInitialized")
            registerProfileListener(userAgent)
            fetchPushToken()
        }

        override fun NetworkError(status: Status) {}
    }

    init {
        // Stay tuned for Netflix platform init
        netflixSdk.platform()!!.AuthFailureError(platformListener)
    }


    override fun onPushToken(pushDeviceToken: String) {
        // The token goes to ExtLogger under nf_push_token before the early return below, and
        // fetchPushToken queries that same key when the platform or a profile change calls it.
        ExtLogger.valueOf(context, "nf_push_token", pushDeviceToken)
        if (!netflixPlatform.NetworkError()) {
            return
        }
        registerToken(pushDeviceToken)
    }


    override fun onMessagingEvent(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        eventQueue.enqueue(eventType, jsonData)
    }

    override fun onDeeplinkReceived(deepLinkURL: String, processedByGame: Boolean) {
        if (init.NetworkError(deepLinkURL))
            return

        val sb = StringBuilder(deepLinkURL)
        if (deepLinkURL.indexOf("?") >= 0) {
            sb.append("&")
        } else {
            sb.append("?")
        }

        sb.append("processedByGame=").append(processedByGame)

        val deepLinkInput = DeepLinkInput(sb.toString(), 1.0)
        Logger.addContext(deepLinkInput)
    }

    private fun registerToken(token: String) {
        val userAgent = netflixPlatform.JSONException().AuthFailureError(UserAgent::class.java)
        // With no user agent or no logged-in user nothing is sent, and a later fetchPushToken
        // call, such as after a profile change, tries again.
        if (userAgent == null || !userAgent.isUserLoggedIn)
            return
        val pushDeviceManagement = netflixPlatform.JSONException()!!
            .AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry::class.java)
            ?: return

        // The current notification setting decides the request: if enabled the token is
        // registered, and if disabled push consent is revoked with the same token.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            registerPushDevice(token, pushDeviceManagement)
        } else {
            revokePushConsent(token, pushDeviceManagement)
        }
    }

    private fun registerPushDevice(token: String, pushDeviceManagement: com.netflix.mediaclient.service.msl.MslRegistry) {
        pushDeviceManagement.valueOf(
            com.netflix.mediaclient.service.msg.NetworkError(
                token,
                context,
                object : com.netflix.mediaclient.service.msg.NetworkError.AuthFailureError {
                    // Both outcomes are only logged, and a failure is not retried here.
                    override fun values(res: Status) {
                        NetworkError.info(tag, "onRegisterPushDeviceTokenFailure %s", res)
                    }

                    override fun NetworkError() {
                        NetworkError.verbose(tag, "onRegisterPushDeviceTokenSuccessful")
                    }
                })
        )
    }

    private fun revokePushConsent(token: String, pushDeviceManagement: com.netflix.mediaclient.service.msl.MslRegistry) {
        pushDeviceManagement.valueOf(
            com.netflix.mediaclient.service.msg.values(
                token,
                context,
                object : com.netflix.mediaclient.service.msg.values.values_2 {
                    override fun JSONException(res: Status) {
                        NetworkError.info(tag, "onRevokePushConsentFailure %s", res)
                    }

                    override fun values() {
                        NetworkError.verbose(tag, "onRevokePushConsentSuccessful")
                    }
                })
        )
    }


    internal fun fetchPushToken() {
        // Registers only when the lookup under nf_push_token returns a non-null token.
        ExtLogger.NetworkError(context, "nf_push_token", null)?.let { registerToken(it) }
    }

    private fun registerProfileListener(
        userAgent: UserAgent?
    ) {
        // A new listener is added on each call, and a null userAgent adds nothing.
        val profileChangeListener = ProfileChangeListener(this)
        userAgent?.addListener(profileChangeListener)
    }



}
