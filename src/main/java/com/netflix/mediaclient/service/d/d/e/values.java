package com.netflix.mediaclient.service.d.d.e;

import android.content.Context;

import com.android.volley.Request;
import com.netflix.mediaclient.service.c.EndpointConfiguration;
import com.netflix.mediaclient.util.ExtLogger;

/**
 * The base of the client-logging uploads sent as plain HTTP (when MSL is not usable): a POST to
 * the URL reportOnDiscreteEvent() gives, resolved against the configured endpoint base URL, with
 * the body VolleyError() gives.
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

    /** The content type of the body. */
    public abstract String ExtLogger();

    /** The content type the request is sent with. */
    public abstract String send();

    public abstract byte[] VolleyError() throws com.android.volley.AuthFailureError;

    /** The body as bytes, or null when it cannot be written. */
    public abstract byte[] reinitForVppa();

    /** The URL the request goes to. */
    public abstract String reportOnDiscreteEvent();

    /** The request's log tag. */
    protected String getSession() {
        return getClass().getSimpleName();
    }

    @Override
    public String getUrl() {
        return reportOnDiscreteEvent();
    }

    @Override
    public String getBodyContentType() {
        return ExtLogger();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        return VolleyError();
    }
}
