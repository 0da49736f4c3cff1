// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.b;

import java.util.List;
import java.util.Map;

/** Told the response headers of each exchange. */
public interface values {
    void valueOf(Map<String, List<String>> headers);
}
