package com.netflix.mediaclient.d;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The DRM before Android 9 (API 28), where MediaDrm is released.
 */
public final class JSONException extends NetworkError {
    public JSONException(UUID scheme) throws UnsupportedSchemeException {
        super(scheme);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void NetworkError() {
        drm.release();
    }
}
