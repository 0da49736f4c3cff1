/*
 * Fans out Volley request lifecycle callbacks to a process-wide list of filtered handlers.
 * ServiceRequestHandler invokes these hooks around each network call. Each override walks
 * requestFilters in order and forwards to the handler of every filter whose accepts() matches, so
 * one request can reach several handlers.
 */
package com.netflix.mediaclient.service.c;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestHandlerDispatcher extends ServiceRequestHandler {
    /**
     * Static, so every dispatcher instance shares the same filters. The copy-on-write list lets
     * the loops below iterate a snapshot, without a ConcurrentModificationException, while filters
     * are added or removed elsewhere.
     */
    private static final List<RequestFilter> requestFilters = new CopyOnWriteArrayList();

    /**
     * Pairs a handler with the request classes it wants. Matching uses isInstance, so subclasses
     * of an accepted class match too.
     */
    static class RequestFilter {
        private Request handler;
        private List<Class> acceptedClasses;

        // No accepted classes means every request is accepted.
        public boolean accepts(com.android.volley.Request<?> request) {
            List list = this.acceptedClasses;
            boolean z = list == null || list.isEmpty();
            if (z) {
                return z;
            }
            for (Class<?> clazz : this.acceptedClasses) {
                if (clazz.isInstance(request)) {
                    return true;
                }
            }
            return false;
        }
    }

    public RequestHandlerDispatcher(Context context, com.android.volley.toolbox.BaseHttpStack responseListener) {
        super(context, responseListener);
    }

    /**
     * Before-send hook, called by executeRequest before the underlying performRequest.
     */
    public final void valueOf(com.android.volley.Request<?> request) {
        for (RequestFilter requestFilter : requestFilters) {
            if (requestFilter.accepts(request)) {
                requestFilter.handler.valueOf(request);
            }
        }
    }

    /**
     * Success hook, called with the response after the network call returns.
     */
    public final void valueOf(com.android.volley.Request<?> request,
            com.android.volley.NetworkResponse response) {
        for (RequestFilter requestFilter : requestFilters) {
            if (requestFilter.accepts(request)) {
                requestFilter.handler.valueOf(request, response);
            }
        }
    }

    /**
     * Failure hook, called with the VolleyError before it is rethrown.
     */
    public final void AuthFailureError(com.android.volley.Request<?> request, VolleyError error) {
        for (RequestFilter requestFilter : requestFilters) {
            if (requestFilter.accepts(request)) {
                requestFilter.handler.AuthFailureError(request, error);
            }
        }
    }

    /**
     * Headers hook, reached through ServiceRequestHandler.AuthFailureError(request, headers).
     */
    public final void JSONException(com.android.volley.Request<?> request, Map<String, String> headers) {
        for (RequestFilter requestFilter : requestFilters) {
            if (requestFilter.accepts(request)) {
                requestFilter.handler.JSONException(request, headers);
            }
        }
    }
}
