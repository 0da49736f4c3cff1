// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl;

/** The platform an app hands to Logger.start. */
public interface NetflixAppPlatform$NetflixAppPlatformImpl extends Platform {
}
