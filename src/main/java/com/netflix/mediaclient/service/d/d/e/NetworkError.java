package com.netflix.mediaclient.service.d.d.e;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a batch of client-logging events to "/ichnaea/cl2" as plain HTTP, and tells the listener,
 * by eventsId, whether delivery worked; any 2xx reply counts as delivered.
 */
final class NetworkError extends valueOf {
    private final String eventsId;
    private final String session;
    private final com.netflix.mediaclient.service.d.d.AuthFailureError listener;
    private UserCredentialRegistry credentials;

    NetworkError(Context context, String eventsId, String session, com.netflix.mediaclient.service.d.d.AuthFailureError listener) {
        super(context);
        this.eventsId = eventsId;
        this.session = session;
        this.listener = listener;
    }

    /** The user the events are sent for. */
    void JSONException(UserCredentialRegistry credentials) {
        this.credentials = credentials;
    }

    @Override
    protected String logEvent() {
        return session;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", send());
        // Without MSL the user is named by the web cookies.
        if (credentials != null && credentials.AuthFailureError() != null) {
            headers.put("Cookie", credentials.AuthFailureError());
        }
        return headers;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return Response.success((Object) "OK", null);
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.onEventsDelivered(eventsId);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            listener.onEventsDeliveryFailed(eventsId);
        }
    }
}
