package com.netflix.mediaclient.service.c;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Hooks around the network call of each queued request.
 */
public interface Request {
    /** Before the request is sent. */
    void valueOf(com.android.volley.Request<?> request);

    /** After its response arrived. */
    void valueOf(com.android.volley.Request<?> request, NetworkResponse response);

    /** When it failed. */
    void AuthFailureError(com.android.volley.Request<?> request, VolleyError error);

    /** With the headers it is sent with. */
    void JSONException(com.android.volley.Request<?> request, Map<String, String> headers);
}
