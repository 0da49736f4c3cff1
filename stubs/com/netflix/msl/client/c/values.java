// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.c;

import com.netflix.mediaclient.util.KeySetId;
import com.netflix.mediaclient.util.Request;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

/** The device's crypto, by key set: sessions, encryption and signatures. */
public interface values {
    /** The name of the crypto's type. */
    String NetworkError();

    /** Works data with the session's keys (one pass, no second input). */
    byte[] NetworkError(Request session, KeySetId keys, byte[] data);

    /** Checks data against a second input (a signature) with the session's keys. */
    boolean valueOf(Request session, KeySetId keys, byte[] data, byte[] signature);

    /** Works data with a second input, with the session's keys. */
    byte[] NetworkError(Request session, KeySetId keys, byte[] data, byte[] extra);

    /** Works data with a second input, with the session's keys (the other operation of the pair). */
    byte[] AuthFailureError(Request session, KeySetId keys, byte[] data, byte[] extra);

    /** Opens a session from a key request's response. */
    Request valueOf(com.netflix.msl.e.NoConnectionError keyRequest, byte[] response) throws ProvideKeyResponseFailedException;

    /** Opens a session with stored keys. */
    Request values(KeySetId keys) throws RestoreKeyFailedException;

    /** Closes a session. */
    void valueOf(Request session);
}
