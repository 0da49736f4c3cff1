package com.netflix.mediaclient.d;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The device's DRM for one scheme, over android.media.MediaDrm; the subclasses differ in how it
 * is released on the platform they serve.
 */
public abstract class NetworkError implements com.netflix.mediaclient.d.c.valueOf {
    protected final MediaDrm drm;

    protected NetworkError(UUID scheme) throws UnsupportedSchemeException {
        this.drm = new MediaDrm(scheme);
    }

    @Override
    public final byte[] values(String name) {
        return drm.getPropertyByteArray(name);
    }

    @Override
    public final String AuthFailureError(String name) {
        return drm.getPropertyString(name);
    }

    @Override
    public final void valueOf(String name, String value) {
        drm.setPropertyString(name, value);
    }
}
