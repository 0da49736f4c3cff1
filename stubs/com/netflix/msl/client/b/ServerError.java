// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.b;

import com.netflix.mediaclient.util.eventAdded;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/** Runs prepared requests and hands back their replies. */
public class ServerError {
    protected final com.netflix.msl.client.AuthFailureError valueOf_3;

    public ServerError(com.netflix.msl.client.AuthFailureError client) {
        this.valueOf_3 = client;
    }

    /** Runs the request's message and returns the reply; an I/O failure is rethrown as it is. */
    protected final eventAdded NetworkError(com.netflix.msl.client.AuthFailureError.values request)
            throws IOException, MslException, MslErrorException {
        request.NetworkError.run();
        try {
            return request.NetworkError.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new MslException("MSL request failed", e.getCause());
        }
    }
}
