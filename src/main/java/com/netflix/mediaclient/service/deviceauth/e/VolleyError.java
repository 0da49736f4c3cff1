/*
 * Wraps one MediaDrm instance for the MSL key exchange and its crypto. Request() must run first:
 * it creates the MediaDrm, and every other method goes through drm(), which throws until then. A
 * key exchange opens a DRM session in valueOf, which returns the session id inside a KeyRequest.
 * JSONException then loads the server's response into that session, or, given a KeySetId, opens a
 * fresh session and restores stored keys into it. Both register the session id under a new Request
 * handle in the sessions map. The sign, verify, encrypt and decrypt methods look the id up by that
 * handle, and NetworkError(Request) removes and closes it.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;
import com.netflix.mediaclient.util.KeySetId;
import com.netflix.mediaclient.util.Request;
import com.netflix.msl.client.error.KeyRequestFailedException;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The crypto provider over the device's Widevine MediaDrm: offline key requests (so the keys can
 * be restored later by their key-set id), sessions, and signing, checking, encrypting and
 * decrypting with a session's keys through MediaDrm's crypto sessions (AES/CBC, HMAC-SHA256).
 * Failures of the key steps are reported through the error reporter.
 */
final class VolleyError implements NetworkError {
    /**
     * Both names go to MediaDrm.getCryptoSession on every crypto call; with NoPadding, encrypt and
     * decrypt inputs must already be whole 16-byte AES blocks.
     */
    private static final String CIPHER = "AES/CBC/NoPadding";
    private static final String MAC = "HmacSHA256";

    private final com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorReporter;
    /** The DRM session id behind each session this provider handed out. */
    private final Map<Request, byte[]> sessions = new ConcurrentHashMap<>();
    /**
     * Null until Request() runs; it is written and read only under this object's lock, through
     * Request() and drm().
     */
    private MediaDrm drm;

    /**
     * The MediaDrm is not created here but by the first Request() call.
     */
    VolleyError(Context context, DeviceAuthAgent agent, NetworkError.AuthFailureError callback,
                com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorReporter,
                com.netflix.mediaclient.android.app.values app) {
        this.errorReporter = errorReporter;
    }

    /** A key request of one DRM session. */
    private static final class KeyRequest implements com.netflix.msl.e.NoConnectionError {
        /**
         * The DRM session the key request was made on; JSONException(keyRequest, response) loads
         * the response into this same session.
         */
        final byte[] sessionId;

