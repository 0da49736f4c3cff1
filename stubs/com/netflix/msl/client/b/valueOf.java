// Stand-in for the MSL client library's connection interface (the maker's library, not served).
package com.netflix.msl.client.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * A connection: one HTTP exchange, its request body written first, then its response read.
 */
public interface valueOf {
    /** The response headers. */
    Map<String, List<String>> NetworkError();

    /** The response body; reading it sends the request. */
    InputStream JSONException();

    /** The request body. */
    OutputStream valueOf() throws IOException;

    /** Closes the connection. */
    void AuthFailureError();
}
