package com.netflix.mediaclient.service.deviceauth.e;

import org.apache.http.client.methods.HttpPost;

import java.nio.charset.StandardCharsets;

/**
 * Sends a DRM provisioning request to the DRM system's own provisioning server: the request data
 * goes as the signedRequest parameter of the server URL, the usual form for such servers.
 */
final class NoConnectionError extends TimeoutError {
    NoConnectionError(com.netflix.mediaclient.d.c.valueOf.values requestData, eventAdded listener) {
        super(requestData, listener);
    }

    @Override
    protected String AuthFailureError() {
        return requestData.getDefaultUrl() + "&signedRequest=" + new String(requestData.getData(), StandardCharsets.UTF_8);
    }

    @Override
    protected void NetworkError(HttpPost post) {
        post.setHeader("Accept", "*/*");
        post.setHeader("Content-Type", "application/json");
    }
}
