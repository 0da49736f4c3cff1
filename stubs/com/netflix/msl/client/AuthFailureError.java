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

    /** A request message carrying the payload. */
    public final com.netflix.msl.a.JSONException AuthFailureError(byte[] payload, String label,
            com.netflix.msl.j.NetworkError userAuthData, Boolean flag, boolean encrypted, boolean integrityProtected) {
        return output -> {
            if (payload != null) {
                output.write(payload);
            }
        };
    }

    public final com.netflix.msl.client.c.Request$ResourceLocationType VolleyError() {
        return appContext;
    }

    /** Told the response headers of each exchange; none here. */
    public final com.netflix.msl.client.b.values reinitForVppa() {
        return null;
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
