package com.netflix.mediaclient.service.deviceauth.e;

/**
 * The provisioning provider: answers a DRM provisioning request with the server's response.
 */
public interface start {
    byte[] AuthFailureError(com.netflix.mediaclient.d.c.valueOf.values requestData) throws Exception;
}
