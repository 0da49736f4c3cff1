package com.netflix.mediaclient.service.c;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves the SDK's fixed paths against the one base URL the network agent was configured with.
 */
public final class EndpointConfiguration {
    private final String baseUrl;

    public EndpointConfiguration(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The URL of an MSL path. */
    public URL JSONException(String path) {
        return valueOf(path);
    }

    /** The URL of a path. */
    public URL valueOf(String path) {
        try {
            return new URL(AuthFailureError(path));
        } catch (MalformedURLException e) {
            throw new IllegalStateException("No usable base URL for " + path + ": " + baseUrl, e);
        }
    }

    /** The URL of a path, as text. */
    public String AuthFailureError(String path) {
        return baseUrl + path;
    }
}
