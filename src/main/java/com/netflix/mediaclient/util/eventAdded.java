package com.netflix.mediaclient.util;

import java.util.List;
import java.util.Map;

/**
 * The body and headers of a response that was answered in process (an MSL exchange).
 */
public final class eventAdded {
    /** The body. */
    public final byte[] JSONException;
    /** The headers, each name with all of its values. */
    public final Map<String, List<String>> valueOf;

    public eventAdded(byte[] body, Map<String, List<String>> headers) {
        this.JSONException = body;
        this.valueOf = headers;
    }

    /** The values of one header as one header value: joined with ", ", or null for none. */
    public static String NetworkError(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        return String.join(", ", values);
    }
}