        KeyRequest(byte[] sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * Creates the MediaDrm once, and a second call returns at once; synchronized keeps two threads
     * from both creating one. If the device lacks the scheme, the failure is reported as
     * DRM_FAILURE_UNKNOWN and rethrown unchecked, so drm stays null and later calls fail in drm().
     */
    @Override
    public synchronized void Request() {
        if (drm != null) {
            return;
        }
        try {
            drm = new MediaDrm(com.netflix.mediaclient.util.EventSender.JSONException);
        } catch (UnsupportedSchemeException e) {
            errorReporter.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_UNKNOWN, e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * A securityLevel value the enum does not list, for example "L2", maps to null in NetworkError
     * and so falls back to WIDEVINE_L3.
     */
    @Override
    public com.netflix.mediaclient.service.deviceauth.e.Request Request$ResourceLocationType() {
        com.netflix.mediaclient.service.deviceauth.e.Request level =
                com.netflix.mediaclient.service.deviceauth.e.Request.NetworkError(drm().getPropertyString("securityLevel"));
        return level != null ? level : com.netflix.mediaclient.service.deviceauth.e.Request.WIDEVINE_L3;
    }

    @Override
    public com.netflix.msl.e.NoConnectionError valueOf() throws KeyRequestFailedException {
        // Starting at null lets the catch tell a failed openSession, which has nothing to close,
        // from a later failure.
        byte[] sessionId = null;
        try {
            sessionId = drm().openSession();
            drm().getKeyRequest(sessionId, null, null, MediaDrm.KEY_TYPE_OFFLINE, null);
            return new KeyRequest(sessionId);
        } catch (Exception e) {
            // Closing here means a failed key request leaves no open DRM session behind.
            if (sessionId != null) {
                drm().closeSession(sessionId);
            }
            errorReporter.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_MEDIADRM_GET_KEY_REQUEST, e);
            throw new KeyRequestFailedException("The DRM made no key request", e);
        }
    }

    /**
     * keyRequest must be the KeyRequest that valueOf returned; otherwise the cast throws
     * ClassCastException before the try, without a report. On failure the session is closed, since
     * no handle will ever refer to it.
     */
    @Override
    public Request JSONException(com.netflix.msl.e.NoConnectionError keyRequest, byte[] response) throws ProvideKeyResponseFailedException {
        byte[] sessionId = ((KeyRequest) keyRequest).sessionId;
        try {
            drm().provideKeyResponse(sessionId, response);
            return session(sessionId);
        } catch (Exception e) {
            drm().closeSession(sessionId);
            errorReporter.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_MEDIADRM_PROVIDE_KEY_RESPONSE, e);
            throw new ProvideKeyResponseFailedException("The DRM refused the key response", e);
        }
    }

    /**
     * Restores offline keys stored under the key-set id into a new session instead of running a
     * fresh exchange, closing that session on any failure.
     */
    @Override
    public Request JSONException(KeySetId keys) throws RestoreKeyFailedException {
        byte[] sessionId = null;
        try {
            sessionId = drm().openSession();
            drm().restoreKeys(sessionId, keys.getKeySetId());
            return session(sessionId);
        } catch (Exception e) {
            if (sessionId != null) {
                drm().closeSession(sessionId);
            }
            errorReporter.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_MEDIADRM_KEYS_RESTORE_FAILED, e);
            throw new RestoreKeyFailedException("The DRM could not restore the keys", e);
        }
    }

    /**
     * Removing first makes this idempotent: a second call, or a handle never registered, gets null
     * and closes nothing.
     */
    @Override
    public void NetworkError(Request session) {
        byte[] sessionId = sessions.remove(session);
        if (sessionId != null) {
            drm().closeSession(sessionId);
        }
    }

    /** Signs the data. */
    @Override
    public byte[] values(Request session, KeySetId keys, byte[] data) {
        // crypto(session) throws IllegalStateException for a handle that is closed or was never
        // registered, before the DRM is touched.
        return crypto(session).sign(keys.getKeySetId(), data);
    }

    /** Checks the signature of the data. */
    @Override
    public boolean NetworkError(Request session, KeySetId keys, byte[] data, byte[] signature) {
        return crypto(session).verify(keys.getKeySetId(), data, signature);
    }

    /** Encrypts the data with the initialisation vector given as the extra input. */
    @Override
    public byte[] AuthFailureError(Request session, KeySetId keys, byte[] data, byte[] extra) {
        // The extra input is used as the CBC initialisation vector, so it must be 16 bytes.
        return crypto(session).encrypt(keys.getKeySetId(), data, extra);
    }

    /** Decrypts the data with the initialisation vector given as the extra input. */
    @Override
    public byte[] JSONException(Request session, KeySetId keys, byte[] data, byte[] extra) {
        return crypto(session).decrypt(keys.getKeySetId(), data, extra);
    }

    /**
     * Every MediaDrm use goes through here, so a call before Request() fails with a clear
     * IllegalStateException rather than a NullPointerException.
     */
    private synchronized MediaDrm drm() {
        if (drm == null) {
            throw new IllegalStateException("The crypto provider is not started");
        }
        return drm;
    }

    /**
     * Each successful exchange or restore gets its own new handle, which is the only way later
     * calls find this session id.
     */
    private Request session(byte[] sessionId) {
        Request session = new Request(sessionId);
        sessions.put(session, sessionId);
        return session;
    }

    /**
     * A new MediaDrm crypto session is built on each call from the stored session id.
     */
    private MediaDrm.CryptoSession crypto(Request session) {
        byte[] sessionId = sessions.get(session);
        if (sessionId == null) {
            throw new IllegalStateException("Unknown or closed DRM session");
        }
        return drm().getCryptoSession(sessionId, CIPHER, MAC);
    }
}
