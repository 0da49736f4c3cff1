package com.netflix.nfgsdk.internal.graphql.data.c;

/**
 * The crypto data of a device's entity authentication: the key material its device-id provider
 * gives (NetworkUtils.buildMslMessage).
 */
public final class values {
    private final byte[] keyMaterial;

    public values(byte[] keyMaterial) {
        this.keyMaterial = keyMaterial == null ? null : keyMaterial.clone();
    }
}
