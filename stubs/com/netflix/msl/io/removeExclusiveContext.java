// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/** A channel to the MSL peer: each opening is one exchange. */
public interface removeExclusiveContext {
    /** Opens one exchange. */
    NetworkError NetworkError() throws IOException;

    /** Told the exchange whose response stream has this key is done. */
    void NetworkError(int key);

    /** The response headers of the exchange whose response stream has this key. */
    Map<String, List<String>> JSONException(int key);

    interface NetworkError {
        /** The response stream. */
        InputStream AuthFailureError() throws IOException;

        /** The request stream. */
        OutputStream JSONException() throws IOException;
    }
}
