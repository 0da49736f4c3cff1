package com.netflix.mediaclient.service.deviceauth.esn;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base of the ESN builders: the prefix and salt, the digest of the ESN's variable part, and the
 * ESN kept up to date by prepare().
 */
public abstract class EsnGenerator implements AuthFailureError {
    /** Mixed into the digest input; the maker's salt is not in the source, so none is added. */
    protected final String salt = "";
    /** Put before the ESN's fixed part; none is configured in the source. */
    protected final String prefix = "";
    protected String esn;
    private Context context;

    protected abstract void updateEsn();

    protected abstract byte[] getEsnBytes();

    protected abstract String getFullEsn();

    final void setContext(Context context) {
        this.context = context;
    }

    /** Builds the ESN's fixed part; called before the ESN is handed out. */
    final void prepare() {
        updateEsn();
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
    public final String JSONException() {
        return getFullEsn();
    }

    @Override
    public final String NetworkError() {
        return esn;
    }

    @Override
    public final byte[] values() {
        return getEsnBytes();
    }
}
