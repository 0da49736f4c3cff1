// Stand-in for the MSL client library's endpoint provider interface (the maker's library, not
// served).
package com.netflix.msl.client.c;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The endpoint provider: where MSL messages go and how connections are opened. EndpointProvider
 * implements it.
 */
public interface ParseError {
    /** The MSL endpoint. */
    URL NetworkError();

    /** The URL of a path. */
    URL values(String path);

    /** The URL of a path, as text. */
    String NetworkError(String path);

    /** Whether the device has a network connection. */
    boolean values();

    /** Opens a connection to the URL. */
    com.netflix.msl.client.b.valueOf JSONException(String url, Map<String, String> headers, Object tag, List<Object> annotations) throws IOException;

    /** The client-logging path. */
    String JSONException();

    /** The API path. */
    String valueOf();
}
