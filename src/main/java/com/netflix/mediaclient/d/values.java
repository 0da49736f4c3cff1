package com.netflix.mediaclient.d;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The DRM on Android 9 (API 28) and later, where MediaDrm is closed.
 */
public final class values extends NetworkError {
    public values(UUID scheme) throws UnsupportedSchemeException {
        super(scheme);
    }

    @Override
    public void NetworkError() {
        drm.close();
    }
}
