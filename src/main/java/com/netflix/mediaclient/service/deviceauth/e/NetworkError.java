package com.netflix.mediaclient.service.deviceauth.e;

import com.netflix.mediaclient.util.KeySetId;
import com.netflix.mediaclient.util.Request;
import com.netflix.msl.client.error.KeyRequestFailedException;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

/**
 * The device's crypto provider over its DRM: key requests, sessions and the operations on data
 * with a session's keys. ServerError keeps the one instance; DeviceAuthAdapter hands its calls on.
 */
public interface NetworkError {
    /** Starts the provider. */
    void Request();

    /** The DRM security level it runs on. */
    com.netflix.mediaclient.service.deviceauth.e.Request Request$ResourceLocationType();

    /** A new key request. */
    com.netflix.msl.e.NoConnectionError valueOf() throws KeyRequestFailedException;

    Request JSONException(com.netflix.msl.e.NoConnectionError keyRequest, byte[] response) throws ProvideKeyResponseFailedException;

    Request JSONException(KeySetId keys) throws RestoreKeyFailedException;

    void NetworkError(Request session);

    /** Works data with the session's keys (one pass, no second input). */
    byte[] values(Request session, KeySetId keys, byte[] data);

    /** Checks data against a second input (a signature) with the session's keys. */
    boolean NetworkError(Request session, KeySetId keys, byte[] data, byte[] signature);

    /** Works data with a second input, with the session's keys. */
    byte[] AuthFailureError(Request session, KeySetId keys, byte[] data, byte[] extra);

    /** Works data with a second input, with the session's keys (the other operation of the pair). */
    byte[] JSONException(Request session, KeySetId keys, byte[] data, byte[] extra);

    /** Told when the provider is ready or has failed. */
    interface AuthFailureError {
    }
}
