/*
 * Supplies the MSL client with what it needs from the app: user and profile identifiers from the
 * UserAgent and preferences, the endpoint provider, the network-error handler and
 * device-authentication adapters. Adapters wrap deviceauth objects and are cached by kind,
 * starting with the default one made at construction, so repeated lookups reuse instances. The
 * other methods pass MSL events back to the app: logout, cookie clearing, event sending, error
 * reporting and a forced ESN migration.
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.deviceauth.e.Request;
import com.netflix.mediaclient.service.deviceauth.e.ServerError;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.msl.client.c.Request$ResourceLocationType;
import com.netflix.msl.client.error.KeyRequestFailedException;

import java.util.HashMap;
import java.util.Map;

public final class MslUserContext implements Request$ResourceLocationType {
    /**
     * Keyed by DeviceAuthAdapter.NetworkError(); a plain HashMap, so it is touched only by the
     * constructor and the synchronized lookup method.
     */
    private final Map<String, DeviceAuthAdapter> adapterCache = new HashMap<>();
    private final com.netflix.mediaclient.android.app.values appState;
    private final Context context;
    private final DeviceAuthAdapter deviceAuthAdapter;
    private final EndpointProvider endpointProvider;
    private final com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorReporter;
    private final NetworkError networkErrorHandler;
    private final UserAgent userAgent;

    public MslUserContext(Context context, UserAgent userAgent, com.netflix.mediaclient.service.c.JSONException service, com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorReporter, com.netflix.mediaclient.android.app.values appState) {
        this.userAgent = userAgent;
        this.context = context;
        this.errorReporter = errorReporter;
        this.appState = appState;
        this.networkErrorHandler = new NetworkError(context);
        this.deviceAuthAdapter = new DeviceAuthAdapter(ServerError.JSONException());
        // Seeding the cache with the default adapter means a lookup for its kind returns this same
        // instance instead of building a second one.
        this.adapterCache.put(this.deviceAuthAdapter.NetworkError(), this.deviceAuthAdapter);
        this.endpointProvider = new EndpointProvider(service);
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final String valueOf() {
        return this.userAgent.getMSLUserCredentialRegistry().NetworkError();
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final String values() {
        return this.userAgent.getCurrentProfileGuid();
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final void NetworkError() {
        this.userAgent.requestMslLogout();
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final void AuthFailureError() {
        // The flag is stored before either branch, so it is set even when the migration is only
        // reported as an error.
        ExtLogger.values(this.context, "nf_drm_force_esn_migration", true);
        com.netflix.mediaclient.android.app.values state = this.appState;
        // With no app state, or when its check is true, the need is reported under
        // MSL_WEA_ESN_MIGRATION_NEEDED and nothing else runs; otherwise the call below is made
        // with the context.
        if (state == null || state.JSONException()) {
            this.errorReporter.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.MSL_WEA_ESN_MIGRATION_NEEDED, null);
            return;
        }
        com.netflix.mediaclient.util.NetworkError.JSONException(this.context);
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final String JSONException() {
        // Read from stored preferences with null as the default, not from the UserAgent as
        // values() does.
        return ExtLogger.NetworkError(this.context, "useragent_current_profile_id", null);
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final com.netflix.msl.e.NoConnectionError NoConnectionError() throws KeyRequestFailedException {
        return ServerError.JSONException().valueOf();
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final synchronized com.netflix.msl.client.c.values JSONException(String str) {
        // Synchronized because the cache is a shared HashMap. A string that maps to no request
        // gives null before the cache is consulted.
        Request request = Request.NetworkError(str);
        if (request == null) {
            return null;
        }
        // Lookup uses str, but new entries are stored under the adapter's own name, so a later hit
        // needs that name to equal str.
        DeviceAuthAdapter cached = this.adapterCache.get(str);
        if (cached != null) {
            return cached;
        }
        com.netflix.mediaclient.service.deviceauth.e.NetworkError deviceAuth = ServerError.JSONException(request);
        if (deviceAuth == null) {
            // Reached only after a cache miss, so this returns null.
            return cached;
        }
        DeviceAuthAdapter adapter = new DeviceAuthAdapter(deviceAuth);
        this.adapterCache.put(adapter.NetworkError(), adapter);
        return adapter;
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final com.netflix.msl.client.c.values Request() {
        return this.deviceAuthAdapter;
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final com.netflix.msl.client.c.ParseError ServerError() {
        return this.endpointProvider;
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final com.netflix.msl.client.c.AuthFailureError Request$ResourceLocationType() {
        return this.networkErrorHandler;
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final void valueOf(String str) {
        EventSender.JSONException(this.context, str);
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final void NetworkError(String str) {
        // The message is wrapped in a new Throwable for the reporter, so its stack trace points
        // here rather than at the MSL caller.
        com.netflix.mediaclient.service.d.NoConnectionError.AuthFailureError(new Throwable(str));
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final String values(String str) {
        // Returns the argument unchanged.
        return str;
    }

    @Override // com.netflix.msl.client.c.Request$ResourceLocationType
    public final void ParseError() {
        this.userAgent.clearAllCookies();
    }
}
