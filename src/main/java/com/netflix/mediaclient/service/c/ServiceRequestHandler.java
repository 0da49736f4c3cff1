/*
 * Wraps Volley's BasicNetwork so that each request runs through three hooks. valueOf(request) runs
 * before the network call, valueOf(request, response) after a successful one, and
 * AuthFailureError(request, error) when the call throws a VolleyError. Subclasses such as
 * RequestHandlerDispatcher supply those hooks, and the headers hook JSONException defaults to
 * doing nothing.
 */
package com.netflix.mediaclient.service.c;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class ServiceRequestHandler extends com.android.volley.toolbox.BasicNetwork implements Request {
    public ServiceRequestHandler(Context context, com.android.volley.toolbox.BaseHttpStack responseListener) {
        super(responseListener);
        // The result is discarded, but the call still means a null context throws here.
        context.getApplicationContext();
    }

    public final com.android.volley.NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
        return executeRequest(request);
    }

    private com.android.volley.NetworkResponse executeRequest(com.android.volley.Request<?> request) throws VolleyError {
        try {
            valueOf(request);
            com.android.volley.NetworkResponse response = super.performRequest(request);
            valueOf(request, response);
            return response;
        } catch (VolleyError e) {
            // Only a VolleyError triggers the failure hook; other exceptions skip it. The error is
            // rethrown so that Volley still sees the failure.
            AuthFailureError(request, e);
            throw e;
        }
    }

    /**
     * Reuses the failure hook's name with a headers map and simply forwards to JSONException,
     * which subclasses may override.
     */
    public final void AuthFailureError(com.android.volley.Request request, Map<String, String> headers) {
        JSONException(request, headers);
    }

    public void JSONException(com.android.volley.Request<?> request, Map<String, String> headers) {
    }
}
