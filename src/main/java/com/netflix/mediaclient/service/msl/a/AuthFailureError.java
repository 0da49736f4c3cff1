package com.netflix.mediaclient.service.msl.a;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.WrappedVolleyIOException;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The base of the SDK's MSL requests: the body is the query text (dumpEvent) sent as JSON
 * (getSession) to the API endpoint; the reply is parsed by values (its text by parseResponse) and
 * handed to deliver, and any failure reaches onStatus as a status.
 */
public abstract class AuthFailureError<T> extends NetworkError<T> {
    static final String API_PATH = "/android/7.64/api";

    /** Parses the reply text. */
    public abstract T parseResponse(String response) throws Exception;

    /** Parses the reply of the MSL API call. */
    public T values(com.netflix.msl.client.valueOf response) throws Exception {
        return parseResponse(response.AuthFailureError());
    }

    /** Called with the parsed reply. */
    public abstract void deliver(T result);

    /** Called with the status of a failure. */
    public abstract void onStatus(Status status);

    /** The request's kind, used as its queue tag; requests of no listed kind have none. */
    public Object resultCode() {
        return null;
    }

    /** The query text or request body. */
    public abstract String dumpEvent();

    /** The log tag of the request. */
    public String reportOnDiscreteEvent() {
        return getClass().getSimpleName();
    }

    /** The body sent: the query text as the JSON field "query". */
    public String getSession() {
        try {
            return new JSONObject().put("query", dumpEvent()).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean logEvent() {
        return false;
    }

    @Override
    public Object getTag() {
        return resultCode();
    }

    @Override
    protected String endpointPath() {
        return API_PATH;
    }

    @Override
    public byte[] getBody() {
        return getSession().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(values(new com.netflix.msl.client.valueOf(null, response.headers, response.statusCode, response.data)), null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        deliver(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        onStatus(toStatus(error));
    }

    /** The status of a failed exchange; an HTTP error status is named in its message. */
    static Status toStatus(VolleyError error) {
        VolleyError cause = error;
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof WrappedVolleyIOException) {
                cause = ((WrappedVolleyIOException) t).getVolleyError();
                break;
            }
        }
        NetflixStatus status;
        if (cause instanceof ServerError) {
            status = new NetflixStatus(StatusCode.SERVER_ERROR);
        } else if (cause instanceof ParseError) {
            status = new NetflixStatus(StatusCode.RESPONSE_PARSE_ERROR);
        } else {
            status = new NetflixStatus(StatusCode.NETWORK_ERROR);
        }
        if (cause.networkResponse != null) {
            status.setMessage("HTTP " + cause.networkResponse.statusCode);
        } else {
            status.setMessage(String.valueOf(cause.getCause() != null ? cause.getCause() : cause));
        }
        return status;
    }
}
