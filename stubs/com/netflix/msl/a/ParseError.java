// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.a;

/** A message's debug context: told of what is sent and received; the stand-in tells it nothing. */
public interface ParseError {
}
