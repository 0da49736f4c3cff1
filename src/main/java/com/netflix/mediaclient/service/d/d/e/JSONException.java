package com.netflix.mediaclient.service.d.d.e;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The base of the client-logging uploads sent over MSL: the body (getSession) goes to the path
 * endpointPath() names, with the headers EventSender() gives; the reply's body is parsed by
 * values(byte[]) and handed to deliverResponse, and a failure reaches AuthFailureError(Status).
 */
abstract class JSONException extends com.netflix.mediaclient.service.msl.a.NetworkError<Object> {
    /** Told of each upload that failed. */
    protected static final Failures values_4 = new Failures();

    /** Runs an upload's MSL exchange: body, headers, path, the user's auth data and the tag. */
    interface Exchange {
        eventAdded values(byte[] body, Map map, String endpoint, com.netflix.msl.j.NetworkError mslContext, Object tag)
                throws IOException, MslException, MslErrorException;
    }

    static final class Failures {
        void eventAdded() {
        }
    }

    /** The body sent. */
    public abstract String getSession();

    /** The request's own headers. */
    public Map<String, String> EventSender() throws com.android.volley.AuthFailureError {
        return new HashMap<>();
    }

    /**
     * Runs the upload's exchange (reportOnStartSession()); the queue's own path runs the same
     * exchange through the MSL agent (msl.a.NetworkError.JSONException), from endpointPath,
     * getBody and the headers added here.
     */
    protected abstract eventAdded JSONException(byte[] body, Map map, String endpoint, com.netflix.msl.j.NetworkError mslContext)
            throws IOException, MslException, MslErrorException;

    protected abstract Object values(byte[] body) throws VolleyError;

    public abstract void AuthFailureError(Status status);

    /** The upload's exchange: this request's own MSL exchange, with the headers given. */
    @SuppressWarnings("unchecked")
    protected final Exchange reportOnStartSession() {
        return (body, map, endpoint, mslContext, tag) -> JSONException((Map<String, String>) map);
    }

    /** The tag the exchange is sent with. */
    protected final Object removeIfExclusiveContext() {
        return getTag();
    }

    @Override
    public byte[] getBody() {
        return getSession().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void NetworkError(Map<String, String> headers) {
        try {
            headers.putAll(EventSender());
        } catch (com.android.volley.AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(values(response.data), null);
        } catch (VolleyError e) {
            return Response.error(e);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        com.netflix.mediaclient.android.app.NetflixStatus status =
                new com.netflix.mediaclient.android.app.NetflixStatus(com.netflix.mediaclient.StatusCode.NETWORK_ERROR);
        status.setMessage(String.valueOf(error));
        AuthFailureError(status);
    }
}
