package com.netflix.mediaclient.service.d.d.e;

import android.content.Context;

import com.android.volley.Request;
import com.netflix.mediaclient.service.c.EndpointConfiguration;
import com.netflix.mediaclient.util.ExtLogger;

/**
 * The base of the client-logging uploads sent as plain HTTP (when MSL is not usable): a POST to
 * the URL getUrl() gives, resolved against the configured endpoint base URL.
 */
public abstract class values extends Request<Object> implements com.netflix.mediaclient.c.valueOf {
    /** The endpoints, resolved against the base URL the network agent reads too. */
    protected final EndpointConfiguration NetworkError_5;

    protected values(Context context) {
        super(Method.POST, "", null);
        setShouldCache(false);
        NetworkError_5 = new EndpointConfiguration(ExtLogger.NetworkError(context,
                com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY, null));
    }

    /** The content type the request is sent with. */
    public abstract String send();

    /** The request's log tag. */
    protected String getSession() {
        return getClass().getSimpleName();
    }
}
