// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.c;

/** A crypto context (keys for one token or message); the stand-in encrypts nothing. */
public interface ServerError {
}
