// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client;

import com.netflix.mediaclient.util.eventAdded;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.FutureTask;

/** The MSL client: resolves endpoints, builds request messages and runs them through MslControl. */
public class AuthFailureError {
    private final com.netflix.msl.client.c.Request$ResourceLocationType appContext;
    private final com.netflix.msl.d.valueOf trustStore = new com.netflix.msl.d.valueOf();
    private final com.netflix.msl.f.ServerError store = new com.netflix.msl.client.error.valueOf();
    private final MslControl control = new MslControl();
    private final com.netflix.msl.f.AuthFailureError mslContext = new com.netflix.msl.f.AuthFailureError() {
    };

    public AuthFailureError(com.netflix.msl.client.c.Request$ResourceLocationType appContext) {
        this.appContext = appContext;
    }

    /** The URL of an endpoint path. */
    public final URL AuthFailureError(String endpoint, Object context) {
        return appContext.ServerError().values(endpoint);
    }

    /** A request message carrying the payload, for the user named by the label. */
    public final com.netflix.msl.a.JSONException AuthFailureError(byte[] payload, String label,
            com.netflix.msl.j.NetworkError userAuthData, Boolean nonReplayable, boolean sendEntityAuthWithMasterToken,
            boolean onlyOnRenewal) {
        return NoConnectionError.Request().values(payload).values(label).NetworkError(userAuthData)
                .AuthFailureError(nonReplayable).NetworkError(sendEntityAuthWithMasterToken)
                .AuthFailureError(onlyOnRenewal).valueOf();
    }

    public final com.netflix.msl.client.c.Request$ResourceLocationType VolleyError() {
        return appContext;
    }

    /** Told the response headers of each exchange; none here. */
    public final com.netflix.msl.client.b.values reinitForVppa() {
        return null;
    }

    /** The device's side (its identity and appboot keys); none here. */
    public final com.netflix.msl.client.c.NetworkError TimeoutError() {
        return null;
    }

    /** The debug context of the client's own requests; none here. */
    public final com.netflix.msl.a.ParseError ExtLogger() {
        return null;
    }

    /** The key request data of the client's own requests; none here, as nothing is encrypted. */
    public final Request start() {
        return null;
    }

    /** The trust store the appboot keys go to. */
    public final com.netflix.msl.d.valueOf eventAdded() {
        return trustStore;
    }

    /** The token store. */
    public final com.netflix.msl.f.ServerError send() {
        return store;
    }

    public final MslControl Logger() {
        return control;
    }

    public final com.netflix.msl.f.AuthFailureError EventSender() {
        return mslContext;
    }

    /** One request: its channel and its pending reply. */
    public static final class values {
        public com.netflix.msl.client.b.Request values;
        public FutureTask<eventAdded> NetworkError;
    }
}
