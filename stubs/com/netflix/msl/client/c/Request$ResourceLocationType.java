// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.c;

/**
 * The app's side of the MSL client: its endpoints and connections, and its user and device crypto.
 * Only the endpoints must be given; an app context given nothing else has no user, no device
 * crypto and no one to tell of logouts or failures.
 */
public interface Request$ResourceLocationType {
    ParseError ServerError();

    /** The id of the user's MSL credentials, or null. */
    default String valueOf() {
        return null;
    }

    /** The current profile's id, or null. */
    default String values() {
        return null;
    }

    /** Told that the user must be logged out. */
    default void NetworkError() {
    }

    /** Told that the device's identity must be migrated. */
    default void AuthFailureError() {
    }

    /** The stored profile id, or null. */
    default String JSONException() {
        return null;
    }

    /** A device key request, or null. */
    default com.netflix.msl.e.NoConnectionError NoConnectionError() throws com.netflix.msl.client.error.KeyRequestFailedException {
        return null;
    }

    /** The device crypto of a type, or null. */
    default values JSONException(String type) {
        return null;
    }

    /** The default device crypto, or null. */
    default values Request() {
        return null;
    }

    /** Told of network failures, or null. */
    default AuthFailureError Request$ResourceLocationType() {
        return null;
    }

    /** Told a value to keep for the app (such as a cookie). */
    default void valueOf(String value) {
    }

    /** Told of an error to report. */
    default void NetworkError(String message) {
    }

    /** The app's name for an identity; the identity itself unless the app maps it. */
    default String values(String identity) {
        return identity;
    }

    /** Told that the user's cookies must be cleared. */
    default void ParseError() {
    }
}
