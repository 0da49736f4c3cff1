package com.netflix.mediaclient.service.deviceauth.esn;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base of the ESN builders: the prefix and salt, the digest of the ESN's variable part, and the
 * ESN kept up to date by updateEsn().
 */
public abstract class EsnGenerator implements AuthFailureError {
    /** Joined to the model in the digest input; empty. */
    protected final String salt = "";
    /** Put before the ESN's fixed part; empty. */
    protected final String prefix = "";
    protected String esn;

    protected abstract void updateEsn();

    final void setContext(Context context) {
    }

    /** The name the digest input starts with: the DRM scheme the ESN is for. */
    protected String getSecurityLevelName() {
        return "WIDEVINE";
    }

    /** The upper-case hex SHA-256 of the text. */
    protected final String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return com.netflix.mediaclient.util.KeySetId.bytesToHex(hash).toUpperCase(java.util.Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final String ServerError() {
        return esn;
    }
}
