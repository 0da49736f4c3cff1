// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.c;

/** The device's side of the MSL client: its identity and its appboot keys. */
public interface NetworkError {
    /** The appboot keys. */
    JSONException AuthFailureError();

    /** The device's identity (ESN). */
    String NetworkError();

    /** The appboot path of the device's keys. */
    String Request$ResourceLocationType();

    /** The provider of the device's unique id. */
    com.netflix.msl.b.NetworkError ServerError();

    /** Bytes of the device's entity authentication data (sent as Base64). */
    byte[] Request();

    /** Base64 text of the device's entity authentication data, or null. */
    String ParseError();
}
