package com.netflix.mediaclient.service.msl.a;

import com.android.volley.Request;
import com.netflix.mediaclient.util.eventAdded;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose exchange runs in process, through the MSL agent, instead of over a plain HTTP
 * connection: MslHurlStack calls JSONException with the queue's headers and wraps the result as
 * the HTTP response.
 */
public abstract class NetworkError<T> extends Request<T> implements com.netflix.mediaclient.c.valueOf {
    private com.netflix.mediaclient.service.msl.MslRegistry mslAgent;
    private com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry userCredentials;

    protected NetworkError() {
        super(Method.POST, "", null);
        setShouldCache(false);
    }

    /** The MSL agent that runs this request's exchange; set when the request is sent. */
    public final void setMslAgent(com.netflix.mediaclient.service.msl.MslRegistry mslAgent) {
        this.mslAgent = mslAgent;
    }

    /** The MSL user the request is sent as; none for a request without a user. */
    public final void values(com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry userCredentials) {
        this.userCredentials = userCredentials;
    }

    /** The path of the endpoint the request goes to. */
    protected abstract String endpointPath();

    @Override
    public abstract byte[] getBody();

    /** Adds the request's own headers to those of the queue. */
    protected void NetworkError(Map<String, String> headers) {
    }

    /** Runs the exchange and returns the reply's body and headers. */
    public final eventAdded JSONException(Map<String, String> headers) throws IOException {
        if (mslAgent == null) {
            throw new IOException("No MSL agent set for " + this);
        }
        // The queue's headers may be an unmodifiable map; the request adds its own to a copy.
        Map<String, String> requestHeaders = new HashMap<>(headers);
        NetworkError(requestHeaders);
        String userId = userCredentials == null ? null : userCredentials.NetworkError();
        return mslAgent.execute(endpointPath(), getBody(), requestHeaders, getTag(), userId);
    }
}
