// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.j;

/** User authentication data sent with a message; the stand-in sends none of its own. */
public interface NetworkError {
}
