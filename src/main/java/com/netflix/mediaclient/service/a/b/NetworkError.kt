/*
 * Reports crashes through Bugsnag behind the AuthFailureError interface. valueOf(context) first
 * builds the shared CrashReporterConfig and then starts Bugsnag with that config's project id. It
 * also registers a callback that tags every event with the config's crash guid. After that,
 * valueOf(err) sends handled throwables and NetworkError(desc) leaves breadcrumbs. The config is
 * lateinit and only AuthFailureError(context) sets it, so values() throws if called before that.
 */
package com.netflix.mediaclient.service.a.b

import android.content.Context
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.Event
import com.netflix.android.api.common.CrashReporterConfig
import com.netflix.mediaclient.service.a.AuthFailureError
import com.netflix.nfgsdk.internal.b.StringDecryptor

object NetworkError : AuthFailureError {
    private lateinit var config: CrashReporterConfig

    private val knownPackages: List<String> = listOf("com.netflix.bheem", "com.netflix.robin")

    @JvmStatic
    private fun isKnownPackage(context: Context) = context.packageName in knownPackages

    @JvmStatic
    private fun emptyFor(context: Context) = if (isKnownPackage(context)) {
        ""
    } else ""

    override fun AuthFailureError(context: Context) {
        config = CrashReporterConfig(emptyFor(context), StringDecryptor.readHashmapSharedPrefs(context))
    }

    override fun values(context: Context): CrashReporterConfig {
        return config
    }

    override fun valueOf(context: Context) {
        AuthFailureError(context)
        Bugsnag.start(context, Configuration(config.projectId).also { it.setMaxBreadcrumbs(100) })
        // Registered after start; returning true keeps each event, now carrying the user guid, for
        // sending.
        Bugsnag.addOnError { event: Event ->
            event.addMetadata("User", "guid", config.crashGuid)
            event.addMetadata("Netflix", "nativeSdkVersion", "")
            true
        }
    }

    override fun valueOf(err: Throwable) {
        Bugsnag.notify(err)
    }

    override fun NetworkError(desc: String) {
        Bugsnag.leaveBreadcrumb(desc)
    }
}
